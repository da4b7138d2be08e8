/*
 * Handles the uid option toggling. When it is selected, the input field is made visible, the uid
 * hint is set and the checked radio icon is shown. When it is deselected, only the unchecked icon
 * is swapped in, so the hint and visibility stay as they were.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welrirel.guildsdk.util.DrawableResolver;

class UidModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	UidModeCheckedListener(FindPwdViewHolder viewHolder, Activity activity, RadioButton button) {
		this.owner = viewHolder;
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Only this option forces the field visible, so switching from phone to uid leaves it
			// shown.
			owner.inputField.setVisibility(View.VISIBLE);
			owner.inputField.setHint(owner.activityHelper.getStringResource(this.activity, "findpwd_uid_edtx_hint"));
			button.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getInstance().getDrawable(activity, owner.resourcePrefix + "yhsdk_radio_checked.png", 1.2F), null, null, null);
		} else {
			button.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getInstance().getDrawable(activity, owner.resourcePrefix + "yhsdk_radio_uncheck.png", 1.2F), null, null, null);
		}
	}

	private final FindPwdViewHolder owner;
	private final Activity activity;
	private final RadioButton button;
}
