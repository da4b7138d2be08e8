/*
 * Updates the find-password form when the phone option toggles. On selection it sets the input
 * hint from a string resource and shows the checked radio icon; on deselection it shows the
 * unchecked icon. Icon file names are prefixed with the holder's resource prefix.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welrirel.guildsdk.util.DrawableResolver;

class PhoneModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	PhoneModeCheckedListener(FindPwdViewHolder viewHolder, Activity activity, RadioButton button) {
		this.owner = viewHolder;
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unlike the uid listener, this leaves the input field's visibility unchanged, and the
		// hint is replaced only when an option is selected.
		if (isChecked) {
			owner.inputField.setHint(owner.activityHelper.getStringResource(this.activity, "findpwd_phone_edtx_hint"));
			button.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getInstance().getDrawable(activity, owner.resourcePrefix + "yhsdk_radio_checked.png", 1.2F), null, null, null);
		} else {
			button.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getInstance().getDrawable(activity, owner.resourcePrefix + "yhsdk_radio_uncheck.png", 1.2F), null, null, null);
		}
	}

	private final FindPwdViewHolder owner;
	private final Activity activity;
	private final RadioButton button;
}
