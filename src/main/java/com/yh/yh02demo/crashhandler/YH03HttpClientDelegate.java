/*
 * Callback that YH03HttpClient invokes with the item and response once its retries fail.
 */
package com.yh.yh02demo.crashhandler;

import org.apache.http.HttpResponse;

public interface YH03HttpClientDelegate {
	
	void postResult(YH03HttpClient.PostObject postObject, HttpResponse httpResponse);

}
