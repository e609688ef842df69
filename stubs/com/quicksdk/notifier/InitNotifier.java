// Stand-in for QuickSDK's initialisation callback, which the game implements.
package com.quicksdk.notifier;

public interface InitNotifier
{
    void onSuccess();

    void onFailed(String code, String msg);
}
