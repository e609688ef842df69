/*
 * Static helpers the game calls for device data and small UI actions. getDeviceInfo builds a JSON
 * string from a per-install random ID, the OS release, the device model and the package version.
 * The ID is created once in an INSTALLATION file under the app files directory and then cached in
 * memory. The methods that touch the UI post their work to the activity's UI thread and return at
 * once, so callers get no result back.
 */
package com.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilSdk {
    /**
     * Set after the first successful read and never cleared, so every later call returns the same
     * string without reading the file.
     */
    private static String cachedInstallationId = null;

    private static String readFileText(File file) throws IOException
    {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        // The buffer is sized from the file length, so one readFully call reads the whole file.
        byte[] buffer = new byte[(int)f.length()];
        f.readFully(buffer);
        f.close();
        // Decodes with the platform default charset, the same one getBytes uses when the ID is
        // written.
        return new String(buffer);
    }

    private static void writeInstallationId(File file) throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        // A random UUID string of 36 characters including hyphens, written with no newline, so
        // reading it back returns exactly this text.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            Activity activity = Cocos2dxHelper.getActivity();
            // If the ID file cannot be created or read, installationId throws a RuntimeException,
            // which these catch blocks do not handle.
            info.put("deviceId", UtilSdk.installationId(activity));
            info.put("versionRelease", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);

            // If this lookup fails, the JSON still holds deviceId, versionRelease and model, and
            // that partial string is returned.
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            info.put("versionCode", pi.versionCode);
            info.put("versionName", pi.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.toString();
    }

    public static float getMemeryInfo() {
        ActivityManager manager = (ActivityManager)Cocos2dxActivity.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryPid[] = { android.os.Process.myPid() };

        // One PID in gives one MemoryInfo out, so index 0 is this process.
        android.os.Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(memoryPid);
        android.os.Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
        // This process's total private dirty memory in kilobytes, widened to float.
        return memoryInfo.getTotalPrivateDirty();
    }

    public static int getWifiState() {
        WifiManager wifi = (WifiManager)Cocos2dxActivity.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns 0 when no Wi-Fi service is available; otherwise returns the WifiManager state
        // constant.
        return wifi != null ? wifi.getWifiState() : 0;
    }

    /**
     * The class lock makes concurrent first calls run one at a time, so only one of them can
     * create the file. A missing file is written first and then read back, and any IO error is
     * rethrown as a RuntimeException.
     */
    synchronized public static String installationId(Context context) {
        if (cachedInstallationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    writeInstallationId(installation);
                }
                cachedInstallationId = readFileText(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedInstallationId;
    }

    public static void joinQQGroup(final String qqGroup)
    {
        Log.d("[Utils]", "joinQQGroup:" + qqGroup);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent();
                // The group key is appended unchanged as the last value of this fixed URI.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroup));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    // When no app handles the scheme, startActivity throws; the exception is
                    // printed and the call ends with nothing opened.
                    Cocos2dxHelper.getActivity().startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openUrl(final String url, final String url2)
    {
        Log.d("[Utils]", "openUrl:" + url);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                PackageManager packageManager = Cocos2dxHelper.getActivity().getPackageManager();
                // url is tried first and url2 only when nothing can handle url; for example, an
                // app link can be paired with a web link as a fallback. If neither resolves,
                // nothing is opened.
                if (intent.resolveActivity(packageManager) == null) {
                    intent.setData(Uri.parse(url2));
                    if (intent.resolveActivity(packageManager) == null)
                    {
                        return;
                    }
                }

                Cocos2dxHelper.getActivity().startActivity(intent);
            }
        });
    }

    public static void setClipboard(final String text)
    {
        Log.d("[Utils]", "setClipboard:" + text);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ClipboardManager clipboard = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // The copied text is also used as the clip's label.
                ClipData clip = ClipData.newPlainText(text, text);

                clipboard.setPrimaryClip(clip);
            }
        });
    }
}
