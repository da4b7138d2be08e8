// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: its extras. The channel plug-in offers no VIP
// query, so getVipInfo answers 41 (no VIP on this channel).
package com.yongyong.nsdk;

import android.app.Activity;

import com.yongyong.nsdk.exception.NSdkException;

public class NSdkExt {
    private static final NSdkExt instance = new NSdkExt();

    public static NSdkExt getInstance() {
        return instance;
    }

    public void getVipInfo(Activity activity, String uid, NSdkListener<String> listener) throws NSdkException {
        if (listener == null)
            throw new NSdkException("listener is null");
        listener.callback(41, null);
    }
}
