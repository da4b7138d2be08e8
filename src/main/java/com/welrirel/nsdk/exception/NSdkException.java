/*
 * Checked exception with a message and an optional cause, for NSdk failures.
 */
package com.welrirel.nsdk.exception;

public class NSdkException extends Exception {
    public NSdkException(String message) {
        super(message);
    }

    public NSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
