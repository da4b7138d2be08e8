// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the base of a channel plug-in. A pay goes to the
// plug-in's startPay with the game's own order id (privateField).
package com.yongyong.nsdk.core;

import android.app.Activity;

import com.yongyong.nsdk.NSdk;
import com.yongyong.nsdk.SDKState;
import com.yongyong.nsdk.bean.NSPayInfo;
import com.yongyong.nsdk.tool.Logger;

public abstract class BaseChannelSdk implements ChannelSdk {
    public NSdk nsdk;
    protected Logger log;
    public SDKState state = SDKState.Default;

    public BaseChannelSdk() {
        nsdk = NSdk.getInstance();
        log = Logger.getInstance();
    }

    @Override
    public void pay(Activity activity, NSPayInfo payInfo) {
        startPay(activity, payInfo, payInfo.privateField, payInfo.privateField);
    }

    protected abstract void startPay(Activity activity, NSPayInfo payInfo, String gameOrderId, String privateField);
}
