/*
 * Builds the reset-password column: a line saying where the code was sent, a digits-only code
 * field, a letters-and-digits password field, a resend button, a reset button and a bottom bar
 * that leads to phone registration. The reset button checks the phone first, then the code, then
 * the password length. Only when all three pass does it call AccountService.resetPassword. A
 * 60-second timer is started as the last step of the constructor, after every view exists.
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
 * Find password, the code and the new password: the code went to the phone "contract"; with
 * "account" the account's password is reset, without it the phone's account's.
 */
class ResetPasswordPage {
    final DrawableResolver stringProvider = DrawableResolver.getInstance();

    final LinearLayout view;

    final TextView vcodeButton;

    private final Activity activity;

    private final String contract;

    ResetPasswordPage(final Activity activity, Bundle extras) {
        this.activity = activity;
        contract = extras.getString("contract");
        // This may be null. It is passed on unchanged, and AccountService.resetPassword then
        // chooses the phone-based request.
        final String account = extras.getString("account");
        view = AccountPages.column(activity, "findpwd_title");
        AccountPages.text(activity, view, String.format(stringProvider.getString(activity, "vcode_sent"), contract));
        final EditText vcodeField = AccountPages.field(activity, view, "vcode_hint", DigitsKeyListener.getInstance("0123456789"));
        final EditText passwordField = AccountPages.field(activity, view, "findpwd_pwd_hint", new AlphaNumericKeyListener(this));
        // Runs 60000 ms in 1000 ms steps, which is about 60 ticks before it finishes.
        CountDownTimer timer = new VcodeCountDownTimer(this, 60000, 1000, activity);
        vcodeButton = AccountPages.button(activity, view, "phone_vcode_reget", new ResendVcodeClickListener(this, activity, contract, account));
        AccountPages.button(activity, view, "findpwd_reset_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vcode = vcodeField.getText().toString();
                String password = passwordField.getText().toString();
                // The phone check comes first, so a page opened without a contract only ever shows
                // phone_error on click, whatever the fields hold.
                if (hasError()) {
                    return;
                } else if (Validator.isEmpty(vcode)) {
                    AccountPages.toast(activity, "vcode_hint");
                } else if (!Validator.isLengthBetween(password, 6, 12)) {
                    // Any password that fails the 6-to-12 length check gets this toast key.
                    AccountPages.toast(activity, "login_pwd_is_empty");
                } else {
                    AccountService.getInstance().resetPassword(activity, account, contract, vcode, password);
                }
            }
        });
        AccountPages.bottomBar(activity, view, "phone_register_title", ActivityTarget.PHONE_REGISTER_ACTIVITY);
        timer.start();
    }

    /** True (and says so) when there is no phone to send the code to. */
    boolean hasError() {
        // Only the contract is tested here; an empty or missing account does not count as an
        // error.
        if (Validator.isEmpty(contract)) {
            AccountPages.toast(activity, "phone_error");
            return true;
        }
        return false;
    }
}
