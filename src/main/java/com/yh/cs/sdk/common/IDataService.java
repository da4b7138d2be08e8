package com.yh.cs.sdk.common;

/**
 * The SDK's local data store.
 */
public interface IDataService {
}
