/*
 * Limits the password field to ASCII letters and digits, dropping any other typed character, and
 * requests a text keyboard with suggestions turned off.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class PasswordKeyListener extends NumberKeyListener {
    private final LoginForm host;
    
    PasswordKeyListener(LoginForm form) {
        host = form;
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
// End - PasswordKeyListener
