/*
 * Hosts every SDK page in one activity. onCreate reads the TARGET extra as an ActivityTarget name,
 * builds that page's view from the other extras, and sets it inside a ScrollView. Pages are either
 * objects that expose a view field or AccountPages builders.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.welrirel.guildsdk.util.DrawableResolver;

/**
 * The Activity that shows one SDK page: the ActivityTarget named by the TARGET extra, built with the
 * other extras.
 */
public class ActivityHelper extends Activity {
    public static final String TARGET = "yhsdk_target";

    ActivityTarget target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // valueOf throws IllegalArgumentException for a name that no constant has.
        target = ActivityTarget.valueOf(getIntent().getStringExtra(TARGET));
        Bundle extras = getIntent().getExtras();
        View page;
        switch (target) {
        case ACCOUNT_LOGIN_ACTIVITY:
            page = new LoginForm(this, extras).view;
            break;
        case PHONE_REGISTER_ACTIVITY:
            // One target, two pages: a phone extra selects RegisterPage, otherwise
            // PhoneRegisterPage shows.
            page = extras != null && extras.getString("phone") != null ? new RegisterPage(this, extras).view
                    : new PhoneRegisterPage(this).view;
            break;
        case ACCOUNT_REGISTER_ACTIVITY:
            page = AccountPages.accountRegisterPage(this, extras);
            break;
        case FIND_PWD_ACTIVITY:
            page = new FindPwdViewHolder(this).view;
            break;
        case FIND_PWD_TYPE_ACTIVITY:
            page = AccountPages.findPwdTypePage(this, extras);
            break;
        case PHONE_VERIFY_ACTIVITY:
        // Phone verify and the find-password code page share ResetPasswordPage, built with the
        // same extras.
        case FIND_PWD_VCODE_ACTIVITY:
            page = new ResetPasswordPage(this, extras).view;
            break;
        case FIND_PWD_FINISH_ACTIVITY:
            page = AccountPages.findPwdFinishPage(this, extras);
            break;
        default:
            finish();
            return;
        }
        ScrollView scroll = new ScrollView(this);
        // Fills the viewport so short pages still take the full height.
        scroll.setFillViewport(true);
        scroll.addView(page);
        setContentView(scroll);
    }

    /** The SDK text of key, for the find-password page's hints. */
    CharSequence getStringResource(Activity activity, String key) {
        return DrawableResolver.getInstance().getString(activity, key);
    }
}
