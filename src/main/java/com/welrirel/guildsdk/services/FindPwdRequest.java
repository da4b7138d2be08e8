/*
 * Handles the reply to an account lookup for password recovery, with three outcomes chosen by
 * status. It either forwards to the recovery-type screen with the account plus the phone and email
 * returned by the server, shows a modal OK dialog with the message, or shows a toast.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.welrirel.guildsdk.widget.OkDialog;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdRequest extends JsonRequest {

	FindPwdRequest(AccountService owner, Activity activity, String requestId, String account) {
		super(activity, requestId);
		this.owner = owner;
		this.account = account;
	}

	final AccountService owner;
	final String account;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {

		String status = json.getString("status");
		if ("YHZHMM_000".equals(status)) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("account", this.account);
			// A success reply must carry both phone and email, otherwise getString throws
			// JSONException before navigate is reached.
			params.put("phone", json.getString("phone"));
			params.put("email", json.getString("email"));

			this.owner.navigate(this.activity, ActivityTarget.FIND_PWD_TYPE_ACTIVITY, params);
		} else if ("YHZHMM_001".equals(status)) {
			OkDialog okDialog = new OkDialog(this.activity, "提示", json.getString("msg"), true);
			okDialog.show();

		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
		}
	}
}
