/*
 * Handles the JSON reply of an account check: on the success status it passes the reply's uid and
 * account to the owner's navigate call for the account registration screen, otherwise it toasts
 * the reply's msg.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查帐号远程访问结果回调处理器
 *
 */
class AccountCheckCallback extends JsonRequest {
	final AccountService owner;
	
	AccountCheckCallback(AccountService owner, Activity activity, String uri) {
		super(activity, uri);
		this.owner = owner;
	}
	
	@Override
	protected void onResponse(JSONObject jsonObject) throws JSONException {
		// getString throws JSONException when status is absent, so such a reply reaches neither
		// branch.
		String status = jsonObject.getString("status");
		if ("YHZCXX_000".equals(status)) {
			// 成功
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", jsonObject.getString("uid"));
			params.put("account", jsonObject.getString("account"));
			owner.navigate(activity, ActivityTarget.ACCOUNT_REGISTER_ACTIVITY, params);
		} else {
			YhSdkToast.getInstance().show(activity, jsonObject.getString("msg"));
		}
	}
}
