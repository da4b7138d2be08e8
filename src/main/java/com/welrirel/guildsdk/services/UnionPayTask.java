/*
 * Starts a UnionPay payment from the server's order reply. On status YHZFQM_000 the msg field,
 * which the log labels as the SDK order number, is logged with the game order details and passed
 * to UPPayAssistEx.startPay with mode "00". When startPay returns 2 or -1, a prompt offers to
 * install the plugin or to dismiss. Any other status reports 601 to the AccountService singleton's
 * listener and toasts the server msg.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.app.AlertDialog;

import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayTask extends JsonRequest {
    private final AccountService service;

    private final String orderNo;
    private final String userId;
    private final int    amount;
    private final String productName;

    UnionPayTask(AccountService service, Activity activity, String extraUrl, String orderNo, String userId, int amount, String productName) {
        super(activity, extraUrl);

        this.service     = service;
        this.orderNo     = orderNo;
        this.userId      = userId;
        this.amount      = amount;
        this.productName = productName;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        if ("YHZFQM_000".equals(response.getString("status"))) {
            String msg   = response.getString("msg");
            String recharge = "[ 银联充值 ] " +
                    "游戏订单号：" + orderNo + "，" +
                    "用户ID：" + userId + "，" +
                    "充值金额：" + amount + "" +
                    "SDK订单号：" + msg + "，" +
                    "商品名称：" + productName;
            service.logger.logDebug(recharge);
            // The two null arguments and msg are passed straight through. Only the return values 2
            // and -1 are checked, so any other value shows no prompt.
            int ret = UPPayAssistEx.startPay(activity, null, null, msg, "00");
            // 2: 控件需要升级，-1: 控件未安装
            if (ret == 2 || ret == -1) {
                // 银联控件不可用时弹出提示框
                Logger.getInstance().logError(" plugin not found or need upgrade!!!");

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

                builder.setNegativeButton("确定", new UnionPayInstallClickListener(this));

                builder.setPositiveButton("取消", new DismissClickListener(this));
                builder.create().show();
            }
        } else {
            // The failure callback goes through AccountService.getInstance() rather than the
            // service field, so it reaches whatever listener the singleton holds.
            AccountService.getInstance().listener.callback(601, "银联支付失败");
            YhSdkToast.getInstance().show(activity, response.getString("msg"));
        }
    }

}
