// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): billing answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    /**
     * Every order fails as unpaid here; the real SDK opens its payment screen.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + order.cpOrderID + " " + order.amount + " unpaid");
        if (QuickSDK.getInstance().payNotifier != null)
            QuickSDK.getInstance().payNotifier.onFailed(order.cpOrderID, "unpaid", order.extrasParams);
    }
}
