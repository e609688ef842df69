/*
 * Holds one Lua callback reference and delivers JSON payloads to it as strings on the GL thread.
 */
package com.game.userSdk;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class LuaBridge
{
	/**
	 * 0 means no callback is set; payloads pushed while it is 0 are dropped.
	 */
	private static int luaFunctionRef = 0;

    public static void setLuaFunction(int func)
    {
		// The old reference is released first, so the Lua side can free it.
		if (luaFunctionRef!=0)
		{
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionRef);
		}
		luaFunctionRef = func;
    }

    public static void pushToLua(final JSONObject payload)
    {
        if (LuaBridge.luaFunctionRef != 0)
        {
            // The Lua call is queued on the GL thread, and luaFunctionRef is read only when the
            // Runnable runs, so a callback swapped in before then receives the payload.
            Cocos2dxHelper.runOnGLThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionRef, payload.toString());
                }
            });
        }
    }
}
