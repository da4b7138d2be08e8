/*
 * Handles the signing server's reply to a payment request: status 0 passes the sign and extend
 * value to the channel's startPay, while any other status or a request error reports PAY_FAILURE
 * to NSdk.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.welrirel.nsdk.NSdkStatusCode;
import com.welrirel.nsdk.util.ApiTask;
import com.welrirel.nsdk.bean.NSPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PaySignTask extends ApiTask {

	final BaseChannelSdk owner;
	final NSPayInfo payInfo;
	final Activity activity;

	PaySignTask(BaseChannelSdk channelSdk, Activity activity, String url, NSPayInfo payInfo, Activity mainActivity) {
		super(activity, url);
		this.owner = channelSdk;
		this.payInfo = payInfo;
		this.activity = mainActivity;
	}

	@Override
	protected void onError(String err) {
		owner.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, err);
	}

	@Override
	protected void onSuccess(JSONObject reply) throws JSONException {
		int status = reply.getInt("status");
		String sign = reply.getString("msg");
		String extend = reply.getString("extend");
		owner.log.info("签名返回信息" + sign);
		if (status == 0) {
			// A sign such as "abc@123" becomes sign "abc" and uid "123"; parts after a second '@'
			// are dropped.
			if (sign != null && sign.contains("@")) {
				String arr[] = sign.split("@");
				sign = arr[0];
				payInfo.uid = arr[1];
			}
			owner.startPay(activity, payInfo, sign, extend);
		}
		else {
			// An empty message is replaced by a default failure text.
			sign = TextUtils.isEmpty(sign) ? "创建订单失败" : sign;
			owner.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, sign);
		}
	}
}
