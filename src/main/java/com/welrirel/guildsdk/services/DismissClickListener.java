/*
 * Dialog button handler that only dismisses the dialog; UnionPayTask attaches it to the cancel
 * button of its plugin-install prompt.
 */
package com.welrirel.guildsdk.services;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final UnionPayTask task;

    DismissClickListener(UnionPayTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
