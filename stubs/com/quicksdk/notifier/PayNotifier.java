// Stand-in for QuickSDK's payment callback, which the game implements.
package com.quicksdk.notifier;

public interface PayNotifier
{
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String msg, String extrasParams);

    void onCancel(String cpOrderID);
}
