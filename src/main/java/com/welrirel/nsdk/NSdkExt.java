/*
 * Lazily created singleton that sends VIP-info requests to the channel's extension component and
 * hands results back to the last registered listener through getVipInfoCallBack.
 */
package com.welrirel.nsdk;

import android.app.Activity;

import com.welrirel.nsdk.channel.ChannelExtComponent;
import com.welrirel.nsdk.exception.NSdkException;

/**
 * NSdk SDK的扩展中心类
 *
 */
public class NSdkExt{

    private static NSdkExt instance = null;

    private NSdkListener<String> vipListener;

    private ChannelExtComponent extComponent = null;

    private NSdkExt() {
        // The component is taken once from NSdk, so init must have created the channel plugin
        // before the first getInstance call.
        extComponent = NSdk.getInstance().newNSExtComp();
    }

    public static NSdkExt getInstance() {
        if (instance == null)
            instance = new NSdkExt();
        return instance;
    }

    public void getVipInfo(Activity activity, String extra, NSdkListener<String> listener) throws NSdkException {
        if (listener == null) {
            throw new NSdkException("回调侦听器为空");
        }
        vipListener = listener;
        // Without a component, the listener is answered at once with VIP_NO_CHANNEL and a null
        // message.
        if (extComponent != null)
            extComponent.setup(activity, extra);
        else
            listener.callback(NSdkStatusCode.VIP_NO_CHANNEL, null);
    }

    public void getVipInfoCallBack(int code, String message){
        if(vipListener != null)
            vipListener.callback(code, message);
    }
}
