/*
 * Subclasses build one instance per request, call execute with the JSON body as the first
 * argument, and implement onSuccess and onError. The background step records a failure in error
 * instead of throwing. onPostExecute checks error first, so exactly one of the two callbacks runs.
 */
package com.welrirel.nsdk.util;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the request JSON to its URL off the main thread, then, on the main thread, calls onSuccess
 * with the reply JSON, or onError with what went wrong (no reply, an HTTP error, a reply that
 * isn't JSON or that onSuccess can't read).
 */
public abstract class ApiTask extends AsyncTask<String, Void, String> {
    private final String url;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private String error = null;

    protected ApiTask(Activity activity, String url) {
        this.url = url;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(params[0].getBytes("UTF-8"));
            }
            // Any code other than 200, other 2xx codes included, counts as an error, e.g. "HTTP
            // 500".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + conn.getResponseCode();
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, and the > 0 test stops there.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, from a malformed URL to a timeout, is stored as its toString text.
            error = String.valueOf(e);
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        if (error != null) {
            onError(error);
            return;
        }
        try {
            // A reply that isn't a JSON object throws here, and so does onSuccess when it can't
            // read a field; both cases go to onError.
            onSuccess(new JSONObject(reply));
        } catch (JSONException e) {
            onError(String.valueOf(e));
        }
    }

    protected abstract void onError(String err);

    protected abstract void onSuccess(JSONObject reply) throws JSONException;
}
