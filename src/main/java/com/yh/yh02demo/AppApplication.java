/*
 * Application class built on NSdkApplication that publishes itself as a static context in
 * onCreate; the other overrides only call the superclass.
 */
package com.yh.yh02demo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.yongyong.nsdk.NSdkApplication;

/**
 * 应用程序类
 */

public class AppApplication extends NSdkApplication{
    /**
     * Built when the Application object is constructed on the main thread, so it is bound to the
     * main looper.
     */
    final Handler testHandler = new Handler();
	
    public static Context context = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //应用配置的变化，如手机横竖屏切换
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try{
        	context=this;
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
