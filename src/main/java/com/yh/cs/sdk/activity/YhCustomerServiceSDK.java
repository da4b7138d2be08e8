/*
 * Entry point of the customer-service SDK, kept as one lazily created instance. initSDKWithGameId
 * must run first: it stores the key, server base and role in RequestHelper's static fields and
 * starts the /access fetch, whose JSON later pages read. lanuchCustomerService then sets the
 * role's levels, stores the feedback listener in the Dispatcher and starts the activity.
 * onlineReport sends a report on its own, and onActivityResult passes a picked image to the
 * feedback page on screen.
 */
package com.yh.cs.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.yh.cs.sdk.bean.base.BaseHttpRequest;
import com.yh.cs.sdk.bean.base.YhStatusCode;
import com.yh.cs.sdk.bean.request.OnlineReportOffenseParams;
import com.yh.cs.sdk.bean.request.UserInformationParams;
import com.yh.cs.sdk.exception.YhCustomerServiceSDKException;
import com.yh.cs.sdk.layout.FeedbackLayout;
import com.yh.cs.sdk.services.Dispatcher;
import com.yh.cs.sdk.tool.HttpAsyncTask;
import com.yh.cs.sdk.tool.RequestHelper;
import com.yh.cs.sdk.tool.YhCustomerServiceSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service SDK's entry: init for the game's role, open the customer-service page,
 * report an offending player, and take back the image the feedback page picked.
 */
public class YhCustomerServiceSDK {
	private static YhCustomerServiceSDK instance = null;
	private String serverUrl;

	private YhCustomerServiceSDK() {
	}

	public static YhCustomerServiceSDK getInstance() {
		// Created on the first call and kept from then on; the private constructor makes this the
		// only way to get an instance.
		if (instance == null) {
			instance = new YhCustomerServiceSDK();
		}
		return instance;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Keeps the role and the server base, then fetches /access, whose scalerIndex every later
	 * request signs with. Runs on the main thread.
	 *
	 * @param cskey the customer-service key of the game
	 */
	public void initSDKWithGameId(int cskey, int gameId, String serverId, String roleId, String roleName, String account, String serverUrl) throws YhCustomerServiceSDKException {
		// Checked before any state changes, so a rejected call leaves an earlier initialisation in
		// place.
		if (serverUrl == null || serverUrl.length() == 0) {
			throw new YhCustomerServiceSDKException("serverUrl is empty");
		}
		RequestHelper.YHCSSDK_KEY = String.valueOf(cskey);
		this.serverUrl = serverUrl;
		RequestHelper.setUserInformation(new UserInformationParams(gameId, serverId, roleId, roleName, account));
		// Cleared before the new fetch, so until it succeeds readers such as the recharge-type
		// dropdown see no data left from an earlier role.
		RequestHelper.access = null;
		new HttpAsyncTask(RequestHelper.ACCESS, new BaseHttpRequest(), new YhCallbackListener<String>() {
			@Override
			public void callback(int status, String message) {
				if (status != YhStatusCode.SUCCESS) {
					YhCustomerServiceSdkLog.getInstance().e("access失败：" + message);
					return;
				}
				try {
					// Only a successful reply that parses as JSON is stored; otherwise access
					// stays null.
					RequestHelper.access = new JSONObject(message);
				} catch (JSONException e) {
					YhCustomerServiceSdkLog.getInstance().e("access解析失败", e);
				}
			}
		}).execute();
	}

	/**
	 * Opens the customer-service page over activity: the home page, or the feedback page when
	 * showFeedback. listener hears how a submitted feedback went.
	 */
	public void lanuchCustomerService(int roleLevel, int vipLevel, boolean showFeedback, Activity activity, YhCallbackListener<String> listener) throws YhCustomerServiceSDKException {
		UserInformationParams user = RequestHelper.getUserInformation();
		// Null until initSDKWithGameId has stored a role, which is why that call must come first.
		if (user == null) {
			throw new YhCustomerServiceSDKException("initSDKWithGameId has not run");
		}
		user.setRoleLevel(roleLevel);
		user.setVipLevel(vipLevel);
		// FeedbackLayout reads this listener when a submit finishes, so each launch replaces the
		// listener of the one before.
		Dispatcher.getInstance().listener = listener;
		Intent intent = new Intent(activity, InitCustomerServiceViewActivity.class);
		intent.putExtra(InitCustomerServiceViewActivity.SHOW_FEEDBACK, showFeedback);
		activity.startActivity(intent);
	}

	/**
	 * Sends the report to /playerReport; the result is only logged.
	 */
	public void onlineReport(Activity activity, final OnlineReportOffenseParams params) {
		// The task is created and executed on the activity's UI thread, whatever thread
		// onlineReport is called from.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new HttpAsyncTask(RequestHelper.PLAYERREPORT, params, new YhCallbackListener<String>() {
					@Override
					public void callback(int status, String message) {
						YhCustomerServiceSdkLog.getInstance().i("onlineReport：" + status + " " + message);
					}
				}).execute();
			}
		});
	}

	/**
	 * The image picked for the open feedback page comes back here.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Other request codes, cancelled picks, a null intent and the case where no feedback page
		// exists are all ignored; the picked content URI goes straight to that page.
		if (requestCode == FeedbackLayout.PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && FeedbackLayout.current != null) {
			FeedbackLayout.current.setImage(data.getData());
		}
	}
}
