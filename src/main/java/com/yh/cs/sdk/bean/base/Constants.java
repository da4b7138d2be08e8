package com.yh.cs.sdk.bean.base;

/**
 * SDK-wide settings.
 */
public class Constants {
	/** debug also writes verbose log lines. */
	public static Mode mode = Mode.release;
}
