/*
 * Application subclass that loads the channel config as early as attachBaseContext, then creates
 * the optional application proxy named in manifest meta-data. It forwards attach,
 * configuration-change and create events to that proxy. Config errors are only logged, so proxy
 * creation is still attempted.
 */
package com.welrirel.nsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welrirel.nsdk.util.Logger;

public class NSdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ChannelConfig.getInstance().loadConfig(base);
        } catch (Exception e) {
            Logger.getInstance().error("读取/解析配置文件异常：", e);
        }
        NSdk.getInstance().newApplication(this);
        if (NSdk.getInstance().appProxy != null)
            NSdk.getInstance().appProxy.onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (NSdk.getInstance().appProxy != null)
            NSdk.getInstance().appProxy.onAppConfigChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (NSdk.getInstance().appProxy != null)
            NSdk.getInstance().appProxy.onAppCreate(this);
    }
}
