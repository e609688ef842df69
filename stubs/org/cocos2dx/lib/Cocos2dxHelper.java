// Stand-in for the Cocos2d-x engine's helper: holds the running activity, gives its files folder as
// the writable path, and runs GL-thread work on the main thread's queue, as no GL thread runs here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper
{
    private static Activity sActivity;

    static void init(Activity activity)
    {
        sActivity = activity;
    }

    public static Activity getActivity()
    {
        return sActivity;
    }

    public static String getCocos2dxWritablePath()
    {
        return sActivity.getFilesDir().getAbsolutePath();
    }

    public static void runOnGLThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
