package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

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
        target = ActivityTarget.valueOf(getIntent().getStringExtra(TARGET));
        Bundle extras = getIntent().getExtras();
        View page;
        switch (target) {
        case ACCOUNT_LOGIN_ACTIVITY:
            page = new LoginForm(this, extras).view;
            break;
        default:
            finish();
            return;
        }
        setContentView(page);
    }
}
