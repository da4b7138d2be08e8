/*
 * Whatever the status, toasts the server message and then starts the countdown timer if one was
 * given. A null timer is allowed and is simply skipped.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.os.CountDownTimer;

import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class VcodeTimerRequest extends JsonRequest {

	VcodeTimerRequest(AccountService owner, Activity activity, String requestId, CountDownTimer timer) {
		super(activity, requestId);
		this.owner = owner;
		this.timer = timer;
	}

	final AccountService owner;
	final CountDownTimer timer;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {

		YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

		if (this.timer != null) {
			this.timer.start();
		}
	}
}
