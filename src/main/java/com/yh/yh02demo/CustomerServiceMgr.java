/*
 * Singleton over the customer-service SDK. init must run first: it stores the activity and
 * registers the game, server and role with the SDK. onLineReport turns a JSON string into report
 * parameters and submits them. openCustomer launches the service screen on the UI thread, using
 * role and VIP levels read from AndroidDeviceInfo. Only JSONException and the SDK's own exception
 * are caught, so parse failures of numeric fields propagate to the caller.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.activity.YhCustomerServiceSDK;
import com.yh.cs.sdk.bean.request.OnlineReportOffenseParams;
import com.yh.cs.sdk.exception.YhCustomerServiceSDKException;
import com.yongyong.nsdk.NSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceMgr {
	
	private static CustomerServiceMgr _instance;
	
	public static CustomerServiceMgr getInstance() {
		if (_instance == null) {
			_instance = new CustomerServiceMgr();
		}
		return _instance;
	}
	/**
	 * Set only by init and used by onLineReport and openCustomer.
	 */
	Activity activity;
	public void init(Activity act, String param) {
		this.activity = act;
		String tempAppId = AndroidSDKMgr.getAppId();
		String tempChannel = NSdk.getInstance().getChannel();
		// Takes the part of the channel before the first "@" as the game id; for example
		// "1001@abc" gives 1001. Non-numeric text throws NumberFormatException outside the try.
		Integer tempGameId = Integer.valueOf(tempChannel.split("@")[0]);
		// Integer.valueOf(tempAppId) also throws here if the app id is not numeric, before the SDK
		// is initialised.
		LogUtil.LogDebug(String.format("tempGameId= %d,%d,%s,%s", Integer.valueOf(tempAppId), tempGameId, AndroidDeviceInfo.getInstance().userAccount, AndroidDeviceInfo.getInstance().roleId));
		try {
			// A missing roleId, serverId or serviceKFURL throws JSONException, which is caught, so
			// the SDK is left uninitialised.
			JSONObject jsonObject = new JSONObject(param);
			String roleId = jsonObject.getString("roleId");
			String serverId = jsonObject.getString("serverId");
			
			String serviceKFURL = jsonObject.getString("serviceKFURL");
			try {
				// The SDK also receives roleName and userAccount from AndroidDeviceInfo, not from
				// param.
				YhCustomerServiceSDK.getInstance().initSDKWithGameId(1026,
						tempGameId, serverId, roleId,
						AndroidDeviceInfo.getInstance().roleName,
						AndroidDeviceInfo.getInstance().userAccount,
						serviceKFURL);
			} catch (YhCustomerServiceSDKException e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onLineReport(String param) {
		try {
			JSONObject jsonObject = new JSONObject(param);
			// Every key is required; the numeric ones are parsed with parseInt below, and a
			// non-numeric value throws NumberFormatException, which this method does not catch.
			String type = jsonObject.getString("type");
			String reportChannel = jsonObject.getString("reportChannel");
			String reportName = jsonObject.getString("reportName");
			
			String reportVip = jsonObject.getString("reportVip");
			String byReportAccount = jsonObject.getString("byReportAccount");
			String byReportId = jsonObject.getString("byReportId");
			
			String byReportName = jsonObject.getString("byReportName");
			String byReportVip = jsonObject.getString("byReportVip");
			String byReportLev = jsonObject.getString("byReportLev");
			
			String byReportPhone = jsonObject.getString("byReportPhone");
			String reportContent = jsonObject.getString("reportContent");
			
			
			
			OnlineReportOffenseParams onlineAparams = new OnlineReportOffenseParams();
			onlineAparams.setType(Integer.parseInt(type));
			onlineAparams.setReportChannel(Integer.parseInt(reportChannel));
			onlineAparams.setByReportAccount(byReportAccount);
			onlineAparams.setByReportId(byReportId);
			onlineAparams.setByReportName(byReportName);
			onlineAparams.setByReportVip(Integer.parseInt(byReportVip));
			onlineAparams.setByReportPhone(byReportPhone);
			onlineAparams.setByReportLev(Integer.parseInt(byReportLev));
			onlineAparams.setReportName(reportName);
			onlineAparams.setReportVip(Integer.parseInt(reportVip));
			onlineAparams.setReportContent(reportContent);
			// Passes the activity stored by init.
			YhCustomerServiceSDK.getInstance().onlineReport(activity, onlineAparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs init first, otherwise activity is null here. Only pageType 1 shows feedback.
	 */
	public void openCustomer(final int pageType) {
		Log.i("sry", "openCustomer ===>"+pageType);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					// roleLevel and vipLvl are stored as strings; a non-numeric value throws
					// NumberFormatException on the UI thread, outside the SDK-exception catch.
					int rolelvl = Integer.parseInt(AndroidDeviceInfo.getInstance().roleLevel);
					
					int vipLvl = Integer.parseInt(AndroidDeviceInfo.getInstance().vipLvl);
					
					boolean showfeedback = false;
					if (pageType == 1) {
						showfeedback = true;
					}
					YhCustomerServiceSDK.getInstance().lanuchCustomerService(rolelvl, vipLvl, showfeedback, activity,
							new YhCallbackListener<String>() {
								
								@Override
								public void callback(int status, String message) {
									// Status 0 shows a fixed message; any other status shows the
									// SDK's own message text.
									if (status == 0) {
										Toast.makeText(activity, "\ufffd\u0279\ufffd", Toast.LENGTH_SHORT).show();
									}
									else {
										Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
									}
									
								}
							});
				} catch (YhCustomerServiceSDKException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
