/*
 * Handles a login reply for credentials held as CharSequence, converting them with toString before
 * saving. On YHDL_000 it records the sid in DisplayConfig.session, saves the name and credentials
 * through service.accountStore, closes the activity, clears failCount and reports code 0 with the
 * sid. YHDL_001 and any other status both toast msg and report 201, and YHDL_001 also increments
 * failCount. Unlike AccountLoginTask, this task never navigates back to the login screen.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.DisplayConfig;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends JsonRequest {
    private final AccountService service;

    private final CharSequence account;

    private final CharSequence password;

    LoginTask(AccountService service, Activity activity, String extraUrl, CharSequence account, CharSequence password) {
        super(activity, extraUrl);

        this.service  = service;
        this.account  = account;
        this.password = password;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        if ("YHDL_000".equals(response.getString("status"))) {
            String sid = response.getString("sid");
            DisplayConfig.session.sid = sid;
            service.accountStore.saveAccountName(account.toString());
            service.accountStore.saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());

            activity.finish();
            service.failCount = 0;
            service.listener.callback(0, sid);
        } else if ("YHDL_001".equals(response.getString("status"))) {
            service.failCount++;
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
            service.listener.callback(201, response.getString("msg"));
        } else {
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
            service.listener.callback(201, response.getString("msg"));
        }
    }

}
