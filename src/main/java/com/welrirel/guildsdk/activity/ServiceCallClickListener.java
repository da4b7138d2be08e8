/*
 * Click handler that opens customer service through AccountService.callService for the current
 * activity. Any exception is caught and its stack trace printed, so a failure shows no message and
 * leaves the login screen unchanged.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;

class ServiceCallClickListener implements android.view.View.OnClickListener {
    private final LoginForm owner;
    private final Activity activity;
    
    ServiceCallClickListener(LoginForm owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        try {
            AccountService.getInstance().callService(activity);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
// End - ServiceCallClickListener
