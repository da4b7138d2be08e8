/*
 * Finishes a registration. On the success status it stores the returned sid in the shared session
 * and saves the account and password. It then notifies the owner's listener with 300 and again
 * with 0 and the sid, and finishes the activity. Any other status only toasts.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.DisplayConfig;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRequest extends JsonRequest {

	RegisterRequest(AccountService owner, Activity activity, String requestId, String account, String password) {
		super(activity, requestId);
		this.owner = owner;
		this.account = account;
		this.password = password;
	}

	final AccountService owner;
	final String account;
	final String password;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {
		final String status = json.getString("status");

		if ("YHZC_000".equals(status)) {

			String sid = json.getString("sid");
			DisplayConfig.session.sid = sid;
			AccountService.accountStore.saveAccount(SessionStore.AccountType.account, this.account, this.password);
			// Any exception thrown by the 300 callback is caught and dropped, so the 0 callback
			// and finish still run.
			try {
				owner.listener.callback(300, "");
			} catch (Exception e) {
			}
			owner.listener.callback(0, sid);
			activity.finish();

		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
		}
	}
}
