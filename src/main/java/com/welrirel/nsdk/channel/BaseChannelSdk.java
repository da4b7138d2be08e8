/*
 * Shared base for channel integrations that handles the server steps around the channel calls. pay
 * builds a signing request and sends it through PaySignTask, which on success calls the subclass's
 * startPay. submitLoginGameRole first verifies the session through RoleVerifyTask when the role
 * has no userId, and otherwise reports the role at once; both paths end in subUserInfoToNsdk
 * followed by startSubmitLoginGameRole. Toolbar and platform calls do nothing unless overridden.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;
import android.app.AlertDialog;

import com.welrirel.nsdk.AppConfig;
import com.welrirel.nsdk.NSdk;
import com.welrirel.nsdk.SDKState;
import com.welrirel.nsdk.util.DeviceUtil;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;
import com.welrirel.nsdk.bean.NSignReqBean;
import com.welrirel.nsdk.bean.VerifyBean;

public abstract class BaseChannelSdk implements ChannelSdk {

	/**
	 * Set by RoleVerifyTask from a successful verification reply; being static, one value is
	 * shared by every channel instance.
	 */
	static String sessionUserId = null;

	public BaseChannelSdk() {
		nsdk = NSdk.getInstance();
		log = Logger.getInstance();
	}

	public NSdk nsdk = null;
	protected Logger log = null;
	protected ChannelExtComponent extComponent = null;

	public SDKState state = SDKState.Default;

	/**
	 * Called only after the role has been posted to the server, with userId filled in by the
	 * caller or by session verification.
	 */
	abstract protected void startSubmitLoginGameRole(Activity context, NSRoleInfo roleInfo);


	/**
	 * Fills the channel fields on the role, then posts it as JSON built with the app key to the
	 * role-info URL; SubmitRoleTask only logs the result.
	 */
	final void subUserInfoToNsdk(Activity mainActivity, NSRoleInfo roleInfo) {
		roleInfo.hfChannelId = DeviceUtil.getHfChannelId(mainActivity);
		roleInfo.channel = nsdk.getChannel();
		roleInfo.appId = AppConfig.appInfo.appId;
		SubmitRoleTask submitRoleTask = new SubmitRoleTask(this, mainActivity, AppConfig.getPolyUserInfoUrl());
		submitRoleTask.execute(new String[] {roleInfo.toJsonByNsdk(AppConfig.appInfo.appKey)});
	}

	@Override
	public void accountSwitch(Activity activity) {
		// Switching the account runs the channel's login again.
		login(activity);
	}

	@Override
	public void showToolBar(Activity activity) {

	}

	@Override
	public void hideToolBar(Activity activity) {

	}

	@Override
	public void platform(Activity activity) {

	}

	@Override
	public ChannelExtComponent getNSExtComponent() {
		return extComponent;
	}

	@Override
	public void pay(Activity activity, NSPayInfo nsOrderInfo) {
		PaySignTask paySignTask = new PaySignTask(this, activity, AppConfig.getSignUrl(), nsOrderInfo, activity);
		NSignReqBean.Builder builder = new NSignReqBean.Builder();
		builder.userId = nsOrderInfo.uid;
		builder.serverId = nsOrderInfo.serverId;
		builder.roleId = nsOrderInfo.roleId;
		// The amount is sent as -1 instead of being taken from the order.
		builder.money = -1;
		builder.itemSubject = nsOrderInfo.productId;
		builder.itemBody = nsOrderInfo.productDesc;
		builder.privateField = nsOrderInfo.privateField;
		builder.giftId = nsOrderInfo.giftId;
		builder.roleName = nsOrderInfo.roleName;
		builder.extend = "";
		// Subclass hook run after the defaults are set and before serialization; the default
		// leaves the builder unchanged.
		updateReqBean(nsOrderInfo, builder);
		String reqJson = builder.build().toJson();
		log.debug("签名提交：" + reqJson);
		paySignTask.execute(new String[] {reqJson});
	}

	protected void updateReqBean(NSPayInfo nsOrderInfo, NSignReqBean.Builder builder) { }

	/**
	 * Receives the server's sign, with any part after '@' already moved into info.uid, plus the
	 * reply's extend value.
	 */
	protected abstract void startPay(Activity activity, NSPayInfo info, String signstr, String extend);

	@Override
	public void exit(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要退出？");
		builder.setTitle("提示");
		builder.setPositiveButton("退出", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));
		builder.create().show();
	}

	@Override
	public void submitLoginGameRole(Activity activity, NSRoleInfo roleInfo) {

		// Only logs; the verification below still runs with whatever reserved holds.
		if (AppConfig.reserved == null || AppConfig.reserved.length() == 0) {
			log.info("SID验证异常，还未登陆");
		}

		// Without a userId the session id in AppConfig.reserved is first exchanged for one, and
		// RoleVerifyTask continues the flow on success.
		if (roleInfo.userId == null) {
			RoleVerifyTask roleVerifyTask = new RoleVerifyTask(this, activity, AppConfig.getVerifyTokenUrl(), roleInfo, activity);
			VerifyBean reqBean = new VerifyBean();
			reqBean.gameId = AppConfig.appInfo.appId;
			reqBean.sid = AppConfig.reserved;
			if (roleInfo.userId == null) {
				roleInfo.userId = "";
			}
			reqBean.userId = roleInfo.userId;
			reqBean.channel = nsdk.getChannel();
			reqBean.version = nsdk.getSdkVersion();
			reqBean.hfChannelId = DeviceUtil.getHfChannelId(activity);
			roleVerifyTask.execute(new String[] {reqBean.toJson(AppConfig.appInfo.appKey)});
		}
		else {
			Logger.getInstance().info("userId != null");
			roleInfo.hfChannelId = DeviceUtil.getHfChannelId(activity);
			roleInfo.channel = nsdk.getChannel();
			roleInfo.appId = AppConfig.appInfo.appId;
			subUserInfoToNsdk(activity, roleInfo);
			startSubmitLoginGameRole(activity, roleInfo);
		}
	}

}
