/*
 * Updates the registration form after a verification code request, and every branch first toasts
 * the server message. Three statuses start the caller's countdown timer. One status re-enables the
 * phone field and relabels the activate button through DrawableResolver. Any other status only
 * re-enables the phone field.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.welrirel.guildsdk.util.DrawableResolver;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterVcodeRequest extends JsonRequest {

	RegisterVcodeRequest(AccountService owner, Activity activity, String requestId, CountDownTimer timer, EditText phoneEdit,
			Button regActivate, DrawableResolver resources) {
		super(activity, requestId);
		this.owner = owner;
		this.timer = timer;
		this.phoneEdit = phoneEdit;
		this.regActivate = regActivate;
		this.resources = resources;
	}

	final AccountService owner;
	/**
	 * The timer, phone field and button are passed in from the calling screen, and this request
	 * only acts on them.
	 */
	final CountDownTimer timer;
	final EditText phoneEdit;
	final Button regActivate;
	final DrawableResolver resources;

	@Override
	protected void onResponse(JSONObject json) throws JSONException {
		final String status = json.getString("status");

		if ("YHZCYZ_000".equals(status)) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
			this.timer.start();
		} else if ("YHZCXX_021".equals(status)) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			// Neither non-timer branch starts the countdown, so the phone number becomes editable
			// again at once.
			this.phoneEdit.setEnabled(true);
			this.regActivate.setText(this.resources.getString(this.activity, "phone_login_btn"));

		} else if ("YHYZXX_018".equals(status)) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			this.timer.start();

		} else if ("YHYZCF_000".equals(status)) {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			this.timer.start();
		} else {
			YhSdkToast.getInstance().show(this.activity, json.getString("msg"));

			this.phoneEdit.setEnabled(true);
		}

	}
}
