package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does under Robolectric, and reads what the stand-ins logged. */
public final class Host
{
    public static ActivityController<AppActivity> start()
    {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Runs what is queued on the main thread (the stand-in's GL thread), then reads the log. */
    public static List<String> log(String tag)
    {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
