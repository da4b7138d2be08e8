/*
 * Starts a code request from a PhoneRegisterPage once checkAccount passes. It locks the number
 * field, sets sending, stores the typed number as parent.account and passes the button, timer and
 * field to AccountService.sendCode.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.welrirel.guildsdk.services.AccountService;

class SendCodeClickListener implements android.view.View.OnClickListener {
    final PhoneRegisterPage parent;
    final Activity _activity;
    final Button button;
    final CountDownTimer mCountDownTimer;

    SendCodeClickListener(PhoneRegisterPage parent, Activity activity, Button button, CountDownTimer countDownTimer) {
	    this.parent=parent;
	    this._activity=activity;
	    this.button=button;
	    this.mCountDownTimer=countDownTimer;
    }

    @Override
    public void onClick(View v) {
    	if (!parent.checkAccount(_activity))
    		return;
		//sendcode action.
		parent.accountInput.setEnabled(false);
		parent.sending=true;
		try {
			parent.account=parent.accountInput.getText().toString();
			// sendCode gets the accountValid value from before this click. The flag becomes true
			// only if the call returns without throwing. On failure the field is unlocked and
			// sending is cleared.
			AccountService.getInstance().sendCode(_activity, button, mCountDownTimer, parent.accountInput, parent.accountValid);
			parent.accountValid=true;
		} catch (Exception e) {
			e.printStackTrace();
			parent.accountInput.setEnabled(true);
			parent.sending=false;
		}
    }

}
