/*
 * Writes SDK log lines to the Android log under one tag. Debug messages appear only in debug mode,
 * which is read from DisplayConfig once, when the singleton is first created, so later mode
 * changes are not seen. Info, error and exception messages are always written.
 */
package com.welrirel.guildsdk.util;

import com.welrirel.guildsdk.DisplayConfig;
import com.yh.cs.sdk.bean.base.Mode;

/**
 * 日志工具包
 * 
 */
public final class Logger {

	private String tag = "HfSdk";

	private boolean debugMode = DisplayConfig.mode == Mode.debug;

	private static Logger instance = null;

	private Logger() {
	}

	public static Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	public void logDebug(String message) {
		if (debugMode) {
			android.util.Log.v(tag, message);
		}
	}
	/**
	 * 记录异常日志
	 */
	public void logException(String message, Throwable e) {
		android.util.Log.e(tag, message, e);
		if (!debugMode) {
		}
	}

	public void logInfo(String message) {
		android.util.Log.i(tag, message);
	}
	/**
	 * 错误日志
	 */
	public void logError(String message) {
		android.util.Log.e(tag, message);
		if (!debugMode) {
		}
	}

}
