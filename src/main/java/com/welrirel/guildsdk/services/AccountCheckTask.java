/*
 * Handles the server reply to an account-availability check. A status of YHYZXX_000 only shows a
 * toast. Any other status is taken to mean the account already exists: the msg field is shown as a
 * suggested account and passed, together with the uid, to the register screen through
 * service.navigate.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCheckTask extends JsonRequest {
    private final AccountService service;

    private final String uid;

    AccountCheckTask(AccountService service, Activity activity, String extraUrl, String uid) {
        super(activity, extraUrl);

        this.service = service;
        this.uid     = uid;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        // getString throws JSONException when status or msg is absent, so a malformed reply
        // propagates out of onResponse before any toast is shown.
        if ("YHYZXX_000".equals(response.getString("status"))) {
            YhSdkToast.getInstance().show(activity, "账号可用");
        } else {
            YhSdkToast.getInstance().show(activity, "您输入的账号已存在，系统推荐账号：" + response.getString("msg"));
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("account", response.getString("msg"));
            service.navigate(activity, ActivityTarget.ACCOUNT_REGISTER_ACTIVITY, dataMap);
        }
    }

}
