// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: what a channel plug-in does for the game.
package com.yongyong.nsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.yongyong.nsdk.bean.NSPayInfo;

import java.util.Map;

public interface ChannelSdk {
    void init(Activity activity, Map<String, String> sdkConfigMap);
    void login(Activity activity);
    void logout(Activity activity);
    void accountSwitch(Activity activity);
    void platform(Activity activity);
    void exit(Activity activity);
    void hideToolBar(Activity activity);
    void showToolBar(Activity activity);
    void pay(Activity activity, NSPayInfo payInfo);
    NSExtComponent getNSExtComponent();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onBackPressed(Activity activity);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    void onDestroy(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onPause(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
}
