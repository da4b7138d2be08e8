/*
 * Handles a tap by fetching area codes from the account service for this activity. When any codes
 * exist, it opens a popup list in the given layout, tied to the holder's area-code and input
 * fields.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.Logger;
import com.welrirel.guildsdk.widget.FindPwdPopupView;

import java.util.List;

import org.json.JSONObject;

class AreaCodeDropdownClickListener implements View.OnClickListener {

	AreaCodeDropdownClickListener(FindPwdViewHolder viewHolder, Activity activity, LinearLayout layout) {
		this.owner = viewHolder;
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
        
        try {
        	List<JSONObject> areaCodes = AccountService.getInstance().forContext(activity).getAreaCodes();
        	// A null or empty list means no popup, so the tap does nothing.
        	if (areaCodes == null || areaCodes.size() == 0) {
        		return;
        	}
        	// The popup is given the area-code field's current height.
        	new FindPwdPopupView(activity, areaCodes,  owner.areaCodeField.getHeight()).
        	create(layout, owner.areaCodeField, owner.inputField);
        } catch (Exception e) {
        	// Exceptions are logged and swallowed rather than passed to the click dispatcher.
        	Logger.getInstance().logException("区号展示下拉列表出现异常：", e);
        }
	}

	private final FindPwdViewHolder owner;
	private final Activity activity;
	private final LinearLayout layout;
}
