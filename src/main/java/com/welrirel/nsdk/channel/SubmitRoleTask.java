/*
 * Posts role information and only logs the outcome, so a failed report never stops the login flow
 * that started it.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;

import com.welrirel.nsdk.util.ApiTask;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitRoleTask extends ApiTask {

	final BaseChannelSdk owner;

	SubmitRoleTask(BaseChannelSdk channelSdk, Activity activity, String url) {
		super(activity, url);
		this.owner = channelSdk;
	}

	@Override
	protected void onError(String err) {
		owner.log.error("[NSDK]上报玩家信息异常：" + err);
	}

	@Override
	protected void onSuccess(JSONObject reply) throws JSONException {
		String code = reply.getString("code");
		// Any code other than HF_SC_000 counts as a failure and logs the server's msg.
		if ("HF_SC_000".equals(code)) {
			owner.log.info("[NSDK]上报玩家信息成功");
		}
		else {
			owner.log.error("[NSDK]上报玩家信息失败：" + reply.getString("msg"));
		}
	}
}
