// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua runs here, so each call logs the function
// id and the text that Lua would receive; that log is how a run or a test sees what the game is told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value)
    {
        Log.i(TAG, "call " + luaFunctionId + " " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId)
    {
        Log.i(TAG, "release " + luaFunctionId);
    }
}
