/*
 * Hands out one lazily created manager and one shared DataService backed by SharedPreferences,
 * created on first request.
 */
package com.prirotor.dataSdk.services;

import android.content.Context;

import com.prirotor.dataSdk.DataCallback;
import com.prirotor.dataSdk.util.Logger;

/**
 *数据保存及获取管理类
 */
public final class DataServiceManager {
	private DataServiceManager() {
		logger = Logger.getInstance();
	}

	private static DataServiceManager instance = null;

	private static DataService dataService = null;
	/**
	 * 回调类
	 */
	public DataCallback<String> callback = null;
	/**
	 * 日志
	 */
	private Logger logger = null;

	public static DataServiceManager getInstance() {
		if (instance == null) {
			instance = new DataServiceManager();
		}
		return instance;
	}

	/**
	 * The context is used only on the first call; later calls return the cached service whatever
	 * context they pass.
	 */
	public DataService getDataService(Context context) {
		if (dataService == null) {
			dataService = new SharedPrefDataService(context);
		}
		return dataService;
	}
}
