// Stand-in for QuickSDK's lifecycle and exit entry: each call logs that it was reached (with the
// activity it was handed); init and exit answer through the registered notifiers at once, as no
// SDK dialog is shown here.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk
{
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance()
    {
        return instance;
    }

    private static void reached(String call, Object arg)
    {
        Log.i(QuickSDK.TAG, "Sdk." + call + " " + arg);
    }

    public void onCreate(Activity activity)
    {
        reached("onCreate", activity);
    }

    public void init(Activity activity, String productCode, String productKey)
    {
        reached("init", productCode);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void onStart(Activity activity)
    {
        reached("onStart", activity);
    }

    public void onResume(Activity activity)
    {
        reached("onResume", activity);
    }

    public void onPause(Activity activity)
    {
        reached("onPause", activity);
    }

    public void onStop(Activity activity)
    {
        reached("onStop", activity);
    }

    public void onRestart(Activity activity)
    {
        reached("onRestart", activity);
    }

    public void onDestroy(Activity activity)
    {
        reached("onDestroy", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        reached("onActivityResult", activity + " " + requestCode + " " + resultCode + " " + data);
    }

    public void onNewIntent(Intent intent)
    {
        reached("onNewIntent", intent);
    }

    public boolean isSDKShowExitDialog()
    {
        return false;
    }

    public void exit(Activity activity)
    {
        reached("exit", activity);
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
