/*
 * Sends one signed POST to the customer-service server and reports the outcome to a
 * YhCallbackListener. onPreExecute runs on the main thread: it fills the name-sorted body map with
 * user, request, key and timestamp fields, signs it, and sets signed. doInBackground sends that
 * map as a URL-encoded form or, when the request has files, as multipart. onPostExecute maps a
 * failed signing, a null reply, the reply's JSON code or an unparsable reply to a YhStatusCode.
 * The three steps share body and signed, and AsyncTask runs each instance at most once, so body is
 * filled only once.
 */
package com.yh.cs.sdk.tool;

import android.os.AsyncTask;

import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.activity.YhCustomerServiceSDK;
import com.yh.cs.sdk.bean.base.YhStatusCode;
import com.yh.cs.sdk.bean.request.UserInformationParams;
import com.yh.cs.sdk.services.HttpStatusResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs one request to the customer-service server (serverUrl + SERVER_URL + path) with the role's
 * parameters, the request's own, the SDK key, a timestamp and the sign, and hands the reply to the
 * listener on the main thread: SUCCESS with the reply text, or a YhStatusCode with its message.
 * A request with files goes as multipart/form-data, each file a part outside the sign.
 */
public class HttpAsyncTask extends AsyncTask<Void, Void, String> {

	/** A request's parameters, name to value, and its files, name to file. */
	public interface HttpParams {
		Map<String, String> getParamters();

		Map<String, File> getFiles();
	}

	private final String path;
	private final HttpParams params;
	private final YhCallbackListener<String> listener;
	/**
	 * A TreeMap, so both the signed text and the sent form list fields in name order. A later put
	 * with the same name overwrites the earlier one, so request parameters override user ones and
	 * cskey and timestamp override both.
	 */
	private final TreeMap<String, String> body = new TreeMap<String, String>();
	/**
	 * Stays false if any signing step throws. doInBackground then sends nothing, and onPostExecute
	 * reports INIT_FAIL.
	 */
	private boolean signed;

	public HttpAsyncTask(String path, HttpParams params, YhCallbackListener<String> listener) {
		this.path = path;
		this.params = params;
		this.listener = listener;
	}

	/**
	 * Signs on the main thread, so the scalerIndex of requests runs in the order they start. The
	 * sign covers every value in name order; all but /access add the next scalerIndex.
	 */
	@Override
	protected void onPreExecute() {
		try {
			UserInformationParams user = RequestHelper.getUserInformation();
			// Without stored user information the user fields are simply left out of body and of
			// the sign.
			if (user != null) {
				body.putAll(user.getParamters());
			}
			body.putAll(params.getParamters());
			body.put("cskey", RequestHelper.YHCSSDK_KEY);
			body.put("timestamp", String.valueOf(System.currentTimeMillis()));
			// Only the values are joined, with no separator and in key order. For names a and b
			// with values 1 and 23, the signed text is "123".
			StringBuilder values = new StringBuilder();
			for (String value : body.values()) {
				values.append(value);
			}
			// scalerIndex and sign are put after the values text is built, so neither is part of
			// it; the index reaches getCommonSign as a separate argument.
			if (RequestHelper.ACCESS.equals(path)) {
				body.put("sign", RequestHelper.getCommonSign(values.toString()));
			} else {
				int scalerIndex = RequestHelper.getScalerIndex();
				body.put("scalerIndex", String.valueOf(scalerIndex));
				body.put("sign", RequestHelper.getCommonSign(values.toString(), scalerIndex));
			}
			signed = true;
		} catch (Exception e) {
			YhCustomerServiceSdkLog.getInstance().e("签名失败：" + path, e);
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		// When signing failed, the network is skipped; onPostExecute reports that case from
		// signed, not from this null.
		if (!signed) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : body.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Names and values are URL-encoded as UTF-8, so a value "a b&c" goes out as
				// a+b%26c.
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			URL url = new URL(YhCustomerServiceSDK.getInstance().getServerUrl() + RequestHelper.SERVER_URL + path);
			// Any file switches the whole request to multipart through the Apache client. body
			// fields become UTF-8 text parts and files become binary parts under their own names,
			// so files are sent but never signed.
			if (!params.getFiles().isEmpty()) {
				MultipartEntityBuilder entity = MultipartEntityBuilder.create();
				for (Map.Entry<String, String> entry : body.entrySet()) {
					entity.addTextBody(entry.getKey(), entry.getValue(), ContentType.create("text/plain", "UTF-8"));
				}
				for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
					entity.addBinaryBody(file.getKey(), file.getValue());
				}
				HttpPost post = new HttpPost(url.toString());
				post.setEntity(entity.build());
				DefaultHttpClient client = new DefaultHttpClient();
				// The 10-second connect and socket timeouts match those of the form path below.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
				// The reply body is returned whatever the HTTP status; onPostExecute judges it
				// only by its JSON code.
				return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			// The request body must be written and closed before getInputStream sends it and reads
			// the reply.
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = AssetTool.convertToByteArrayOutputStream(in);
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, including an HTTP error status that makes getInputStream throw, ends as
			// null and so reaches the listener as NET_UNAVAILABLE.
			YhCustomerServiceSdkLog.getInstance().e("请求失败：" + path, e);
			return null;
		} finally {
			// connection stays null on the multipart path, so only the form path disconnects here.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (!signed) {
			listener.callback(YhStatusCode.INIT_FAIL, HttpStatusResult.ResultNoLogin.getMsg());
			return;
		}
		if (result == null) {
			listener.callback(YhStatusCode.NET_UNAVAILABLE, HttpStatusResult.ResultError.getMsg());
			return;
		}
		try {
			// getInt throws JSONException for a reply that isn't JSON or has no code readable as
			// an int, and that case lands in RESULT_FORMAT_ERROR.
			int code = new JSONObject(result).getInt("code");
			if (code == HttpStatusResult.SUCCESS.getCode()) {
				// On success the listener receives the whole reply text, not one field of it.
				listener.callback(YhStatusCode.SUCCESS, result);
			} else {
				// Any other code becomes SERVER_ERROR, with the message HttpStatusResult holds for
				// that code.
				listener.callback(YhStatusCode.SERVER_ERROR, HttpStatusResult.getMsg(code).getMsg());
			}
		} catch (JSONException e) {
			listener.callback(YhStatusCode.RESULT_FORMAT_ERROR, HttpStatusResult.ResultGotInvalidResponse.getMsg());
		}
	}
}
