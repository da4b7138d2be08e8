/*
 * Forwards info, warning and error messages to Android's Log under the fixed tag "YhDataSDK",
 * through one lazily created shared instance.
 */
package com.prirotor.dataSdk.util;

import android.util.Log;

/**
 * 日志工具类
 *	
 */
public final class Logger {
	private boolean debug = false;
	private static Logger instance = null;
	
	private Logger(){}
	
	public static Logger getInstance(){
		if(instance == null){
			instance = new Logger();
		}
		return instance;
	}
	
	public void info(String msg){
		Log.i("YhDataSDK",msg);
	}
	
	public void error(String msg, Throwable tr){
			Log.e("YhDataSDK",msg,tr);
			if(debug){
			}
	}
	
	public void warn(String msg){
		Log.w("YhDataSDK",msg);
	}
}
