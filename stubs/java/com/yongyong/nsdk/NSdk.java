// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: it creates the channel plug-in
// named by the manifest meta-data "YongyongChannelSdk", passes it {appId, appKey} from the game's
// NSAppInfo, forwards every call and relays the plug-in's callbacks to the game's listeners. Its own
// channel ("channelId@subChannelId@name") and version are the meta-data "YongyongChannel" and
// "YongyongSdkVersion".
package com.yongyong.nsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yongyong.nsdk.bean.NSAppInfo;
import com.yongyong.nsdk.bean.NSLoginResult;
import com.yongyong.nsdk.bean.NSPayInfo;
import com.yongyong.nsdk.bean.NSRoleInfo;
import com.yongyong.nsdk.core.ChannelSdk;
import com.yongyong.nsdk.core.NSExtComponent;
import com.yongyong.nsdk.exception.NSdkException;

import java.util.HashMap;
import java.util.Map;

public final class NSdk {
    private static NSdk instance;
    private Map<String, String> settings = null;
    private ChannelSdk plugin = null;
    private NSdkListener<String> initListener, payListener, accountSwitchListener;
    private NSdkListener<NSLoginResult> loginListener;
    private NSdkListener<Void> exitListener;

    public static NSdk getInstance() {
        if (instance == null)
            instance = new NSdk();
        return instance;
    }

    /** The application's meta-data as text, read once. */
    Map<String, String> settings(Context context) {
        if (settings == null) {
            Map<String, String> map = new HashMap<String, String>();
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                for (String key : meta == null ? new java.util.HashSet<String>() : meta.keySet())
                    map.put(key, String.valueOf(meta.get(key)));
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settings = map;
        }
        return settings;
    }

    private String setting(String key) {
        String value = settings == null ? null : settings.get(key);
        return value == null ? "" : value;
    }

    public String getChannel() {
        return setting("YongyongChannel");
    }

    public String getSdkVersion() {
        return setting("YongyongSdkVersion");
    }

    public void init(Activity activity, NSAppInfo appInfo, NSdkListener<String> listener) throws NSdkException {
        initListener = listener;
        if (plugin == null) {
            String name = settings(activity).get("YongyongChannelSdk");
            try {
                plugin = (ChannelSdk) Class.forName(name).newInstance();
            } catch (Exception e) {
                throw new NSdkException("channel plug-in " + name + " can't be created", e);
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appInfo.appId);
        map.put("appKey", appInfo.appKey);
        plugin.init(activity, map);
    }

    public void login(Activity activity, NSdkListener<NSLoginResult> listener) throws NSdkException {
        loginListener = listener;
        plugin().login(activity);
    }

    public void pay(Activity activity, NSPayInfo info, NSdkListener<String> listener) throws NSdkException {
        payListener = listener;
        plugin().pay(activity, info);
    }

    public void submitGameInfo(Activity activity, NSRoleInfo info) throws NSdkException {
        NSExtComponent ext = plugin().getNSExtComponent();
        if (ext != null)
            ext.submitLoginGameRole(activity, info);
    }

    public void exit(Activity activity, NSdkListener<Void> listener) throws NSdkException {
        exitListener = listener;
        plugin().exit(activity);
    }

    public void setAccountSwitchListener(NSdkListener<String> listener) {
        accountSwitchListener = listener;
    }

    public void accountSwitch(Activity activity) throws NSdkException {
        plugin().accountSwitch(activity);
    }

    /** The plug-in, once init has created it. */
    private ChannelSdk plugin() throws NSdkException {
        if (plugin == null)
            throw new NSdkException("NSdk is not initialized");
        return plugin;
    }

    public void logout(Activity activity) {
        if (plugin != null) plugin.logout(activity);
    }

    public void platform(Activity activity) {
        if (plugin != null) plugin.platform(activity);
    }

    public void hideToolBar(Activity activity) {
        if (plugin != null) plugin.hideToolBar(activity);
    }

    public void showToolBar(Activity activity) {
        if (plugin != null) plugin.showToolBar(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (plugin != null) plugin.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (plugin != null) plugin.onNewIntent(activity, intent);
    }

    public void onStart(Activity activity) {
        if (plugin != null) plugin.onStart(activity);
    }

    public void onResume(Activity activity) {
        if (plugin != null) plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (plugin != null) plugin.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (plugin != null) plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (plugin != null) plugin.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        if (plugin != null) plugin.onRestart(activity);
    }

    public void onBackPressed(Activity activity) {
        if (plugin != null) plugin.onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (plugin != null) plugin.onConfigurationChanged(activity, newConfig);
    }

    // The plug-in's callbacks, relayed to the game's listeners.

    public void onInitCallback(int code, String msg, SDKState state) {
        if (initListener != null) initListener.callback(code, msg);
    }

    public void onLoginCallback(int code, NSLoginResult result, SDKState state) {
        if (loginListener != null) loginListener.callback(code, result);
    }

    public void onPayCallback(int code, String msg) {
        if (payListener != null) payListener.callback(code, msg);
    }

    public void onAccountSwitchCallBack(int code, String msg) {
        if (accountSwitchListener != null) accountSwitchListener.callback(code, msg);
    }

    public void onExitCallBack(int code, String msg) {
        if (exitListener != null) exitListener.callback(code, null);
    }
}
