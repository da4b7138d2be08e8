/*
 * Flips LoginForm's remember-password flag on each tap, swaps the checkbox background to match the
 * new value, and saves it under the "remPwdKey" preference.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.util.ResourceUtils;

class RememberPasswordClickListener implements View.OnClickListener {
    private final LoginForm owner;
    private final Activity activity;
    
    RememberPasswordClickListener(LoginForm owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The image is picked from the old value before the flip: true shows the unchecked image
        // because the flag is about to become false.
        if(owner.rememberPassword) {
            owner.rememberView.setBackgroundDrawable(ResourceUtils
                    .getDrawable(activity, "yhsdk_checkbox_uncheck.png"));
        } else {
            owner.rememberView.setBackgroundDrawable(ResourceUtils
                    .getDrawable(activity, "yhsdk_remenber_checked.png"));
        }
        owner.rememberPassword = !owner.rememberPassword;
        owner.prefsEditor.putBoolean("remPwdKey", owner.rememberPassword);
        // commit() writes synchronously, so the setting is stored before the click returns.
        owner.prefsEditor.commit();
    }
}
// End - RememberPasswordClickListener
