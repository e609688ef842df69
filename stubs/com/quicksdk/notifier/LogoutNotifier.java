// Stand-in for QuickSDK's sign-out callback, which the game implements.
package com.quicksdk.notifier;

public interface LogoutNotifier
{
    void onSuccess();

    void onFailed(String code, String msg);
}
