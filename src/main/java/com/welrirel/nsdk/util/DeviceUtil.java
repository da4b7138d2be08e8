/*
 * Two static lookups computed on each call: one from Build constants and one from the NSdk
 * singleton.
 */
package com.welrirel.nsdk.util;

import android.content.Context;
import android.os.Build;

import com.welrirel.nsdk.NSdk;

/**
 * Device and channel facts sent with pay and role requests.
 */
public final class DeviceUtil {
    /** Brand, model and Android version, e.g. "google Pixel|Android 15". */
    public static String getDeviceInfo(Context context) {
        // Build.VERSION.RELEASE is the user-visible version string, not the API level.
        return Build.BRAND + " " + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }

    /** The hfnsdk channel id: channelid in hfnsdk/config/sdkconf.xml. */
    public static String getHfChannelId(Context context) {
        return NSdk.getInstance().getChannelId();
    }
}
