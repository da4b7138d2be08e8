/*
 * Sends a string body by HTTP POST and returns the status code together with the response text.
 * The body is read only for a 200 reply, with its line breaks dropped; any other code leaves body
 * null. Any exception is logged and its message is put in body instead. Callers must therefore
 * check statusCode rather than treat a non-null body as success.
 */
package com.welrirel.guildsdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *Http工具包
 */
public final class HttpUtils {

	public static HttpUtils.HttpResult post(String serverUrl, Integer timeout,
			String body) {
		return post(serverUrl, timeout, body, "UTF-8");
	}

	public static HttpUtils.HttpResult post(String serverUrl, Integer timeout,
			String body, String charset) {
		OutputStream output = null;
		InputStream input = null;
		HttpUtils.HttpResult httpResult = new HttpUtils.HttpResult();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(serverUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// timeout is unboxed, so a null value throws and is handled by the catch below. The
			// read timeout is fixed at ten seconds.
			conn.setConnectTimeout(timeout.intValue());
			conn.setReadTimeout(10000);
			output = conn.getOutputStream();
			output.write(body.getBytes(charset));
			output.flush();
			httpResult.statusCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				input = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input, charset));
				StringBuilder result = new StringBuilder("");
				String line;
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				httpResult.body = result.toString();
			}
			return httpResult;

		} catch (Exception e) {
			Logger.getInstance().logException("往[" + serverUrl + "]发送POST请求时异常：",
					e);
			// statusCode stays 0 when the failure happened before any response arrived.
			httpResult.body = e.getMessage();
			return httpResult;
		} finally {
			if (output != null)
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public  static class HttpResult {
		public String body;
		public int statusCode;
	}
}
