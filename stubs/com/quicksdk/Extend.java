// Stand-in for QuickSDK's channel information: this stand-in is its own channel, of type 0.
package com.quicksdk;

public class Extend
{
    private static final Extend instance = new Extend();

    public static Extend getInstance()
    {
        return instance;
    }

    public int getChannelType()
    {
        return 0;
    }
}
