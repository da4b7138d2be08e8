/*
 * Watches a PhoneRegisterPage's phone-number field and, after every edit, recomputes the page's
 * accountValid flag by comparing the text with parent.account, the number last submitted for a
 * code. Either way the button's label is reset to the same login string.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class AccountTextWatcher implements TextWatcher{
    final PhoneRegisterPage parent;
    final Button button;
    final Activity _activity;
    final CountDownTimer mCountDownTimer;

    AccountTextWatcher(PhoneRegisterPage parent,Button button,Activity activity,CountDownTimer countDownTimer) {
	    this.parent=parent;
	    this.button=button;
	    this._activity=activity;
	    this.mCountDownTimer=countDownTimer;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /* (非 Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
	    // A null parent.account makes every edit invalid. On a match the timer's finish handler is
	    // called directly instead of waiting for the countdown to run out.
	    if(parent.account!=null&&s!=null&&parent.account.equals(s.toString())){
	    	parent.accountValid=true;
	    	button.setText(parent.strings.getString(_activity,"login_account_btn"));
	    	mCountDownTimer.onFinish();
	    }
	    else{
	    	parent.accountValid=false;
	    	button.setText(parent.strings.getString(_activity,"login_account_btn"));
	    }
    }
    
}
