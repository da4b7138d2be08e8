/*
 * Stores and reads a single IMEI string in a private SharedPreferences file, logging each read and
 * write.
 */
package com.prirotor.dataSdk.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirotor.dataSdk.util.Logger;

/**
 * 描述:SharedPreference实现数据的保存和获取服务
 */
final class SharedPrefDataService implements DataService {
	/**
	 * 日志
	 */
	private Logger logger = null;

	/**
	 * SharedPreference
	 */
	private SharedPreferences prefs = null;

	SharedPrefDataService(Context context) {
		this.logger = Logger.getInstance();
		prefs = context.getSharedPreferences("yhsdk_sharepren_info",
				Context.MODE_PRIVATE);
	}

	@Override
	public String getImei() {
		logger.info("SharedPrefDataServicegetImei:"
				+ prefs.getString("yhsdk_imei", ""));
		// Returns an empty string when no IMEI has been saved yet.
		return prefs.getString("yhsdk_imei", "");
	}

	@Override
	public void saveImei(String imei) {
		logger.info("SharedPrefDataServicewriteImei:" + imei);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("yhsdk_imei", imei);
		// commit writes to disk synchronously, so the value is persisted before the end-of-write
		// log line.
		editor.commit();
		logger.info("SharedPrefDataServicewriteImei:"+imei+",end");
	}
}
