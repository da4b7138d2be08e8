/*
 * Handles the reply to an account/password login. On YHDL_000 it stores the sid in the shared
 * DisplayConfig.session, saves the name and credentials through the service's account store, and
 * closes the activity. It then resets the service's failCount and reports code 0 with the sid to
 * the listener. On YHDL_001 it increments failCount and reopens the login screen prefilled with
 * the same account and password. Every other status reports code 201 with the server msg.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.activity.ActivityTarget;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginTask extends JsonRequest {
    private final AccountService service;

    private final String account;

    private final String password;

    AccountLoginTask(AccountService service, Activity activity, String extraUrl, String account, String password) {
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
            service.getAccountStore(activity).saveAccountName(account);
            // The credentials saved are the ones given to the constructor, not values read from
            // the reply.
            service.getAccountStore(activity).saveAccount(SessionStore.AccountType.account, account, password);
            activity.finish();
            service.failCount = 0;
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
            service.listener.callback(0, sid);
        } else if ("YHDL_001".equals(response.getString("status"))) {
            service.failCount++;
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("username", account);
            dataMap.put("password", password);
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
            service.navigate(activity, ActivityTarget.ACCOUNT_LOGIN_ACTIVITY, dataMap);
        } else {
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
            service.listener.callback(201, response.getString("msg"));
        }
    }

}
