/*
 * Key listener for the account register page's password. It lets only ASCII letters and digits
 * through, and its password input type is what makes AccountPages.field mask the field.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class AccountRegisterPasswordKeyListener extends NumberKeyListener {
	
    final ActivityHelper parent;

    AccountRegisterPasswordKeyListener(ActivityHelper activity) {
	    super();
	    this.parent=activity;
    }

    @Override
    protected char[] getAcceptedChars() {
    		// Same character set as RegisterPasswordKeyListener: ASCII letters and digits only.
    		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
	    // Input is masked as a password, with suggestions off.
	    return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

}
