/*
 * Limits the username field to ASCII letters, digits and the underscore, discarding any other
 * typed character, and requests a plain text keyboard with suggestions turned off.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class UsernameKeyListener extends NumberKeyListener {
    private final LoginForm host;
    
    UsernameKeyListener(LoginForm form) {
        host = form;
    }
    
    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"
                .toCharArray();
    }
    
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
// End - UsernameKeyListener
