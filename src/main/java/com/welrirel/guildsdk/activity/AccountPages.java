/*
 * Builds SDK page views in code, with no layout files. Each page is a padded vertical column with
 * a centered title, and fields, buttons and a bottom bar are added to it in order. Texts come from
 * DrawableResolver by key, so callers pass keys, not text. The page builders return the column for
 * ActivityHelper to wrap in a scroll view, and their buttons hand the typed values to the
 * AccountService singleton.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.model.TanButtonConfig;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.util.Validator;
import com.welrirel.guildsdk.widget.TanBottomLayout;
import com.yh.cs.sdk.common.YhSdkToast;

/**
 * The register and find-password pages without a class of their own (account register, reset type,
 * finish), and the views all those pages are built of.
 */
class AccountPages {
    private AccountPages() {
    }

    static String string(Activity activity, String key) {
        return DrawableResolver.getInstance().getString(activity, key);
    }

    static void toast(Activity activity, String key) {
        YhSdkToast.getInstance().show(activity, string(activity, key));
    }

    static LinearLayout column(Activity activity, String titleKey) {
        // The padding is 5% of the screen width that YhSDK.init recorded, truncated: a 2193 px
        // width gives 109 px. Before init it is 0.
        int padding = (int) (DisplayConfig.metrics.screenWidth * 0.05);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.rgb(250, 251, 252));
        column.setPadding(padding, padding, padding, padding);
        text(activity, column, string(activity, titleKey)).setGravity(Gravity.CENTER);
        return column;
    }

    /**
     * Returns the view so callers can adjust it, as column does for the title's gravity.
     */
    static TextView text(Activity activity, LinearLayout column, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        column.addView(view);
        return view;
    }

    /** An input with the hint; masked when the key listener types passwords. */
    static EditText field(Activity activity, LinearLayout column, String hintKey, KeyListener keyListener) {
        EditText field = new EditText(activity);
        field.setKeyListener(keyListener);
        field.setSingleLine(true);
        if ((keyListener.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
            // Set after setSingleLine, which installs its own transformation method and would
            // otherwise replace the mask.
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        field.setHint(string(activity, hintKey));
        field.setTextColor(Color.BLACK);
        column.addView(field);
        return field;
    }

    static Button button(Activity activity, LinearLayout column, String textKey, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(string(activity, textKey));
        button.setOnClickListener(listener);
        column.addView(button);
        return button;
    }

    /** The bottom bar: the left button opens leftAction's page, the right one goes back to login. */
    static void bottomBar(Activity activity, LinearLayout column, String leftKey, ActivityTarget leftAction) {
        TanButtonConfig left = new TanButtonConfig();
        left.text = string(activity, leftKey);
        left.textColor = Color.rgb(51, 102, 204);
        left.action = leftAction;
        TanButtonConfig right = new TanButtonConfig();
        right.text = string(activity, "back_login");
        right.textColor = Color.rgb(51, 102, 204);
        right.action = ActivityTarget.ACCOUNT_LOGIN_ACTIVITY;
        column.addView(new TanBottomLayout.Builder(activity).setLeft(left).setRight(right).build());
    }

    /** Account register: names the uid's account (extras uid, account) and sets its password. */
    static View accountRegisterPage(final ActivityHelper activity, Bundle extras) {
        // uid is captured by both click handlers, so the page acts on the uid it was opened with.
        final String uid = extras.getString("uid");
        LinearLayout column = column(activity, "account_register_title");
        final EditText accountField = field(activity, column, "login_uid_hint", new AccountKeyListener(activity));
        accountField.setText(extras.getString("account"));
        final EditText passwordField = field(activity, column, "register_pwd_hint", new AccountRegisterPasswordKeyListener(activity));
        button(activity, column, "account_check_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, without the length checks the register button applies.
                AccountService.getInstance().checkNewAccount(activity, uid, accountField.getText().toString());
            }
        });
        button(activity, column, "register_btn", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountField.getText().toString();
                String password = passwordField.getText().toString();
                // Checks run in order and only the first failure is toasted. For example, "abc"
                // fails the account check, while "abcd" with "12345" fails the password check.
                if (!Validator.isLengthBetween(account, 4, 12)) {
                    toast(activity, "login_uid_is_empty");
                } else if (!Validator.isLengthBetween(password, 6, 12)) {
                    toast(activity, "login_pwd_is_empty");
                } else {
                    AccountService.getInstance().accountRegister(activity, uid, account, password);
                }
            }
        });
        bottomBar(activity, column, "findpwd_title", ActivityTarget.FIND_PWD_ACTIVITY);
        return column;
    }

    /** Reset type: a code to the bound phone (1) or a mail to the bound email (2). */
    static View findPwdTypePage(final Activity activity, Bundle extras) {
        final String account = extras.getString("account");
        final String phone = extras.getString("phone");
        final String email = extras.getString("email");
        LinearLayout column = column(activity, "findpwd_title");
        final RadioGroup group = new RadioGroup(activity);
        // Index type-1 pairs each type with its contract: type 1 is the phone and type 2 the
        // email.
        String[] contracts = { phone, email };
        // Only a non-empty contract gets a radio, whose id is its type, so getCheckedRadioButtonId
        // yields the type directly. With no phone, only id 2 exists.
        for (int type = 1; type <= 2; type++) {
            if (!Validator.isEmpty(contracts[type - 1])) {
                RadioButton radio = new RadioButton(activity);
                radio.setId(type);
                radio.setText(string(activity, type == 1 ? "findpwd_type_phone" : "findpwd_type_email") + contracts[type - 1]);
                radio.setTextColor(Color.BLACK);
                group.addView(radio);
            }
        }
        // Checks the first radio shown so that one type is always chosen.
        group.check(group.getChildAt(0).getId());
        column.addView(group);
        button(activity, column, "findpwd_next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = group.getCheckedRadioButtonId();
                // Type 1 sends the phone; any other id sends the email.
                AccountService.getInstance().chooseResetType(activity, account, type == 1 ? phone : email, type);
            }
        });
        bottomBar(activity, column, "phone_register_title", ActivityTarget.PHONE_REGISTER_ACTIVITY);
        return column;
    }

    /** The end of find password: what was done (the findpwd_finish text, with the contract). */
    static View findPwdFinishPage(final Activity activity, Bundle extras) {
        LinearLayout column = column(activity, "findpwd_title");
        // The findpwd_finish extra holds a text key, not text; the text it names is a format whose
        // placeholder takes the contract.
        text(activity, column, String.format(string(activity, extras.getString("findpwd_finish")), extras.getString("contract")));
        button(activity, column, "back_login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountService.getInstance().goBack(activity);
            }
        });
        return column;
    }
}
