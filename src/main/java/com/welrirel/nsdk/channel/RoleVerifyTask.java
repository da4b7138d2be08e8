/*
 * Exchanges a session id for a user id; on status YHYZ_000 it stores the id, posts the role and
 * passes it to the channel, and otherwise or on error only logs.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;

import com.welrirel.nsdk.util.ApiTask;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.bean.NSRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RoleVerifyTask extends ApiTask {

	final BaseChannelSdk owner;
	final NSRoleInfo roleInfo;
	final Activity activity;

	RoleVerifyTask(BaseChannelSdk sdkProxy, Activity activity, String url, NSRoleInfo roleInfo, Activity mainActivity) {
		super(activity, url);
		this.owner = sdkProxy;
		this.roleInfo = roleInfo;
		this.activity = mainActivity;
	}

	@Override
	protected void onError(String err) {
		owner.log.error("SID验证异常：" + err);
	}

	@Override
	protected void onSuccess(JSONObject reply) throws JSONException {
		Logger.getInstance().info("userId == null");
		String status = reply.getString("status");
		if ("YHYZ_000".equals(status)) {
			// Stored statically as well as on the role, so other channel instances see the same
			// id.
			BaseChannelSdk.sessionUserId = reply.getString("userId");
			roleInfo.userId = BaseChannelSdk.sessionUserId;
			owner.subUserInfoToNsdk(activity, roleInfo);
			owner.startSubmitLoginGameRole(activity, roleInfo);
		}
		else {
			owner.log.error("SID验证失败：" + reply.getString("msg"));
		}
	}

}
