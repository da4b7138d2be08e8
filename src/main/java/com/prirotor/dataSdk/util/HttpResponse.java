/*
 * Pairs an HTTP status code with the response body, as HttpPoster.post returns them.
 */
package com.prirotor.dataSdk.util;

/**
 * 描述:http请求结果，状态码及返回内容
 */
public class HttpResponse {
	public int code;
	public String content;
}
