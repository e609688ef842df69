/*
 * Ad SDK wrapper whose ad and lifecycle calls do nothing; isLoaded always reports false. Only
 * registerLuaFunc keeps state, holding one Lua callback reference at a time.
 */
package com.game.adSdk;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AdSdk
{
	/**
	 * Lua function reference, where 0 means none is held.
	 */
	public static int mFunc;

	public static boolean isLoaded() {
		return false;
	}

    public static void loadAd() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public static void onCreate(Bundle savedInstanceState)
    {
    }

    public static void onDestroy() {
    }

    public static void onPause() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    public static void onResume() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void showAd() {
    }
    
	public static void registerLuaFunc(int func)
    {
		// The previous reference is released before it is replaced; registering 0 clears the field
		// without holding a new one.
		if (mFunc!=0)
		{
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mFunc);
		}
		mFunc = func;
    }
}
