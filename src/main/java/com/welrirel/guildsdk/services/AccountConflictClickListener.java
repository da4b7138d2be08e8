/*
 * Handles the positive button of the dialog built by AccountConflictRequest by reading the
 * activity, account and password back from that request and opening the account login screen with
 * them as extras.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrirel.guildsdk.activity.ActivityTarget;

import java.util.HashMap;
import java.util.Map;

class AccountConflictClickListener implements DialogInterface.OnClickListener {

	AccountConflictClickListener(AccountConflictRequest request) {
		this.request = request;
	}

	final AccountConflictRequest request;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Activity activity = this.request.activity;

		final Map<String, String> params = new HashMap<String, String>();
		params.put("username", this.request.account);
		params.put("password", this.request.password);
		// The "u" type is the only extra that differs from LoginConflictClickListener, which sends
		// "m" with the same keys.
		params.put("type", "u");

        this.request.owner.navigate(activity, ActivityTarget.ACCOUNT_LOGIN_ACTIVITY, params);
	}
}
