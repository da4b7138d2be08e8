/*
 * Builds the login column from top to bottom, adding the captcha only when AccountService has
 * counted a failure, and fills the fields last. Settings come from the "yhsdk" preferences.
 * rememberPassword and prefsEditor are kept as fields, so the remember row's listener, given this
 * form, can flip the flag and save it. The account dropdown, speed login and prefill all read the
 * same AccountService account store. A captcha page made here is handed to the service, so the
 * service can reach it later.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.util.ResourceUtils;
import com.welrirel.guildsdk.widget.PopupDropdown;
import com.welrirel.guildsdk.widget.SpeedButton;

import org.json.JSONObject;

/**
 * The account login page: account (with the saved-accounts dropdown) and password, the captcha after a
 * wrong password, remember password, login, guest login, phone register and the customer-service call.
 * The extras "username" / "password" prefill the fields; otherwise the last account is shown, with its
 * password when remember password is on.
 */
class LoginForm {
    final DrawableResolver strings = DrawableResolver.getInstance();

    final LinearLayout view;

    final EditText usernameField;

    final EditText passwordField;

    boolean rememberPassword;

    final View rememberView;

    final SharedPreferences.Editor prefsEditor;

    LoginForm(final Activity activity, Bundle extras) {
        SharedPreferences prefs = activity.getSharedPreferences("yhsdk", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // With no saved value, remember password counts as on.
        rememberPassword = prefs.getBoolean("remPwdKey", true);
        // Padding is 5% of the screen width; a width of 1080 gives (int) 54.0 = 54 on every side.
        int padding = (int) (DisplayConfig.metrics.screenWidth * 0.05);

        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(250, 251, 252));
        view.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(strings.getString(activity, "login_title"));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        view.addView(title);

        LinearLayout accountRow = new LinearLayout(activity);
        usernameField = new EditText(activity);
        usernameField.setKeyListener(new UsernameKeyListener(this));
        usernameField.setHint(strings.getString(activity, "login_uid_hint"));
        usernameField.setSingleLine(true);
        usernameField.setTextColor(Color.BLACK);
        accountRow.addView(usernameField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final Button dropButton = new Button(activity);
        dropButton.setText("▼");
        accountRow.addView(dropButton);
        view.addView(accountRow);

        passwordField = new EditText(activity);
        passwordField.setKeyListener(new PasswordKeyListener(this));
        passwordField.setSingleLine(true);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.setHint(strings.getString(activity, "login_pwd_hint"));
        passwordField.setTextColor(Color.BLACK);
        view.addView(passwordField);

        // The dropdown is built fresh on each click from the store's accounts, so accounts saved
        // since the page opened appear. It is given the field height and both fields to fill.
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupDropdown(activity, AccountService.getInstance().getAccountStore(activity).getAllAccounts(),
                        usernameField.getHeight()).create(usernameField, usernameField, passwordField);
            }
        });

        AccountService service = AccountService.getInstance();
        // Decided once, when the form is built: a form made while failCount is 0 has no captcha,
        // however many failures come later.
        if (service.failCount > 0) {
            CaptchaPage captchaPage = new CaptchaPage(activity);
            // Registering the page with the service lets the service reach the captcha this form
            // shows.
            service.captchaPage = captchaPage;
            view.addView(captchaPage.view);
        }

        LinearLayout rememberRow = new LinearLayout(activity);
        rememberRow.setGravity(Gravity.CENTER_VERTICAL);
        rememberView = new ImageView(activity);
        // The checkbox image follows the saved flag at build time.
        rememberView.setBackgroundDrawable(ResourceUtils.getDrawable(activity,
                rememberPassword ? "yhsdk_remenber_checked.png" : "yhsdk_checkbox_uncheck.png"));
        rememberRow.addView(rememberView);
        TextView rememberText = new TextView(activity);
        rememberText.setText(strings.getString(activity, "login_remember_pwd"));
        rememberText.setTextColor(Color.DKGRAY);
        rememberRow.addView(rememberText);
        rememberRow.setOnClickListener(new RememberPasswordClickListener(this, activity));
        view.addView(rememberRow);

        view.addView(new LoginButton(this, activity, strings.getString(activity, "login_btn"), activity));
        view.addView(new SpeedButton(activity, strings.getString(activity, "login_speed_btn")) {
            @Override
            public void click(View v) {
                // With an account typed, the speed button checks that account with the password.
                // With the account empty it calls speedLogin, passing the password field's
                // Editable rather than a String.
                if (usernameField.getText().length() > 0) {
                    AccountService.getInstance().checkAccount(activity, usernameField.getText().toString(),
                            passwordField.getText().toString());
                } else {
                    AccountService.getInstance().speedLogin(activity, passwordField.getText());
                }
            }
        });

        LinearLayout linkRow = new LinearLayout(activity);
        linkRow.setPadding(0, padding, 0, 0);
        TextView registerLink = new TextView(activity);
        registerLink.setText(strings.getString(activity, "login_phone_register"));
        registerLink.setTextColor(Color.rgb(51, 102, 204));
        registerLink.setOnClickListener(new PhoneRegisterClickListener(this, activity));
        linkRow.addView(registerLink, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView serviceLink = new TextView(activity);
        serviceLink.setText(strings.getString(activity, "login_service_call"));
        serviceLink.setTextColor(Color.rgb(51, 102, 204));
        serviceLink.setOnClickListener(new ServiceCallClickListener(this, activity));
        linkRow.addView(serviceLink);
        view.addView(linkRow);

        // Extras win only when they carry a username. A missing "password" extra then leaves the
        // password field empty.
        if (extras != null && extras.getString("username") != null) {
            usernameField.setText(extras.getString("username"));
            passwordField.setText(extras.getString("password"));
        } else {
            // Otherwise the store's current account fills the form; optString gives "" for a
            // missing key.
            JSONObject current = service.getAccountStore(activity).getCurrentAccount();
            if (current != null) {
                usernameField.setText(current.optString("username"));
                // The saved password is shown only when remember password is on.
                if (rememberPassword) {
                    passwordField.setText(current.optString("password"));
                }
            }
        }
    }
}
