// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: a call the aggregator can't carry out.
package com.yongyong.nsdk.exception;

public class NSdkException extends Exception {
    public NSdkException(String message) {
        super(message);
    }

    public NSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
