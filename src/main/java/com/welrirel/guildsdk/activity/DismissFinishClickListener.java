/*
 * Click handler for an OkDialog button: it dismisses the dialog, then finishes the given activity,
 * so acknowledging the message always ends the screen.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.widget.OkDialog;

class DismissFinishClickListener implements android.view.View.OnClickListener {
    private final PayActivity owner;
    private final OkDialog dialog;
    private final Activity activity;

    DismissFinishClickListener(PayActivity owner, OkDialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
// End - DismissFinishClickListener
