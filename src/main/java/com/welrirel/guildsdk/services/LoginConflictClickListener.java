/*
 * Positive-button handler for the dialog shown by LoginConflictRequest. It rebuilds login extras
 * from that request's account and password and opens the account login screen.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrirel.guildsdk.activity.ActivityTarget;

import java.util.HashMap;
import java.util.Map;

class LoginConflictClickListener implements DialogInterface.OnClickListener {

	LoginConflictClickListener(LoginConflictRequest request) {
		this.request = request;
	}

	final LoginConflictRequest request;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Activity activity = this.request.activity;

		final Map<String, String> args = new HashMap<String, String>();
		args.put("username", this.request.account);
		args.put("password", this.request.password);
		// The keys match AccountConflictClickListener's, but the type here is "m".
		args.put("type", "m");

		this.request.owner.navigate(activity, ActivityTarget.ACCOUNT_LOGIN_ACTIVITY, args);
	}
}
