// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the game's Application base. It creates the
// plug-in's application named by the manifest meta-data "YongyongAppProxy" and hands it every
// application event.
package com.yongyong.nsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.quicksdk.QuickSdkApplication;
import com.yongyong.nsdk.core.ApplicationProxy;
import com.yongyong.nsdk.tool.ExceptionReporter;

import java.util.Map;

public class NSdkApplication extends QuickSdkApplication {
    private ApplicationProxy proxy = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Map<String, String> settings = NSdk.getInstance().settings(base);
        String name = settings.get("YongyongAppProxy");
        if (!TextUtils.isEmpty(name)) {
            try {
                proxy = (ApplicationProxy) Class.forName(name).newInstance();
            } catch (Exception e) {
                ExceptionReporter.getInstance().report("application proxy " + name + " can't be created", e);
                return;
            }
            proxy.setSdkConfig(settings);
            proxy.onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy != null) proxy.onProxyConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (proxy != null) proxy.onProxyCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (proxy != null) proxy.onProxyTerminate(this);
    }
}
