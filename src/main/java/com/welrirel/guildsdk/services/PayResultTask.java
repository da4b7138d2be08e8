/*
 * Shows the pay-result msg as a toast for every reply. On status YHZFQM_000 it also starts an
 * ActivityFinishTimer that finishes this task's activity 1500 ms later, so the screen is not
 * closed at the moment the toast appears.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultTask extends JsonRequest {
    private final AccountService service;

    PayResultTask(AccountService service, Activity activity, String extraUrl) {
        super(activity, extraUrl);

        this.service = service;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        String msg = response.getString("msg");
        YhSdkToast.getInstance().show(activity, msg);
        if ("YHZFQM_000".equals(response.getString("status"))) {
            // 1.5 秒后关闭当前页面
            new ActivityFinishTimer(this,1500, 100).start();
        }
    }

}
