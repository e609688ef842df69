package com.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, the host here, creates GameApplication from the manifest and takes
 * AppActivity through create, start and resume, printing the app's log. Not in the default test
 * run; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        Host.start();
        Host.log("");
    }
}
