/*
 * Builds phone register step 2. It takes the phone from the "phone" extra and shows the sent
 * message with that number. It then lays out code and password fields, a resend button tied to a
 * 60-second countdown, a register button and a bottom bar to find password. The countdown starts
 * last in the constructor, so it runs from the moment the page is built. Registering sends the
 * phone, code and password to AccountService only after the phone, code and password checks pass.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.util.Validator;

/**
 * Phone register, step 2: the code sent to the phone (extra "phone") and the password; resend after
 * the countdown.
 */
class RegisterPage {
    final DrawableResolver strings = DrawableResolver.getInstance();

    final LinearLayout view;

    final TextView resendButton;

    private final Activity activity;

    private final String phone;

    RegisterPage(final Activity activity, Bundle extras) {
        this.activity = activity;
        // extras must not be null here; a missing "phone" gives null, which checkInput rejects
        // later.
        phone = extras.getString("phone");
        view = AccountPages.column(activity, "phone_register_title");
        // The phone number is formatted into the vcode_sent text.
        AccountPages.text(activity, view, String.format(strings.getString(activity, "vcode_sent"), phone));
        final EditText vcodeField = AccountPages.field(activity, view, "vcode_hint", DigitsKeyListener.getInstance("0123456789"));
        final EditText passwordField = AccountPages.field(activity, view, "register_pwd_hint", new RegisterPasswordKeyListener(this));
        CountDownTimer timer = new RegisterVcodeCountDownTimer(this, 60000, 1000, activity);
        resendButton = AccountPages.button(activity, view, "phone_vcode_reget", new ResendCodeClickListener(this, activity, phone, timer));
        AccountPages.button(activity, view, "register_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vcode = vcodeField.getText().toString();
                String password = passwordField.getText().toString();
                // checkInput returns true when the phone is bad, so true means stop here, after it
                // has shown its toast.
                if (checkInput()) {
                    return;
                } else if (Validator.isEmpty(vcode)) {
                    AccountPages.toast(activity, "vcode_hint");
                } else if (!Validator.isLengthBetween(password, 6, 12)) {
                    AccountPages.toast(activity, "login_pwd_is_empty");
                } else {
                    AccountService.getInstance().registerPhone(activity, phone, vcode, password);
                }
            }
        });
        AccountPages.bottomBar(activity, view, "findpwd_title", ActivityTarget.FIND_PWD_ACTIVITY);
        // Started after resendButton is assigned, since the timer is given this page.
        timer.start();
    }

    /** True (and says so) when the phone number is not one. */
    boolean checkInput() {
        // A null phone is refused the same way as a malformed one.
        if (phone == null || !phone.matches("^1[0-9]{10}$")) {
            AccountPages.toast(activity, "phone_error");
            return true;
        }
        return false;
    }
}
