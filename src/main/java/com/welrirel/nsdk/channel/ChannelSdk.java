/*
 * Operations every channel integration provides: setup with string parameters, login and logout,
 * payment, role reporting, account switching, exit prompt, toolbar and platform-center actions.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;

import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;

import java.util.Map;

public interface ChannelSdk {

	void init(Activity activity, Map<String, String> params);

	void login(Activity activity);

	/** 登出游戏 */
	void logout(Activity mainActivity);

	/** 支付 */
	void pay(Activity mainActivity, NSPayInfo payParams);

	/** 提交游戏玩家角色信息 */
	void submitLoginGameRole(Activity mainActivity, NSRoleInfo roleParams);

	/** 切换账号 */
	void accountSwitch(Activity mainActivity);

	/** 退出游戏退出提示 */
	void exit(Activity mainActivity);

	/** 显示悬浮窗 */
	void showToolBar(Activity mainActivity);

	/** 隐藏悬浮窗 */
	void hideToolBar(Activity mainActivity);

	/** 平台中心 */
	void platform(Activity mainActivity);

	/**
	 * BaseChannelSdk returns its extComponent field, which stays null unless a subclass sets it.
	 */
	ChannelExtComponent getNSExtComponent();

}
