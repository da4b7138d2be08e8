/*
 * Empties the holder's input field on tap, leaving the area-code field untouched.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	ClearTextClickListener(FindPwdViewHolder viewHolder) {
		this.owner = viewHolder;
	}
	
	@Override
	public void onClick(View v) {
		owner.inputField.setText("");
	}
	
	private final FindPwdViewHolder owner;

}
