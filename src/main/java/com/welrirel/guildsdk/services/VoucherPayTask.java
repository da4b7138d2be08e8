/*
 * Handles a voucher-payment reply. It logs the response and toasts msg; on YHDJZF_000 it finishes
 * the activity and reports 600 to the AccountService singleton's listener, and otherwise it
 * reports 601 and leaves the screen open.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class VoucherPayTask extends JsonRequest {
    private final AccountService service;

    VoucherPayTask(AccountService service, Activity activity, String extraUrl) {
        super(activity, extraUrl);

        this.service = service;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        Logger.getInstance().logInfo("--->代金卷支付返回---" + response);
        // The toast comes before the status check, so both success and failure display the server
        // message.
        YhSdkToast.getInstance().show(activity, response.getString("msg"));
        if ("YHDJZF_000".equals(response.getString("status"))) {
            activity.finish();
            AccountService.getInstance().listener.callback(600, "代金卷支付成功");
        } else {
            AccountService.getInstance().listener.callback(601, "代金卷支付失败");
        }
    }

}
