/*
 * Checked exception that carries only a message, thrown when the server URL is empty or the SDK is
 * used before initialisation.
 */
package com.yh.cs.sdk.exception;

/**
 * Thrown by YhCustomerServiceSDK when it is called without what it needs (no server URL, not
 * initialised).
 */
public class YhCustomerServiceSDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public YhCustomerServiceSDKException(String message) {
		super(message);
	}
}
