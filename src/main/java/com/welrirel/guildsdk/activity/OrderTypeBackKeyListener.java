/*
 * Back-key handler for a payment dialog whose result depends on the order type: for any type other
 * than "02" the dialog closes and the activity finishes. For "02" the activity stays open and
 * owner.retry() runs only when retryEnabled is set. Back is consumed in both cases.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class OrderTypeBackKeyListener implements DialogInterface.OnKeyListener {
    private final PayActivity owner;
    private final String orderType;
    private final Activity activity;

    OrderTypeBackKeyListener(PayActivity owner, String orderType, Activity activity) {
        this.owner = owner;
        this.orderType = orderType;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if(!this.orderType.equals("02")) {
                this.activity.finish();
            } else {
                if(this.owner.retryEnabled) {
                    owner.retry();
                }
            }
            return true;
        }
        return false;
    }
}
// End - OrderTypeBackKeyListener
