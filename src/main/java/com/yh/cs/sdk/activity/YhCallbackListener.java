/*
 * Single-method callback through which the SDK's HTTP tasks and the feedback page report results.
 */
package com.yh.cs.sdk.activity;

/**
 * Result callback of the customer-service SDK and of YhSDK: status 0 is success, any other code is a
 * failure with its message.
 */
public interface YhCallbackListener<T> {
    void callback(int status, T message);
}
