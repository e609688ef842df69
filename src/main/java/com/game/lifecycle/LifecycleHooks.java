/*
 * Empty create, pause and resume hooks that the activity calls.
 */
package com.game.lifecycle;

import android.os.Bundle;

public class LifecycleHooks {
    public static void onCreate(Bundle savedInstanceState)
    {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
