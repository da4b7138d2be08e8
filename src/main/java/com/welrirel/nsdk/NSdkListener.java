/*
 * Single-method generic callback, so each caller picks the data type.
 */
package com.welrirel.nsdk;

/**
 * Receives an NSdk result: a code from NSdkStatusCode and its data.
 */
public interface NSdkListener<T> {
    void callback(int code, T data);
}
