/*
 * Makes the area-code field's cursor visible on tap; nothing in this listener hides it again.
 */
package com.welrirel.guildsdk.activity;

import android.view.View;

class CursorVisibleClickListener implements View.OnClickListener {
	
	CursorVisibleClickListener(FindPwdViewHolder viewHolder) {
		this.owner = viewHolder;
	}

	@Override
	public void onClick(View v) {
		owner.areaCodeField.setCursorVisible(true);
	}

	private final FindPwdViewHolder owner;
}
