/*
 * Builds a small message dialog entirely in code: a white rounded vertical box with a centred
 * title, a grey message and one button, handed to YHDialog as its content.
 */
package com.welrirel.guildsdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with a title and one OK button; OK dismisses it unless a listener is set.
 */
public class OkDialog extends YHDialog {
    private final Button okButton;

    public OkDialog(Activity activity, String title, String msg, boolean cancelable) {
        // This extra constructor lets the same new LinearLayout reach both super and the
        // constructor body, since the instance can't be used before super runs.
        this(activity, new LinearLayout(activity), title, msg, cancelable);
    }

    private OkDialog(Activity activity, LinearLayout content, String title, String msg, boolean cancelable) {
        super(activity, content, cancelable);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding, corner radius and message padding are raw pixels; only the title's size of 18
        // is in sp.
        content.setPadding(30, 20, 30, 20);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12);
        content.setBackground(background);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);

        TextView msgView = new TextView(activity);
        msgView.setText(msg);
        msgView.setTextColor(Color.DKGRAY);
        msgView.setPadding(0, 20, 0, 20);
        content.addView(msgView);

        okButton = new Button(activity);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(okButton);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        // Replaces the default dismiss listener, so a listener that wants the dialog closed must
        // dismiss it itself.
        okButton.setOnClickListener(listener);
    }
}
