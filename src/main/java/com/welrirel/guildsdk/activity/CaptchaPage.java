/*
 * Builds a horizontal row for the login page: a code field taking the spare width and a captcha
 * image whose click listener draws a new code. refresh calls that listener with a null view, so
 * the first drawing and every click take one path. verify checks the typed text against the
 * CaptchaGenerator singleton.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrirel.guildsdk.services.CaptchaGenerator;
import com.welrirel.guildsdk.util.DrawableResolver;

/**
 * The captcha row of the login page: the typed code and the image, which a click redraws.
 */
public class CaptchaPage {
    final LinearLayout view;

    final EditText codeField;

    private final CaptchaClickListener clickListener;

    CaptchaPage(Activity activity) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);

        codeField = new EditText(activity);
        codeField.setHint(DrawableResolver.getInstance().getString(activity, "login_captcha_hint"));
        codeField.setSingleLine(true);
        codeField.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 makes the field fill whatever the image leaves.
        view.addView(codeField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageView image = new ImageView(activity);
        clickListener = new CaptchaClickListener(this, image);
        image.setOnClickListener(clickListener);
        view.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Must come after clickListener is assigned, since refresh goes through it.
        refresh();
    }

    /** Whether the typed code matches the image. */
    public boolean verify() {
        return CaptchaGenerator.getInstance().verify(codeField.getText().toString());
    }

    /** Draws a new code. */
    public void refresh() {
        clickListener.onClick(null);
    }
}
