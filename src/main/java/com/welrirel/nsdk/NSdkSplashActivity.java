/*
 * Splash screen that loads the channel config and builds the lifecycle components before the game
 * starts, and shows itself fullscreen in the configured orientation. When the splash ends, it
 * launches the activity named by the GameMainActivity meta-data and finishes itself.
 */
package com.welrirel.nsdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.util.MetaDataUtil;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * NSdk SDK的启动画面类
 *
 */
public class NSdkSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures here are only logged; the splash still runs, but without the fullscreen and
        // orientation settings if the failure comes before them.
        try {
            ChannelConfig.getInstance().loadConfig(this);
            // 实例化各组件
            LifecycleDispatcher.getInstance().initComponent();
            //横竖屏设置
            String orientation = ChannelConfig.getInstance().configMap.get("landscape");
            boolean landOrientation;
            // A missing or empty entry means landscape; otherwise only 'true', in any case, keeps
            // landscape and any other value gives portrait.
            if(!TextUtils.isEmpty(orientation))
                landOrientation = Boolean.parseBoolean(orientation);
            else
                landOrientation = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(landOrientation)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Logger.getInstance().error("闪屏初始化异常：", e);
        }
    }

    @Override
    public void onSplashStop() {
        startGameActivity();
    }

    void startGameActivity(){
        String clz = MetaDataUtil.getMetaData(this, "GameMainActivity");
        // Without the meta-data an alert is shown and the splash stays open; a class that cannot
        // be loaded or started is logged, and the splash also stays.
        if(TextUtils.isEmpty(clz))
            Logger.getInstance().alert("无法打开游戏主界面");
        else{
            try {
                startActivity(new Intent(this, Class.forName(clz)));
                finish();
            } catch (Exception e) {
                Logger.getInstance().error("Show the main activity exception:", e);
            }
        }
    }
}
