// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the plug-in's application, which NSdkApplication
// creates from the manifest meta-data "YongyongAppProxy" and hands every application event.
package com.yongyong.nsdk.core;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;

import java.util.Map;

public interface ApplicationProxy {
    void setSdkConfig(Map<String, String> sdkConfigMap);

    void onProxyAttachBaseContext(QuickSdkApplication app, Context base);

    void onProxyConfigurationChanged(QuickSdkApplication app, Configuration newConfig);

    void onProxyCreate(QuickSdkApplication app);

    void onProxyTerminate(QuickSdkApplication app);
}
