/*
 * Button counterpart of OrderTypeBackKeyListener: it dismisses the OkDialog, then finishes the
 * activity, or for order type "02" keeps the screen and calls owner.retry() when retryEnabled is
 * true.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.widget.OkDialog;

class OrderTypeDismissClickListener implements android.view.View.OnClickListener {
    private final PayActivity owner;
    private final OkDialog dialog;
    private final String orderType;
    private final Activity activity;

    OrderTypeDismissClickListener(PayActivity owner, OkDialog dialog, String orderType, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.orderType = orderType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(!this.orderType.equals("02")) {
            this.activity.finish();
        } else {
            if(this.owner.retryEnabled) {
                owner.retry();
            }
        }
    }
}
// End - OrderTypeDismissClickListener
