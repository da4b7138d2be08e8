// Stand-in for the ulopay H5 library's WebViewManager: shows the WeChat H5 pay page of a prepay URL
// in a WebView dialog over the activity.
package com.ulopay.android.h5_library.manager;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

public class WebViewManager {
    private final Activity activity;
    private final boolean cancelable;

    public WebViewManager(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    public void showWeiXinView(String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setContentView(webView);
        dialog.show();
    }
}
