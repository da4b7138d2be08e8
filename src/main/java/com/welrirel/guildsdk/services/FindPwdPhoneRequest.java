/*
 * Handles the reply to a phone-based password lookup. Only the one success status moves on to the
 * phone verification screen, passing the phone under "contract". Every other status toasts the
 * server message and stays on the current screen.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdPhoneRequest extends JsonRequest {

	FindPwdPhoneRequest(AccountService owner, Activity activity, String requestId, String phone) {
		super(activity, requestId);
		this.owner = owner;
		this.phone = phone;
	}

	final AccountService owner;
	final String phone;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {

		final Map<String, String> params = new HashMap<String, String>();
		params.put("contract", this.phone);

		Object status = json.get("status");
		// target is assigned in one branch only, and the else branch returns, so navigate is
		// reached only with target set.
		final ActivityTarget target;
		if ("YHZHMM_005".equals(status)) {
			target = ActivityTarget.PHONE_VERIFY_ACTIVITY;
		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
			return;
		}
		this.owner.navigate(this.activity, target, params);
	}
}
