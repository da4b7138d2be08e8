/*
 * Handles the reply to a login conflict check. On the conflict status it first records the
 * account, with a null password, in the shared static account store. It then shows a modal dialog
 * whose button passes this request to LoginConflictClickListener. One other status toasts and
 * reports 203 to the owner's listener, and the rest only toast.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.app.AlertDialog;

import com.welrirel.guildsdk.util.DrawableResolver;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginConflictRequest extends JsonRequest {

	LoginConflictRequest(AccountService owner, Activity activity, String requestId, String account, String password) {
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
		String status = json.getString("status");

		if ("YHZHMM_012".equals(status)) {

			// The password is saved as null here, even though the request keeps it for the
			// navigation that follows the button press.
			AccountService.accountStore.saveAccount(SessionStore.AccountType.account, this.account, null);

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
			alertDialog.setMessage(json.getString("msg"));
			alertDialog.setInverseBackgroundForced(true);
			alertDialog.setPositiveButton(DrawableResolver.getInstance().getString(this.activity, "register_phone_login"), new LoginConflictClickListener(this));

			AlertDialog dialog = alertDialog.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if ("YHYZXX_016".equals(status)) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			this.owner.listener.callback(203, json.getString("msg"));

		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
		}
	}
}
