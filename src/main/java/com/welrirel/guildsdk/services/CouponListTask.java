/*
 * Handles the coupon-list reply. It logs the whole response, then on status YHYZQM_000 passes the
 * msg field to the caller's RequestCallback tagged "getAllMyCoupon". Any other status only shows
 * msg as a toast, so the callback is never invoked on failure and the caller gets no signal.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.RequestCallback;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class CouponListTask extends JsonRequest {
    private final AccountService service;

    private final RequestCallback callback;

    CouponListTask(AccountService service, Activity activity, String extraUrl, RequestCallback callback) {
        super(activity, extraUrl);

        this.service  = service;
        this.callback = callback;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        Logger.getInstance().logInfo("---getmycoin--->" + response);
        if ("YHYZQM_000".equals(response.getString("status"))) {
            callback.callback("getAllMyCoupon", response.getString("msg"));
        } else {
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
        }
    }

}
