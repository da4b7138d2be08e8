/*
 * Turns a payment-order reply into a WeChat H5 payment. On status YHZFQM_000 the msg field is
 * itself parsed as JSON order data and copied into a WeChatOrder. Only when return_code and
 * result_code are both SUCCESS (ignoring case) and prepay_id is non-empty does it open the prepay
 * URL in a WebViewManager, store the bare URL in DisplayConfig.prepayUrl and pass prepay_id to the
 * caller's RequestCallback under "weixin". Every failure branch shows a toast, but only the
 * result-code failure and a non-YHZFQM_000 status also report 601 to the singleton listener.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.text.TextUtils;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.RequestCallback;
import com.welrirel.guildsdk.model.WeChatOrder;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;
import com.ulopay.android.h5_library.manager.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatOrderTask extends JsonRequest {
    private final AccountService service;

    private final RequestCallback callback;

    WeChatOrderTask(AccountService service, Activity activity, String extraUrl, RequestCallback callback) {
        super(activity, extraUrl);

        this.service  = service;
        this.callback = callback;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        Logger.getInstance().logInfo("银联微信生成订单返回：" + response.toString());
        if ("YHZFQM_000".equals(response.getString("status"))) {
            // new JSONObject throws JSONException if msg is not a JSON object, and the exception
            // propagates out of onResponse before any toast is shown.
            JSONObject orderJson = new JSONObject(response.getString("msg"));
            String sign = orderJson.optString("sign", "");
            // Every optString defaults to "", so a missing field never throws. An empty or missing
            // sign is treated as an unparsable order, and no WeChatOrder is built.
            if (!"".equals(sign)) {
                WeChatOrder order = new WeChatOrder();
                order.setSign(orderJson.optString("sign", ""));
                order.setPrepayId(orderJson.optString("prepay_id", ""));
                order.setResultCode(orderJson.optString("result_code", ""));
                order.setMchId(orderJson.optString("mch_id", ""));
                order.setPrepayUrl(orderJson.optString("prepay_url", ""));
                order.setReturnCode(orderJson.optString("return_code", ""));
                order.setTradeType(orderJson.optString("trade_type", ""));
                order.setReturnMsg(orderJson.optString("return_msg", ""));
                order.setErrCode(orderJson.optString("err_code", ""));
                order.setErrCodeDes(orderJson.optString("err_code_des", ""));
                order.setOutTradeNo(orderJson.optString("out_trade_no", ""));

                if (null != order && !"".equals(order)) {
                    if ("SUCCESS".equalsIgnoreCase(order.getReturnCode())) {
                        if ("SUCCESS".equalsIgnoreCase(order.getResultCode()) && !TextUtils.isEmpty(order.getPrepayId())) {
                            // "&type=android" is appended only to the URL given to the web view;
                            // DisplayConfig.prepayUrl keeps the value without it. For a prepay_url
                            // of X?a=1, the view opens X?a=1&type=android, while X?a=1 is stored.
                            String prepayUrl = order.getPrepayUrl() + "&type=android";
                            Logger.getInstance().logInfo("prepay_url-->:" + prepayUrl);
                            new WebViewManager(activity, true).showWeiXinView(prepayUrl);
                            DisplayConfig.prepayUrl = order.getPrepayUrl();
                            callback.callback("weixin", order.getPrepayId());
                        } else {
                            AccountService.getInstance().listener.callback(601, "微信支付失败");
                            YhSdkToast.getInstance().show(activity, TextUtils.isEmpty(order.getErrCodeDes()) ? "生成订单失败" : order.getErrCodeDes());
                        }
                    } else {
                        // A return_code other than SUCCESS shows return_msg, which defaults to an
                        // empty string when absent, and reports nothing to the listener.
                        YhSdkToast.getInstance().show(activity, order.getReturnMsg());
                    }
                } else {
                    YhSdkToast.getInstance().show(activity, "系统繁忙");
                }
            } else {
                Logger.getInstance().logError("解析微信订单失败：" + response.getString("msg"));
                YhSdkToast.getInstance().show(activity, "生成订单失败");
            }
        } else {
            AccountService.getInstance().listener.callback(601, "微信支付失败");
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
        }
    }

}
