/*
 * Holds process-wide static SDK settings. ChannelConfig.loadConfig fills in the debug flag, log
 * level, SDK version and server bases, and NSdk.init stores appInfo. Each URL getter appends a
 * fixed path to the base that was loaded: sign uses the pay server, the other two use the main
 * server.
 */
package com.welrirel.nsdk;

import com.welrirel.nsdk.bean.NSAppInfo;

/**
 * NSdk公共配置信息类
 *
 */
public final class AppConfig {
	public static NSAppInfo appInfo= null;
	public static String sdkVersion = null;
	static int logModel = 1;
	static boolean debug = false;

	static String serverUrl = "";
	static String payServerUrl = "";

	public static String reserved= "";

	public static boolean isDebug() {
		return debug;
	}

	public static int getLogLevel(){
		return logModel;
	}

	public static String getSignUrl(){
		return payServerUrl+"/sign";
	}

	public static String getVerifyTokenUrl(){
		return serverUrl+"/verifyToken";
	}

	public static String getPolyUserInfoUrl(){
		return serverUrl+"/polyUserInfo";
	}

}
