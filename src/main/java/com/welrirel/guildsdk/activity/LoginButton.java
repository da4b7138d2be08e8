/*
 * Login button for LoginForm that checks the username, then the password, and stops at the first
 * failure with a toast. Only when both pass does it send the raw field text to
 * AccountService.login. Exceptions thrown while submitting are logged and reported with a generic
 * failure toast instead of leaving the click.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.Logger;
import com.welrirel.guildsdk.util.Validator;
import com.welrirel.guildsdk.widget.YhSdkButton;
import com.yh.cs.sdk.common.YhSdkToast;

class LoginButton extends YhSdkButton {
    private final LoginForm owner;
    private final Activity activity;
    
    LoginButton(LoginForm owner, Context context, String text,
            Activity activity) {
        super(context, text);
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void click(View v) {
        if(owner.usernameField != null
                && TextUtils.isEmpty(owner.usernameField.getText())) {
            YhSdkToast.getInstance().show(activity,
                    owner.strings.getString(activity, "login_uid_is_empty"));
            return;
        }
        // A length outside 4 to 12 reuses the empty-username message, so a 3-character name shows
        // the same toast as a blank one.
        if(!Validator.isLengthBetween(owner.usernameField.getText().toString(), 4, 12)) {
            YhSdkToast.getInstance().show(activity,
                    owner.strings.getString(activity, "login_uid_is_empty"));
            return;
        }
        if(owner.passwordField != null
                && TextUtils.isEmpty(owner.passwordField.getText())) {
            YhSdkToast.getInstance().show(activity,
                    owner.strings.getString(activity, "login_pwd_is_empty"));
            return;
        }
        // Likewise a password outside 6 to 12, such as one of 5 characters, reports the
        // empty-password message.
        if(!Validator.isLengthBetween(owner.passwordField.getText().toString(), 6, 12)) {
            YhSdkToast.getInstance().show(activity,
                    owner.strings.getString(activity, "login_pwd_is_empty"));
            return;
        }
        try {
            AccountService.getInstance().login(activity,
                    owner.usernameField.getText(),
                    owner.passwordField.getText());
        } catch(Exception e) {
            Logger.getInstance().logException("[ 账号登录 ] 提交信息异常：", e);
            YhSdkToast.getInstance().show(activity,
                    owner.strings.getString(activity, "login_excep_toast"));
        }
    }
}
// End - LoginButton
