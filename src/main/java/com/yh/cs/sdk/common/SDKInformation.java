/*
 * Holds one shared DeviceInfo with the screen's pixel width and density, copied from the display
 * metrics by setDeviceInfo; both read 0 until that runs.
 */
package com.yh.cs.sdk.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen figures the SDK's views are sized by; filled when the customer-service page starts.
 */
public class SDKInformation {
	private static final DeviceInfo deviceInfo = new DeviceInfo();

	public static DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public static void setDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Overwritten on every call, so the last activity that starts decides the values.
		deviceInfo.windowWidthPx = dm.widthPixels;
		deviceInfo.densityDpi = dm.densityDpi;
	}

	public static class DeviceInfo {
		private int windowWidthPx;
		private int densityDpi;

		public int getWindowWidthPx() {
			return windowWidthPx;
		}

		public int getDensityDpi() {
			return densityDpi;
		}
	}
}
