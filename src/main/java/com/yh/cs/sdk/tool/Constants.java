package com.yh.cs.sdk.tool;

/**
 * Keys of PropertiesConfigTool's file.
 */
public class Constants {
	/** + roleId: "true" once the role has looked at its feedback list since its last feedback. */
	public static final String CHECKED_LAST_FEEDBACK = "checked_last_feedback_";
}
