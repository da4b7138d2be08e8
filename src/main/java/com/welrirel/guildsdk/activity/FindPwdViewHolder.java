/*
 * Builds the first find-password page as one column: an account-or-phone radio pair, an area-code
 * field with a dropdown button, the input field with a clear button, a next button and a bottom
 * bar leading to phone register. The helper listeners are each given this holder, so they reach
 * areaCodeField and inputField through it. The next button reads the field and the checked mode
 * only at click time. It sends either the account alone or the area code plus the number to
 * AccountService.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.Validator;
import com.yh.cs.sdk.common.YhSdkToast;

/**
 * Find password, the first page: by account, or by phone with its area code (from the used ones).
 */
class FindPwdViewHolder {
    final ActivityHelper activityHelper;

    final String resourcePrefix = "";

    final LinearLayout view;

    final EditText areaCodeField;

    final EditText inputField;

    FindPwdViewHolder(final ActivityHelper activity) {
        activityHelper = activity;
        view = AccountPages.column(activity, "findpwd_title");
        RadioGroup modes = new RadioGroup(activity);
        modes.setOrientation(LinearLayout.HORIZONTAL);
        final RadioButton uidMode = new RadioButton(activity);
        uidMode.setText(AccountPages.string(activity, "findpwd_uid_mode"));
        uidMode.setTextColor(Color.BLACK);
        modes.addView(uidMode);
        RadioButton phoneMode = new RadioButton(activity);
        phoneMode.setText(AccountPages.string(activity, "findpwd_phone_mode"));
        phoneMode.setTextColor(Color.BLACK);
        modes.addView(phoneMode);
        view.addView(modes);

        LinearLayout areaRow = new LinearLayout(activity);
        areaCodeField = new EditText(activity);
        areaCodeField.setKeyListener(new AlphaNumericTextKeyListener(this));
        // The area code starts as "86", with the cursor hidden until the field is clicked.
        areaCodeField.setText("86");
        areaCodeField.setCursorVisible(false);
        areaCodeField.setOnClickListener(new CursorVisibleClickListener(this));
        areaRow.addView(areaCodeField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button dropButton = new Button(activity);
        dropButton.setText("▼");
        // The dropdown listener gets the whole area row, not just the field.
        dropButton.setOnClickListener(new AreaCodeDropdownClickListener(this, activity, areaRow));
        areaRow.addView(dropButton);
        view.addView(areaRow);

        LinearLayout inputRow = new LinearLayout(activity);
        inputField = new EditText(activity);
        inputField.setKeyListener(new FindPwdInputKeyListener(this));
        inputField.setSingleLine(true);
        inputField.setTextColor(Color.BLACK);
        inputRow.addView(inputField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button clearButton = new Button(activity);
        clearButton.setText("×");
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        inputRow.addView(clearButton);
        view.addView(inputRow);

        // Both mode listeners are attached before uidMode is checked, so the first
        // setChecked(true) below reaches the uid listener like a user tap would.
        uidMode.setOnCheckedChangeListener(new UidModeCheckedListener(this, activity, uidMode));
        phoneMode.setOnCheckedChangeListener(new PhoneModeCheckedListener(this, activity, phoneMode));
        uidMode.setChecked(true);

        AccountPages.button(activity, view, "findpwd_next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputField.getText().toString();
                // An empty input shows the field's current hint as the toast, so the prompt
                // matches whichever mode is set.
                if (Validator.isEmpty(input)) {
                    YhSdkToast.getInstance().show(activity, inputField.getHint().toString());
                } else if (uidMode.isChecked()) {
                    AccountService.getInstance().findPwd(activity, input);
                } else {
                    AccountService.getInstance().findPwdByPhone(activity, areaCodeField.getText().toString(), input);
                }
            }
        });
        AccountPages.bottomBar(activity, view, "phone_register_title", ActivityTarget.PHONE_REGISTER_ACTIVITY);
    }
}
