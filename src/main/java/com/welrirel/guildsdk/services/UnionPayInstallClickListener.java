/*
 * Dialog button handler that asks UPPayAssistEx to install the UnionPay plugin using the owning
 * UnionPayTask's activity, then dismisses the prompt.
 */
package com.welrirel.guildsdk.services;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class UnionPayInstallClickListener implements DialogInterface.OnClickListener {
    private final UnionPayTask task;

    UnionPayInstallClickListener(UnionPayTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(task.activity);
        dialog.dismiss();
    }

}
