/*
 * The base of every server call here. A subclass supplies the url path and onResponse, and the
 * caller runs post with a ParamSource. post encodes the body on the calling thread, sends it from
 * a new thread, and switches back with runOnUiThread before handle checks the status and parses
 * the reply.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.YhSDK;
import com.welrirel.guildsdk.util.HttpUtils;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the account server: posts its parameters form-encoded to YhSDK.serverUrl + url on a
 * background thread, then hands the JSON reply ({"status", "msg", ...}) to onResponse on the UI thread.
 */
public abstract class JsonRequest {
    protected final Activity activity;

    private final String url;

    public JsonRequest(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    protected abstract void onResponse(JSONObject json) throws JSONException;

    void post(AccountService.ParamSource source) {
        // url is appended as it is, so it is a path such as "login" after the server base.
        final String serverUrl = YhSDK.serverUrl + url;
        // Encoding happens here, before the thread starts, so values such as the session sid are
        // read at call time.
        final String body = encode(source);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpUtils.HttpResult result = HttpUtils.post(serverUrl, 10000, body);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handle(result);
                    }
                });
            }
        }).start();
    }

    private void handle(HttpUtils.HttpResult result) {
        // Any status other than 200 shows a generic network toast and skips onResponse entirely.
        if (result.statusCode != HttpURLConnection.HTTP_OK) {
            Logger.getInstance().logError("[" + url + "] 请求失败：" + result.statusCode + " " + result.body);
            YhSdkToast.getInstance().show(activity, "网络异常，请稍后再试");
            return;
        }
        try {
            // A body that is not a JSON object and a JSONException thrown inside onResponse both
            // end in the same data-error toast.
            onResponse(new JSONObject(result.body));
        } catch (JSONException e) {
            Logger.getInstance().logException("[" + url + "] 返回数据异常：", e);
            YhSdkToast.getInstance().show(activity, "服务器返回数据异常");
        }
    }

    private static String encode(AccountService.ParamSource source) {
        StringBuilder body = new StringBuilder();
        try {
            for (AccountService.Param param : source.getAllParams()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Names and values are UTF-8 form-encoded and joined with '&'; for example, uid
                // "1" and name "a b" give "uid=1&name=a+b".
                body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return body.toString();
    }
}
