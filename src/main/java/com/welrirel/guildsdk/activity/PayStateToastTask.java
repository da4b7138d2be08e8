/*
 * Runs on the UI thread after PayStateListener sees a recognised trade state: it shows
 * owner.payMessage as a toast, reports the outcome to AccountService's listener with a result
 * code, and finishes the activity only on success.
 */
package com.welrirel.guildsdk.activity;

import com.welrirel.guildsdk.services.AccountService;
import com.yh.cs.sdk.common.YhSdkToast;

class PayStateToastTask implements Runnable {
    private final String trade_state;
    private final PayStateListener listener;

    PayStateToastTask(PayStateListener listener, String trade_state) {
        this.listener = listener;
        this.trade_state = trade_state;
    }

    @Override
    public void run() {
        YhSdkToast.getInstance().show(listener.owner.activity, listener.owner.payMessage);
        // SUCCESS maps to code 600, NOTPAY to 602 (cancelled), and both CLOSED and PAYERROR to 601
        // (failed).
        if("SUCCESS".equalsIgnoreCase(trade_state)) {
            AccountService.getInstance().listener.callback(600, "微信支付成功");
        } else if("NOTPAY".equalsIgnoreCase(trade_state)) {
            AccountService.getInstance().listener.callback(602, "微信支付取消");
        } else if("CLOSED".equalsIgnoreCase(trade_state)) {
            AccountService.getInstance().listener.callback(601, "微信支付失败");
        } else if("PAYERROR".equalsIgnoreCase(trade_state)) {
            AccountService.getInstance().listener.callback(601, "微信支付失败");
        }

        // Success is judged by the message text, not trade_state; they agree because
        // PayStateListener sets "支付成功" only for SUCCESS.
        if(listener.owner.payMessage.equals("支付成功")) {
            listener.owner.activity.finish();
        }
    }
}
// End - PayStateToastTask
