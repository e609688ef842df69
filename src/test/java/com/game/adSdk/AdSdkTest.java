/*
 * Checks that registering a Lua function id with AdSdk releases the previously held id through the
 * bridge, but releases nothing when none is held.
 */
package com.game.adSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.game.Host;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest
{
    @Test
    public void registerReleasesOnlyAHeldFunction()
    {
        Host.start();
        AdSdk.registerLuaFunc(0);
        // Registering 0 first clears any id an earlier test left in the static field; the log is
        // then cleared, so only the calls below are read.
        ShadowLog.clear();
        AdSdk.registerLuaFunc(5);
        AdSdk.registerLuaFunc(6);
        // Traced: going from 0 to 5 releases nothing, and going from 5 to 6 releases 5.
        assertEquals(List.of("release 5"), Host.log(Cocos2dxLuaJavaBridge.TAG));
        assertFalse(AdSdk.isLoaded());
    }
}
