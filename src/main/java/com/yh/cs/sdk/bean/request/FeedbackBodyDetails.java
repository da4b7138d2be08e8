/*
 * Serializable record type with a fixed serial version and no fields yet.
 */
package com.yh.cs.sdk.bean.request;

import java.io.Serializable;

/**
 * One reply record of a feedback entry.
 */
public class FeedbackBodyDetails implements Serializable {
	private static final long serialVersionUID = 1L;
}
