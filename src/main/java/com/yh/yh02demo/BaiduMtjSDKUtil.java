/*
 * Lazily created singleton holding a fixed disabled flag and a key; init only logs the flag, and
 * the two lifecycle hooks do nothing.
 */
package com.yh.yh02demo;

import android.content.Context;
import android.util.Log;

public class BaiduMtjSDKUtil {
	
	public final boolean isBaiduMtjSDK = false;
	public final String iBaiduMtjkey = "7346626";
	private static BaiduMtjSDKUtil _instance;
	
	public static BaiduMtjSDKUtil getInstance() {
		if (_instance == null) {
			_instance = new BaiduMtjSDKUtil();
		}
		return _instance;
	}
	
	
	public void init(Context context) {
		Log.i("sry", "BaiduMtjSDKUtil===>"+isBaiduMtjSDK);
	}
	
	public void onResume(Context context) {
	}
	
	public void onPause(Context context) {
	}
	
}
