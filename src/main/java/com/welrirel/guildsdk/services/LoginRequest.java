/*
 * Accepts either of two success statuses. On failure it toasts and reports 201 with the message to
 * the owner's listener. On success it saves the returned account name and credentials, puts the
 * sid in the shared session, reports 0 with the sid, sets the logged-in flag and finishes the
 * activity.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.DisplayConfig;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequest extends JsonRequest {

	LoginRequest(AccountService owner, Activity activity, String requestId, CharSequence password) {
		super(activity, requestId);
		this.owner = owner;
		this.password = password;
	}

	final AccountService owner;
	final CharSequence password;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {
		String status = json.getString("status");

		if (!("YHYKZC_000".equals(status) || "YHYKDL_000".equals(status))) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			this.owner.listener.callback(201, json.getString("msg"));

		} else {
			// 保存账号
			AccountService.accountStore.saveAccountName(json.getString("account"));

			// The account name comes from the server reply rather than from the caller, and the
			// CharSequence password is converted to a String for storage.
			AccountService.accountStore.saveAccount(SessionStore.AccountType.account, json.getString("account"), this.password.toString());

			DisplayConfig.session.sid = json.getString("sid");
			this.owner.listener.callback(0, DisplayConfig.session.sid);

			DisplayConfig.loggedIn = true;
			this.activity.finish();
		}
	}
}
