/*
 * Handles the reply after a recovery method is chosen, logging the whole JSON first. One status
 * leads to the code-entry screen with the phone and account. Another leads to the finish screen
 * with a marker extra. Anything else toasts the message and stays put.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdVerifyRequest extends JsonRequest {

	FindPwdVerifyRequest(AccountService owner, Activity activity, String requestId, String phone, String account) {
		super(activity, requestId);
		this.owner = owner;
		this.phone = phone;
		this.account = account;
	}

	final AccountService owner;
	final String phone;
	final String account;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {

		Map<String, String> params = new HashMap<String, String>();
		Logger.getInstance().logInfo("--->找回类型：" + json);

		// contract is put before branching so that both targets receive the phone, while account
		// is added only for the code-entry screen.
		params.put("contract", this.phone);

		Object status = json.get("status");
		final ActivityTarget target;
		if ("YHZHMM_005".equals(status)) {
			params.put("account", this.account);
			target = ActivityTarget.FIND_PWD_VCODE_ACTIVITY;
		} else if ("YHZHMM_006".equals(status)) {
			params.put("findpwd_finish", "findpwd_email_finish");
			target = ActivityTarget.FIND_PWD_FINISH_ACTIVITY;
		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
			return;
		}
		this.owner.navigate(this.activity, target, params);
	}
}
