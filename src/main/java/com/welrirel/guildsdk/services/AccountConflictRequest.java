/*
 * Shows the server's reply to an account conflict check. One status opens a modal dialog whose
 * single button hands this request to AccountConflictClickListener, which later reuses the stored
 * account and password to navigate to login. Any other status only toasts the message.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.app.AlertDialog;

import com.welrirel.guildsdk.util.DrawableResolver;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class AccountConflictRequest extends JsonRequest {

	AccountConflictRequest(AccountService owner, Activity activity, String requestId, String account, String password) {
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

		// get returns the raw value, so a non-string status never equals the constant. Both get
		// and the later getString calls throw JSONException when their key is absent.
		Object status = json.get("status");

		if ("YHZHMM_012".equals(status)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
			alertDialog.setMessage(json.getString("msg"));
			alertDialog.setInverseBackgroundForced(true);
			alertDialog.setPositiveButton(DrawableResolver.getInstance().getString(this.activity, "register_phone_login"), new AccountConflictClickListener(this));

			AlertDialog dialog = alertDialog.create();
			// Touching outside the dialog will not dismiss it, so the button stays the intended
			// way forward.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
		}

	}
}
