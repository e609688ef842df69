// Stand-in for QuickSDK's account service: signs in a local account with a fresh random token each
// time, signs out at once, and logs the role data it is handed.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User
{
    public static final String LOCAL_UID = "local";
    private static final User instance = new User();

    public static User getInstance()
    {
        return instance;
    }

    public void login(Activity activity)
    {
        UserInfo userInfo = new UserInfo(LOCAL_UID, "Local player", UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity)
    {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole)
    {
        Log.i(QuickSDK.TAG, "User.setGameRoleInfo " + gameRoleInfo + " isCreateRole=" + isCreateRole);
    }
}
