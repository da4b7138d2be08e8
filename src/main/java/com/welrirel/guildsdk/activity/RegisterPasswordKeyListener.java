/*
 * Restricts a RegisterPage text field to ASCII letters and digits and marks it as a password
 * field. NumberKeyListener drops any typed or pasted character that is absent from
 * getAcceptedChars.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key filter for RegisterPage input that allows only ASCII letters and digits.
 */
class RegisterPasswordKeyListener extends NumberKeyListener {
	
    final RegisterPage parent;

    RegisterPasswordKeyListener(RegisterPage parent) {
	    super();
	    this.parent=parent;
    }

    @Override
    protected char[] getAcceptedChars() {
	    // 62 characters in all: the ten digits and the 26 lower-case and 26 upper-case letters.
	    // Anything else, spaces and punctuation included, is filtered out.
	    return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    @Override
    public int getInputType() {
	    // Text is masked as a password, and keyboard suggestions are turned off.
	    return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

}
