/*
 * Builds phone register step 1: a digits-only phone field, a resend label, a next button, an
 * account-register link and a bottom bar to find password. One ResendCodeTimer is shared by the
 * resend label, the next button's listener and the field's text watcher. Those listeners get this
 * page, so they read and set account, accountValid and sending.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DrawableResolver;

/**
 * Phone register, step 1: the phone number gets a code ("next"); "next" again with the same number
 * goes on to RegisterPage. The resend label counts down, then resends. Also the way to account
 * register and find password.
 */
class PhoneRegisterPage {
    final DrawableResolver strings = DrawableResolver.getInstance();

    final LinearLayout view;

    final EditText accountInput;

    final TextView resendButton;

    /** The number the code was last sent to. */
    String account;

    boolean accountValid;

    boolean sending;

    PhoneRegisterPage(final Activity activity) {
        view = AccountPages.column(activity, "phone_register_title");
        accountInput = AccountPages.field(activity, view, "phone_hint", DigitsKeyListener.getInstance("0123456789"));
        // 60000 ms in total with a 1000 ms tick gives up to 60 ticks.
        final CountDownTimer timer = new ResendCodeTimer(this, 60000, 1000, activity);
        // The resend label starts with no text and is not clickable.
        resendButton = AccountPages.text(activity, view, "");
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend goes to the stored account, not to what the field holds now.
                AccountService.getInstance().resendCode(activity, account, timer);
            }
        });
        resendButton.setClickable(false);
        // The button is made without a listener because its listener needs the button itself.
        Button next = AccountPages.button(activity, view, "login_account_btn", null);
        next.setOnClickListener(new SendCodeClickListener(this, activity, next, timer));
        accountInput.addTextChangedListener(new AccountTextWatcher(this, next, activity, timer));
        TextView accountRegister = AccountPages.text(activity, view, strings.getString(activity, "account_register_title"));
        accountRegister.setTextColor(Color.rgb(51, 102, 204));
        accountRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountService.getInstance().newAccount(activity);
            }
        });
        AccountPages.bottomBar(activity, view, "findpwd_title", ActivityTarget.FIND_PWD_ACTIVITY);
    }

    /** Whether the typed phone number is one; says why not. */
    boolean checkAccount(Activity activity) {
        // The pattern wants "1" followed by ten more digits. Eleven digits starting with 1 pass;
        // ten digits, or a leading 2, fail with the phone_error toast.
        if (!accountInput.getText().toString().matches("^1[0-9]{10}$")) {
            AccountPages.toast(activity, "phone_error");
            return false;
        }
        return true;
    }
}
