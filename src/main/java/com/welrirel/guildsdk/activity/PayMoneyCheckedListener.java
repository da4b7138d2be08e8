/*
 * Swaps a radio button's background between checked and unchecked images, loaded through the
 * drawable resolver, each time its checked state changes.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welrirel.guildsdk.util.DrawableResolver;

class PayMoneyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final PayViewHolder owner;
	final RadioButton checkButton;
	final Activity activity;
	
	PayMoneyCheckedListener(PayViewHolder owner, RadioButton checkButton, Activity activity) {
		this.owner = owner;
		this.checkButton = checkButton;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The stored button is restyled rather than buttonView, so registering this on another
		// button would let that button's state drive this one's image.
		if(isChecked){
			checkButton.setBackgroundDrawable(DrawableResolver.getInstance().getDrawable(activity, "yhsdk_pay_money_checked.png"));
		}else {
			checkButton.setBackgroundDrawable(DrawableResolver.getInstance().getDrawable(activity, "yhsdk_pay_money_uncheck.png"));
		}
		
	}
}
