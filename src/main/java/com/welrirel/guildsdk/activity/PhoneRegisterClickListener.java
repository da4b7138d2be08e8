/*
 * Click handler that asks AccountService to navigate from the current activity to the phone
 * registration screen, passing null as the third argument; the form's own field values are not
 * read.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;

class PhoneRegisterClickListener implements android.view.View.OnClickListener {
    private final LoginForm owner;
    private final Activity activity;
    
    PhoneRegisterClickListener(LoginForm owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        AccountService.getInstance().navigate(activity,
                ActivityTarget.PHONE_REGISTER_ACTIVITY, null);
    }
}
// End - PhoneRegisterClickListener
