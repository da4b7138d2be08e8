/*
 * Shows a bar with back and close above a WebView that loads the "url" extra. The WebView is kept
 * in a field that is not private. The back and close listeners, which are given this activity, can
 * therefore reach it.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrirel.guildsdk.util.DrawableResolver;

/** A mine-page link: the intent's "url" in a WebView, with back (in the page's history) and close. */
public class FloatWindowActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrawableResolver strings = DrawableResolver.getInstance();

        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText(strings.getString(this, "float_back"));
        back.setOnClickListener(new FloatWindowBackClickListener(this));
        bar.addView(back);
        Button close = new Button(this);
        close.setText(strings.getString(this, "float_close"));
        close.setOnClickListener(new FloatWindowCloseClickListener(this));
        bar.addView(close);
        view.addView(bar);
        webView = new WebView(this);
        // Links open in this WebView, so back steps through them.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Height 0 with weight 1 makes the WebView take all the height the bar leaves.
        view.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(view);
    }
}
