/*
 * Limits the find-password input to letters, digits and underscore, typed as plain text.
 */
package com.welrirel.guildsdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class FindPwdInputKeyListener extends NumberKeyListener {
	
	FindPwdInputKeyListener(FindPwdViewHolder viewHolder) {
		this.owner = viewHolder;
	}
	
	/**
	 * The characters that are used.
	 */
	@Override
	protected char[] getAcceptedChars() {
		// Only ASCII digits, letters and underscore are accepted; any other typed or pasted
		// character is dropped.
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
	}
	
	@Override
	public int getInputType() {
		// Without the password variation the text shows unmasked, and suggestions stay off.
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
	}
	
	private final FindPwdViewHolder owner;
}
