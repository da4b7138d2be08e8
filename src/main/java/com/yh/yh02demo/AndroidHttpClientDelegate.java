/*
 * Called after a request's last retry fails; the response may be null.
 */
package com.yh.yh02demo;

import org.apache.http.HttpResponse;

/**
 * HttpClient请求回调接口
 */
public interface AndroidHttpClientDelegate {
	void postResult(AndroidHttpClient.PostObject postObject, HttpResponse response);
}
