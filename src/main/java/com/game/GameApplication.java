/*
 * Application class that only defers to QuickSdkApplication's own start-up.
 */
package com.game;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication 
{
    @Override
    public void onCreate() 
    {
        super.onCreate();
    }
}
