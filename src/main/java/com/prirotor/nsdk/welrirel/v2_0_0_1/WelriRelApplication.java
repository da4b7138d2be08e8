/*
 * Relays the host application's lifecycle into the NSdkApplication base class: attach,
 * configuration change, create and terminate each call the matching super method. setSdkConfig
 * accepts the config map without reading it.
 */
package com.prirotor.nsdk.welrirel.v2_0_0_1;

import android.content.Context;
import android.content.res.Configuration;

import com.welrirel.nsdk.NSdkApplication;
import com.quicksdk.QuickSdkApplication;
import com.yongyong.nsdk.core.ApplicationProxy;

import java.util.Map;

public class WelriRelApplication extends NSdkApplication implements ApplicationProxy{
    @Override
    public void setSdkConfig(Map<String, String> sdkConfigMap) {

    }

    @Override
    public void onProxyAttachBaseContext(QuickSdkApplication app, Context base) {
        // The proxied app object is handed on as the base context; the base argument is not passed
        // along.
        super.attachBaseContext(app);
    }

    @Override
    public void onProxyConfigurationChanged(QuickSdkApplication app, Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate(QuickSdkApplication app) {
        super.onCreate();
    }

    @Override
    public void onProxyTerminate(QuickSdkApplication app) {
        super.onTerminate();
    }
}
