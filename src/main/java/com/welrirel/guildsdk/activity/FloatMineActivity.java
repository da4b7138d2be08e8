/*
 * Builds the float menu's mine page as a vertical column: a title, three link rows and a close
 * button. The three labels come from the keys float_mine_link1 to float_mine_link3. Each label is
 * paired by index with the listener in the same slot of links, and each listener gets this
 * activity, so they share the intent created first.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.util.DrawableResolver;

/** The float menu's mine page: three links, each opened in FloatWindowActivity, and close. */
public class FloatMineActivity extends Activity {
    /** Opens FloatWindowActivity; each link puts its "url" in it. */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any link exists, so a link listener never finds it null.
        intent = new Intent(this, FloatWindowActivity.class);
        DrawableResolver strings = DrawableResolver.getInstance();

        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(250, 251, 252));
        TextView title = new TextView(this);
        title.setText(strings.getString(this, "float_mine"));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        view.addView(title);
        View.OnClickListener[] links = { new FloatMineBaiduLinkClickListener(this),
                new FloatMineBaiduLinkSecondClickListener(this), new FloatMineBaiduLinkThirdClickListener(this) };
        // The label key is built from i + 1, so i = 0 reads float_mine_link1 and gets the first
        // listener; reordering links changes which label opens what.
        for (int i = 0; i < links.length; i++) {
            TextView link = new TextView(this);
            link.setText(strings.getString(this, "float_mine_link" + (i + 1)));
            link.setTextColor(Color.rgb(51, 102, 204));
            link.setPadding(24, 24, 24, 24);
            link.setOnClickListener(links[i]);
            view.addView(link);
        }
        Button close = new Button(this);
        close.setText(strings.getString(this, "float_close"));
        close.setOnClickListener(new FloatMineCloseClickListener(this));
        view.addView(close);
        setContentView(view);
    }
}
