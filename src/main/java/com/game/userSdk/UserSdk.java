/*
 * Connects the game to QuickSDK for login, logout, account switching, payment, role data and exit.
 * The game sends a JSON string to request, whose integer "oper" selects an action; each action is
 * posted to the UI thread, and the SDK answers later through the notifiers that registerNotifiers
 * installs. Login, logout and account-switch results return through LuaBridge to the Lua callback
 * set by registerLuaFunc, as oper 1 for login and oper 2 for logout. onCreate must run before any
 * request: it marks the game as not landscape, starts the SDK, registers the notifiers and then
 * calls init, and the other lifecycle methods forward to the SDK.
 */
package com.game.userSdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSdk
{
    /**
     * Sent as channelId in every login and logout report.
     */
    public static final int CHANNEL_QUICK = 18;

    private static final String TAG = "UserSdk";

    private static void login()
    {
        // Posted to the UI thread, so this returns before the SDK responds; the outcome arrives in
        // LoginNotifier.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                //调用登录接口
                User.getInstance().login(Cocos2dxHelper.getActivity());
            }
        });
    }

    private static void logout()
    {
        // The outcome arrives in LogoutNotifier, which reports oper 2 to Lua on success.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                //调用注销接口
                User.getInstance().logout(Cocos2dxHelper.getActivity());
            }
        });
    }

    private static void exit()
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                // The outcome arrives in ExitNotifier; on success the activity finishes and the
                // process is killed.
                Sdk.getInstance().exit(Cocos2dxHelper.getActivity());
            }
        });
        
    }

    private static void registerNotifiers()
    {
        // Registered before init in onCreate, so the init notifier is already set when init
        // reports its result.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                /**
                 * 初始化成功会回调此方法
                 */
                Log.i(TAG, "InitNotifier.onSuccess");
            }

            @Override
            public void onFailed(String code, String msg) {
                /**
                 * 初始化失败会回调此方法
                 */
                Log.i(TAG, "InitNotifier.onFailed:" + code);

            }
        })
        .setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                // If userInfo is null, the call is not logged and nothing is sent to Lua.
                if (userInfo != null) {
                    Log.i(TAG, "LoginNotifier.onSuccess:UserID=" + userInfo.getUID() + ",UserName="
                            + userInfo.getUserName());
                    UserSdk.reportLogin(userInfo);
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                // Login failure and cancellation are only logged; Lua receives no message for
                // either.
                Log.i(TAG, "LoginNotifier.onFailed:" + code);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "LoginNotifier.onCancel");
            }
        })
        .setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "LogoutNotifier.setLogoutNotifier");
                UserSdk.reportLogout();
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.i(TAG, "注销失败:" + code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {

                // An account switch is reported as a logout followed, when userInfo is present, by
                // a login for the new account, so Lua receives two messages in that order.
                UserSdk.reportLogout();
                
                if (userInfo != null) {
                    Log.i(TAG, "SwitchAccountNotifier.onSuccess:UserID=" + userInfo.getUID() + ",UserName="
                            + userInfo.getUserName());
                    UserSdk.reportLogin(userInfo);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.i(TAG, "SwitchAccountNotifier.onFailed:" + code);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "SwitchAccountNotifier.onCancel");
            }
        })
        .setPayNotifier(new PayNotifier() {
            // Payment success, failure and cancellation are only logged; nothing is sent to Lua
            // for any of them.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                /**
                 * 支付回调成功
                 */
                Log.i(TAG, "PayNotifier.onSuccess，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);

            }

            @Override
            public void onFailed(String cpOrderID, String msg, String extrasParams) {
                /**
                 * 支付回调失败
                 */
                Log.i(TAG, "PayNotifier.onFailed:pay failed,cpOrderID:" + cpOrderID + ",message:" + msg);
            }

            @Override
            public void onCancel(String cpOrderID) {
                /**
                 * 支付被取消
                 */
                Log.i(TAG, "PayNotifier.onCancel，cpOrderID:" + cpOrderID);

            }
        })
        .setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // 游戏退出
                Log.i(TAG, "ExitNotifier.onSuccess");

                // The activity is finished first and then this process is killed, so nothing keeps
                // running after the SDK confirms the exit.
                Cocos2dxHelper.getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onFailed(String code, String msg) {
                // 游戏不退出
                Log.i(TAG, "ExitNotifier.onFailed:" + code);
            }
        });
    }

    /**
     * Sends {"oper":1,"status":0,"channelId":18,"token":"..."} to Lua. The token value is a second
     * JSON object, serialised to a string, that holds the SDK token, user ID and channel type, so
     * Lua must decode it a second time.
     */
    private static void reportLogin(UserInfo userInfo)
    {
        try
        {
            JSONObject retval = new JSONObject();
            retval.put("oper", 1);
            retval.put("status", 0);
            retval.put("channelId", CHANNEL_QUICK);

            JSONObject tokenObj = new JSONObject();            
            tokenObj.put("token", userInfo.getToken());
            tokenObj.put("uid", userInfo.getUID());
            tokenObj.put("channelCode", Extend.getInstance().getChannelType());

            retval.put("token", tokenObj.toString());

            LuaBridge.pushToLua(retval);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the login report but with oper 2 and no token field.
     */
    private static void reportLogout()
    {
        try
        {
            JSONObject retval = new JSONObject();
            retval.put("oper", 2);
            retval.put("status", 0);
            retval.put("channelId", CHANNEL_QUICK);

            LuaBridge.pushToLua(retval);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void registerLuaFunc(int func)
    {
        // Replaces the single callback that every login and logout report goes to.
        LuaBridge.setLuaFunction(func);
    }

    /**
     * Reads playerName, account, playerLevel, createTime, orderId, name, price and productId from
     * the request. A missing or wrongly typed key throws JSONException, which is printed, and no
     * payment starts.
     */
    private static void startPayment(final JSONObject content)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try
                {
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();//游戏角色信息

                    // Server ID, server name, VIP level and balance are fixed at "1" rather than
                    // taken from the request.
                    gameRoleInfo.setServerID("1");
                    gameRoleInfo.setServerName("1");
                    gameRoleInfo.setGameRoleName(content.getString("playerName"));
                    gameRoleInfo.setGameRoleID(content.getString("account"));//gameRoleID
                    gameRoleInfo.setGameUserLevel(String.valueOf(content.getInt("playerLevel")));
                    gameRoleInfo.setVipLevel("1");
                    gameRoleInfo.setGameBalance("1");//role's Balance
                    gameRoleInfo.setPartyName("");
                    gameRoleInfo.setRoleCreateTime(String.valueOf(content.getInt("createTime"))); //角色创建时间

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(content.getString("orderId"));
                    orderInfo.setGoodsName(content.getString("name"));
                    orderInfo.setGoodsDesc(content.getString("name"));
                    // One unit is ordered, so the amount and unit price are both the request's
                    // price; name fills both the goods name and the description.
                    orderInfo.setCount(1);
                    orderInfo.setAmount(content.getDouble("price"));
                    orderInfo.setPrice(content.getDouble("price"));
                    orderInfo.setGoodsID(content.getString("productId"));
                    orderInfo.setExtrasParams("");
                    Payment.getInstance().pay(Cocos2dxHelper.getActivity(), orderInfo, gameRoleInfo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            
        });
    }

    private static void setRoleInfo(final JSONObject content)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // Read before anything else, so a request without isCreateRole stops here
                    // without building role data.
                    boolean isCreateRole = content.getBoolean("isCreateRole");
                
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();

                    gameRoleInfo.setServerID("1");
                    gameRoleInfo.setServerName("1");
                    gameRoleInfo.setGameRoleName(content.getString("playerName"));
                    gameRoleInfo.setGameRoleID(content.getString("account"));//gameRoleID
                    gameRoleInfo.setGameUserLevel(String.valueOf(content.getInt("playerLevel")));
                    gameRoleInfo.setVipLevel("1");
                    gameRoleInfo.setGameBalance("1");//role's Balance
                    gameRoleInfo.setPartyName("");
                    gameRoleInfo.setRoleCreateTime(String.valueOf(content.getInt("createTime"))); //角色创建时间
                    // The fields below are not in the request and are filled with fixed values.
                    gameRoleInfo.setPartyId("1");
                    gameRoleInfo.setGameRoleGender("");
                    gameRoleInfo.setGameRolePower("1");
                    gameRoleInfo.setPartyRoleId("");
                    gameRoleInfo.setPartyRoleName("");
                    gameRoleInfo.setProfessionId("1");
                    gameRoleInfo.setProfession("");
                    gameRoleInfo.setFriendlist("无");

                    //调用接口,传入游戏角色信息
                    User.getInstance().setGameRoleInfo(Cocos2dxHelper.getActivity(), gameRoleInfo, isCreateRole);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the JSON and dispatches on oper: 1 login, 2 logout, 3 payment, 5 role update, 6 exit;
     * 4 and any other value do nothing. For example, {"oper":3,...} passes the whole object to
     * startPayment. Malformed JSON or a missing oper is printed and ignored.
     */
    public static void request(String content)
    {
        Log.d(TAG, "request:" + content);

        try
        {
            JSONObject json = new JSONObject(content);
            switch (json.getInt("oper"))
            {
                case 1: // 登录
                    login();
                    break;

                case 2: // 登出
                    logout();
                    break;

                case 3: // 支付
                    startPayment(json);
                    break;

                case 4:
                    break;

                case 5: // 角色数据变更
                    setRoleInfo(json);
                    break;

                case 6: // 退出游戏
                    exit();
                    break;

                default:
                    break;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns fixed channel values plus customExit, which is true when the SDK shows its own exit
     * dialog. The empty string is returned only when building the JSON fails.
     */
    public static String getInfo() {
        try
        {
            JSONObject info = new JSONObject();
            info.put("channel", "quick");
            info.put("payChannel", 24);
            info.put("payChannel2", 0);
            info.put("customExit", Sdk.getInstance().isSDKShowExitDialog());
            return info.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwarded with the current Cocos2d-x activity rather than one passed in.
        Sdk.getInstance().onActivityResult(Cocos2dxHelper.getActivity(), requestCode, resultCode, data);
    }

    public static void attachBaseContext(Context base)
    {
    }

    public static void onBackPressed()
    {
    }

    public static void onConfigurationChanged(Configuration newConfig)
    {
    }

    public static void onNewIntent(Intent newIntent)
    {
        // Passes the new intent to the SDK after the activity has handled it.
        Sdk.getInstance().onNewIntent(newIntent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    public static void onCreate(Bundle savedInstanceState)
    {
        // Set before the SDK's onCreate and init so that both see the orientation.
        QuickSDK.getInstance().setIsLandScape(false);
        Sdk.getInstance().onCreate(Cocos2dxHelper.getActivity());
        registerNotifiers();
        // Called last, after the notifiers above are registered, so they receive its result.
        Sdk.getInstance().init(Cocos2dxHelper.getActivity(), "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }

    /**
     * Each lifecycle forwarder passes the current Cocos2d-x activity to the matching SDK method.
     */
    public static void onStart()
    {
        Sdk.getInstance().onStart(Cocos2dxHelper.getActivity());
    }

    public static void onResume()
    {
        Sdk.getInstance().onResume(Cocos2dxHelper.getActivity());
    }

    public static void onPause()
    {
        Sdk.getInstance().onPause(Cocos2dxHelper.getActivity());
    }

    public static void onStop()
    {
        Sdk.getInstance().onStop(Cocos2dxHelper.getActivity());
    }

    public static void onRestart()
    {
        Sdk.getInstance().onRestart(Cocos2dxHelper.getActivity());
    }

    public static void onDestroy()
    {
        Sdk.getInstance().onDestroy(Cocos2dxHelper.getActivity());
    }
}
