/*
 * Lazily created singleton that resolves a drawable's resource id from its name through
 * CommonTool.getResourceId.
 */
package com.yh.cs.sdk.tool;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class YhSDKRes {
	private static YhSDKRes res = null;

	public static YhSDKRes getRes() {
		if (res == null) {
			res = new YhSDKRes();
		}
		return res;
	}

	public int getDrawableId(Context context, String name) {
		return CommonTool.getResourceId(context, name, "drawable");
	}
}
