/*
 * Restricts a text field to ASCII letters and digits, and reports a masked password input type
 * with suggestions turned off.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 输入键盘监听
 * 
 */
class AlphaNumericKeyListener extends NumberKeyListener {

  final ResetPasswordPage owner;

  AlphaNumericKeyListener(ResetPasswordPage owner) {
    this.owner = owner;
  }

  @Override
  protected char[] getAcceptedChars() {
    // NumberKeyListener drops any typed character that is not among these 62.
    return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        .toCharArray();
  }

  @Override
  public int getInputType() {
    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
  }

}
