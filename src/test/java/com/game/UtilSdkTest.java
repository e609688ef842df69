/*
 * Checks UtilSdk's static helpers against a started AppActivity: device info JSON, the
 * installation id and its file, the memory figure, the wifi state, the QQ group link, URL fallback
 * and the clipboard. ShadowMemory fixes the process memory answer, so the figure can be checked
 * exactly. The @Before clears the cached installation id by reflection, because the static cache
 * outlives each test's fresh files folder. Started activities are read from the ShadowActivity,
 * which returns them one at a time and then null.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Registers ShadowMemory for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilSdkTest.ShadowMemory.class)
public class UtilSdkTest
{
    /** Robolectric's ActivityManager gives no process memory; this one answers as a host would. */
    @Implements(ActivityManager.class)
    public static class ShadowMemory extends ShadowActivityManager
    {
        /**
         * Replaces ActivityManager.getProcessMemoryInfo for the length of each test.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids)
        {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only this process's pid gets 100, so the expected 123 (100 + 20 + 3) is reached only
            // when the helper asks about its own pid and adds all three private dirty figures.
            info.dalvikPrivateDirty = pids[0] == android.os.Process.myPid() ? 100 : 0;
            info.nativePrivateDirty = 20;
            info.otherPrivateDirty = 3;
            return new Debug.MemoryInfo[] {info};
        }
    }

    private AppActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() throws Exception
    {
        activity = Host.start().get();
        shadow = shadowOf(activity);
        // The name string must match UtilSdk's static field; if that field is renamed, every test
        // here fails with NoSuchFieldException.
        Field cached = UtilSdk.class.getDeclaredField("cachedInstallationId");
        cached.setAccessible(true);
        cached.set(null, null); // each test has a fresh files folder, the process does not
    }

    @Test
    public void deviceInfoDescribesThisInstall() throws Exception
    {
        JSONObject info = new JSONObject(UtilSdk.getDeviceInfo());
        // The id is already cached by getDeviceInfo, so this call returns the same value rather
        // than writing a new one.
        assertEquals(UtilSdk.installationId(activity), info.getString("deviceId"));
        assertEquals(Build.VERSION.RELEASE, info.getString("versionRelease"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals("1.0", info.getString("versionName"));
    }

    @Test
    public void installationIdIsWrittenOnce() throws Exception
    {
        String id = UtilSdk.installationId(activity);
        assertEquals(36, id.length());
        // The whole file is compared, so it must hold exactly the id with no line break.
        assertEquals(id, new String(Files.readAllBytes(new File(activity.getFilesDir(), "INSTALLATION").toPath())));
        // A second call returns the id written the first time.
        assertEquals(id, UtilSdk.installationId(activity));
    }

    @Test
    public void memoryIsThisProcessPrivateDirty()
    {
        // 100 + 20 + 3 = 123, and a delta of 0 requires an exact match.
        assertEquals(123f, UtilSdk.getMemeryInfo(), 0f);
    }

    @Test
    public void wifiStateComesFromWifiManager()
    {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertEquals(WifiManager.WIFI_STATE_DISABLED, UtilSdk.getWifiState());
    }

    @Test
    public void joinQQGroupOpensLinkWithKey()
    {
        UtilSdk.joinQQGroup("K3y");
        String link = shadow.getNextStartedActivity().getDataString();
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?", link.substring(0, 31));
        // The last 10 characters are "&k=K3y" percent-encoded, so the key is URL-encoded inside
        // the link's query.
        assertEquals("%26k%3DK3y", link.substring(link.length() - 10));
    }

    @Test
    public void openUrlFallsBackToSecondUrl()
    {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://b")), browser);

        UtilSdk.openUrl("https://b", "https://c");
        assertEquals("https://b", shadow.getNextStartedActivity().getDataString());
        UtilSdk.openUrl("app://a", "https://b");
        assertEquals("https://b", shadow.getNextStartedActivity().getDataString());
        UtilSdk.openUrl("app://a", "https://c");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void setClipboardSetsPrimaryClip()
    {
        UtilSdk.setClipboard("copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text must be the first item of the primary clip.
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
