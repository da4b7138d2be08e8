/*
 * Restricts an account text field to ASCII letters and digits: NumberKeyListener drops any
 * character not returned by getAcceptedChars, and getInputType requests a plain text keyboard with
 * suggestions off.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 允许输入的字符
 */
class AccountKeyListener extends NumberKeyListener {
    private final ActivityHelper helper;
    
    AccountKeyListener(ActivityHelper helper) {
        this.helper = helper;
    }
    
    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .toCharArray();
    }
    
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
// End - AccountKeyListener
