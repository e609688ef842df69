/*
 * Hosts the Cocos2d-x game and passes each Android lifecycle callback on to the user SDK wrapper
 * and, for most callbacks, the ad SDK wrapper, calling the superclass first. On creation it clears
 * the engine's writable directory when the installed version code differs from the one saved in
 * preferences, keeps the screen on, and writes the pattern auto-lock system setting as off. A
 * screen wake lock is created and acquired in each onResume and released in onPause, so those two
 * calls must stay paired.
 */
package com.game;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.game.adSdk.AdSdk;
import com.game.lifecycle.LifecycleHooks;
import com.game.userSdk.UserSdk;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity
{
    /**
     * Used by putSystemSetting; it is null until onCreate assigns it, so system settings can only
     * be written after that point.
     */
    private ContentResolver contentResolver;
    /**
     * Held between onResume and onPause; each onResume replaces it with a newly created lock.
     */
    private PowerManager.WakeLock wakeLock = null;

    // 版本号变化时清空可写目录。
    private void clearOnVersionChange()
    {
        try
        {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences sharedPreferences = getSharedPreferences("gameSetting", Context.MODE_PRIVATE);
            // Defaults to 0 when nothing is stored, so on a first run any nonzero installed
            // version code counts as a change and the writable directory is cleared once.
            int oldVersion = sharedPreferences.getInt("versionCode", 0);

            if (pi.versionCode != oldVersion) {
                Log.d("AppActivity", "clear writable path." + oldVersion + "->" + pi.versionCode);

                String writablePath = Cocos2dxHelper.getCocos2dxWritablePath();
                // Deletes the writable directory itself as well as its contents; for example, with
                // 3 stored and 4 installed, the whole directory is removed before 4 is saved.
                deleteRecursively(new File(writablePath));

                // commit() writes synchronously, so the new code is stored before onCreate
                // continues and the next launch with the same version skips the wipe.
                sharedPreferences.edit().putInt("versionCode", pi.versionCode).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete only removes a
     * directory once it is empty.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }

        fileOrDirectory.delete();
    }

    // 设置系统设定。
    private void putSystemSetting(String key, boolean enabled)
    {
        // Booleans are stored in the system settings table as 1 or 0.
        Settings.System.putInt(contentResolver, key, enabled ? 1 : 0);
    }

    public void setPatternAutoLock(boolean isAutoLock)
    {
        putSystemSetting("lock_pattern_autolock", isAutoLock);
    }

	@Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        UserSdk.attachBaseContext(base);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data); 
        // Every activity result reaches both SDK wrappers, the user SDK first.
        UserSdk.onActivityResult(requestCode, resultCode, data);
        AdSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        UserSdk.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        UserSdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hooks run in this order: lifecycle hooks, the user SDK (which starts the SDK, registers
        // its notifiers and calls init), the ad SDK, and then the version check.
        LifecycleHooks.onCreate(savedInstanceState);
        UserSdk.onCreate(savedInstanceState);
        AdSdk.onCreate(savedInstanceState);

        clearOnVersionChange();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止锁屏

        // Must be assigned before setPatternAutoLock, which passes this field to
        // Settings.System.putInt.
        contentResolver = getContentResolver();
        setPatternAutoLock(false);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        UserSdk.onDestroy();
        AdSdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent newIntent)
    {
        super.onNewIntent(newIntent);
        UserSdk.onNewIntent(newIntent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Releases the lock that onResume created and acquired; no lock exists before the first
        // onResume.
        wakeLock.release();
        LifecycleHooks.onPause();
        UserSdk.onPause();
        AdSdk.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad SDK is told before the user SDK here, the reverse of the other callbacks that
        // reach both.
        AdSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        UserSdk.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen at full brightness, and ON_AFTER_RELEASE lets
        // it stay on briefly after release instead of turning off at once.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AppActivity");
        wakeLock.acquire();
        LifecycleHooks.onResume();
        UserSdk.onResume();
        AdSdk.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        UserSdk.onStart();
        AdSdk.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        UserSdk.onStop();
        AdSdk.onStop();
    }
    
}
