/*
 * Shows messages through one shared Toast, reusing it while it exists and cancelling it after a
 * delay that grows with text length. Each show call drops the pending cancel and schedules a new
 * one.
 */
package com.yh.cs.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class YhSdkToast {
    private Toast toast = null;
    private Handler handler = new Handler();
    private static YhSdkToast instance = null;

    private YhSdkToast() {

    }

    public static YhSdkToast getInstance() {
        if (null == instance) {
            instance =new YhSdkToast();
        }
        return instance;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (null != toast) {
                toast.cancel();
                toast = null;
            }
        }
    };

    public void show(Context context, String text) {
        handler.removeCallbacks(runnable);

        if (null == toast) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }else{
            toast.setText(text);
        }
        // Adds one second per full ten characters: 25 characters give 2000 + 2*1000 = 4000 ms.
        long delayMillis =2000;
        if (!TextUtils.isEmpty(text)){
            delayMillis = delayMillis +(text.length()/10)*1000;
        }
        handler.postDelayed(runnable, delayMillis);
        toast.show();
    }
}
