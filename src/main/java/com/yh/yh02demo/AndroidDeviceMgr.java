/*
 * Construction only initializes the AndroidDeviceInfo singleton with the given activity.
 */
package com.yh.yh02demo;

import android.app.Activity;

/**
 * 设备管理类
 */
public class AndroidDeviceMgr {

	public AndroidDeviceMgr(Activity activity) {
		AndroidDeviceInfo.getInstance().init(activity);
	}
}
