/*
 * Checks how UserSdk.request dispatches JSON on "oper": 1 logs in, 2 logs out, 3 pays, 5 sends
 * role data and 6 exits. 4, 9 and malformed text do nothing. It also checks what each of these
 * pushes to Lua. Pushes are read as bridge log lines "call <id> <json>", and SDK calls are read
 * under QuickSDK.TAG. Only the latest registered function receives events. The @Before clears the
 * held function and the log so that each test starts empty.
 */
package com.game.userSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.AppActivity;
import com.game.Host;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UserSdkTest
{
    /**
     * The whole logout event is compared as text: oper 2, status 0 and channelId 18, with no token
     * key.
     */
    private static final String LOGOUT = "{\"oper\":2,\"status\":0,\"channelId\":18}";
    /**
     * A fragment without braces, shared by the order and role requests. The role test shows that
     * playerName, account and playerLevel become gameRoleName, gameRoleID and gameUserLevel.
     */
    private static final String ROLE = "\"playerName\":\"Ann\",\"account\":\"a1\",\"playerLevel\":3,\"createTime\":100";
    private AppActivity activity;

    @Before
    public void startWithNoLuaFunction()
    {
        activity = Host.start().get();
        // The held function is static and outlives each test; registering 0 leaves none held.
        UserSdk.registerLuaFunc(0);
        ShadowLog.clear();
    }

    /**
     * Strips the "call <func> " prefix and parses the rest; on a mismatch, the assert message
     * shows the whole log line.
     */
    private static JSONObject pushed(String event, int func) throws Exception
    {
        assertTrue(event, event.startsWith("call " + func + " "));
        return new JSONObject(event.substring(("call " + func + " ").length()));
    }

    @Test
    public void eventsReachOnlyTheLatestFunction()
    {
        UserSdk.request("{\"oper\":2}");
        // With no function held, nothing is pushed and nothing is released.
        assertTrue(Host.log(Cocos2dxLuaJavaBridge.TAG).isEmpty());

        UserSdk.registerLuaFunc(7);
        UserSdk.registerLuaFunc(8);
        UserSdk.request("{\"oper\":2}");
        // Registering 8 releases 7, so the logout that follows reaches 8 only.
        assertEquals(List.of("release 7", "call 8 " + LOGOUT), Host.log(Cocos2dxLuaJavaBridge.TAG));
    }

    @Test
    public void loginPushesToken() throws Exception
    {
        UserSdk.registerLuaFunc(7);
        UserSdk.request("{\"oper\":1}");

        List<String> log = Host.log(Cocos2dxLuaJavaBridge.TAG);
        assertEquals(1, log.size());
        JSONObject event = pushed(log.get(0), 7);
        assertEquals(1, event.getInt("oper"));
        assertEquals(0, event.getInt("status"));
        assertEquals(18, event.getInt("channelId"));
        // The token field is itself a JSON string, so it is parsed a second time.
        JSONObject token = new JSONObject(event.getString("token"));
        assertEquals(User.LOCAL_UID, token.getString("uid"));
        assertEquals(36, token.getString("token").length());
        // The value 0 is the channel type that Extend reports.
        assertEquals(0, token.getInt("channelCode"));
    }

    @Test
    public void logoutPushesNoToken()
    {
        UserSdk.registerLuaFunc(7);
        UserSdk.request("{\"oper\":2}");
        assertEquals(List.of("call 7 " + LOGOUT), Host.log(Cocos2dxLuaJavaBridge.TAG));
    }

    @Test
    public void switchAccountPushesLogoutThenLogin() throws Exception
    {
        UserSdk.registerLuaFunc(7);
        // Fired directly, because no request in UserSdk starts an account switch.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "Bob", "t2"));

        List<String> log = Host.log(Cocos2dxLuaJavaBridge.TAG);
        assertEquals(2, log.size());
        assertEquals("call 7 " + LOGOUT, log.get(0));
        // The token text is compared exactly, so its key order (token, uid, channelCode) is fixed.
        assertEquals("{\"token\":\"t2\",\"uid\":\"u2\",\"channelCode\":0}", pushed(log.get(1), 7).getString("token"));
    }

    @Test
    public void paymentIsAnsweredUnpaidAndNeedsEveryKey()
    {
        String order = "{\"oper\":3," + ROLE + ",\"orderId\":\"o1\",\"name\":\"Gems\",\"productId\":\"p1\"";
        UserSdk.request(order + "}");
        // The order has no price, so Payment.pay is never called.
        assertTrue(Host.log(QuickSDK.TAG).isEmpty());

        UserSdk.request(order + ",\"price\":6}");
        // goodsDesc repeats the name, count is 1, and both amount and price come from price 6 as
        // doubles.
        assertTrue(Host.log(QuickSDK.TAG).get(0).startsWith("Payment.pay {cpOrderID=o1, goodsName=Gems, goodsDesc=Gems, count=1, amount=6.0, price=6.0, goodsID=p1"));
        // Every order is answered through onFailed with "unpaid", and the game's pay notifier logs
        // this line.
        assertTrue(Host.log("UserSdk").contains("PayNotifier.onFailed:pay failed,cpOrderID:o1,message:unpaid"));
    }

    @Test
    public void roleDataNeedsIsCreateRole()
    {
        UserSdk.request("{\"oper\":5,\"isCreateRole\":true," + ROLE + "}");
        UserSdk.request("{\"oper\":5,\"isCreateRole\":false," + ROLE + "}");
        // Without isCreateRole, this request sends nothing, which leaves two log entries.
        UserSdk.request("{\"oper\":5," + ROLE + "}");

        List<String> log = Host.log(QuickSDK.TAG);
        assertEquals(2, log.size());
        String role = "User.setGameRoleInfo {serverID=1, serverName=1, gameRoleName=Ann, gameRoleID=a1, gameUserLevel=3,";
        // The line is checked with startsWith and endsWith because the role map sits between them;
        // serverID and serverName are always "1".
        assertTrue(log.get(0).startsWith(role) && log.get(0).endsWith("isCreateRole=true"));
        assertTrue(log.get(1).startsWith(role) && log.get(1).endsWith("isCreateRole=false"));
    }

    @Test
    public void exitFinishesAndKillsTheProcess()
    {
        UserSdk.request("{\"oper\":6}");
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void getInfoNamesTheChannel()
    {
        assertEquals("{\"channel\":\"quick\",\"payChannel\":24,\"payChannel2\":0,\"customExit\":false}", UserSdk.getInfo());
    }

    @Test
    public void badRequestsDoNothing()
    {
        UserSdk.registerLuaFunc(7);
        UserSdk.request("{oper:");
        // Skipped opers and malformed JSON must push nothing, call no SDK method and throw nothing
        // out of request.
        UserSdk.request("{\"oper\":4}");
        UserSdk.request("{\"oper\":9}");
        assertTrue(Host.log(Cocos2dxLuaJavaBridge.TAG).isEmpty());
        assertTrue(Host.log(QuickSDK.TAG).isEmpty());
    }
}
