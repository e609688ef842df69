/*
 * Checks under Robolectric that starting AppActivity brings the game up, that a start clears the
 * files folder only when its version code is new, and that each lifecycle call, new intent and
 * activity result reaches Sdk. Host.start takes the activity through create, start and resume.
 * Host.log first runs what is queued on the main looper, so work posted for the GL thread has
 * logged before the asserts read it. SDK calls are read under the QuickSDK.TAG log tag, and the
 * game's own notifier lines under "UserSdk".
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;
import com.quicksdk.QuickSDK;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    @Test
    public void startSetsUpTheGame()
    {
        ActivityController<AppActivity> controller = Host.start();
        AppActivity activity = controller.get();

        // Sdk.init answers through the init notifier at once, so the game's notifier has logged
        // its success by the time setup returns.
        assertTrue(Host.log("UserSdk").contains("InitNotifier.onSuccess"));
        assertTrue(shadowOf(activity).getContentView() instanceof Cocos2dxGLSurfaceView);
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        // The -1 default is what an unset key gives, so reading 0 shows that start wrote the
        // value.
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), "lock_pattern_autolock", -1));
        // This is the newest wake lock made in the process, which the test takes to be the
        // activity's.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        controller.pause();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void newVersionCodeClearsWritablePath() throws Exception
    {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
        saved.createNewFile();
        Host.start(); // a fresh install has no saved code, so versionCode 1 is new
        assertFalse(saved.exists());

        RuntimeEnvironment.getApplication().getFilesDir(); // makes the cleared folder again
        saved.createNewFile();
        // This start sees the version code that the first start saved, so it leaves the folder and
        // the file survives.
        Host.start();
        assertTrue(saved.exists());
    }

    @Test
    public void lifecycleReachesSdk()
    {
        ActivityController<AppActivity> controller = Host.start();
        AppActivity activity = controller.get();
        Intent intent = new Intent("game.NEW");
        controller.newIntent(intent);
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Together with create, start and resume from setup, this chain produces each of the six
        // calls checked below; restart also runs onStart again.
        controller.pause().stop().restart().destroy();

        List<String> log = Host.log(QuickSDK.TAG);
        assertTrue(log.contains("Sdk.onNewIntent " + intent));
        // RESULT_OK is -1, and a null Intent prints as "null", which gives "7 -1 null".
        assertTrue(log.contains("Sdk.onActivityResult " + activity + " 7 -1 null"));
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"})
        {
            // The call name is the failure message, so a failing run names the callback that never
            // reached Sdk.
            assertTrue(call, log.contains("Sdk." + call + " " + activity));
        }
    }
}
