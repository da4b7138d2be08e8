/*
 * Dialog key handler that treats Back as leaving the screen: it dismisses the dialog, finishes the
 * host activity and consumes the event, while any other key returns false and is handled normally.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener {
    private final PayActivity owner;
    private final Activity activity;
    
    BackKeyFinishListener(PayActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is dismissed first so it is not left attached to the activity that
            // finish() tears down.
            dialog.dismiss();
            this.activity.finish();
            return true;
        }
        return false;
    }
}
// End - BackKeyFinishListener
