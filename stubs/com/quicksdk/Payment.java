// Stand-in for QuickSDK's billing: no payment can be made here, so every order is answered unpaid
// through PayNotifier.onFailed.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment
{
    private static final Payment instance = new Payment();

    public static Payment getInstance()
    {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
    {
        Log.i(QuickSDK.TAG, "Payment.pay " + orderInfo + " " + gameRoleInfo);
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", orderInfo.getExtrasParams());
    }
}
