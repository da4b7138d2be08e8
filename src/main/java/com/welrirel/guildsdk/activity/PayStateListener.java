/*
 * Maps the trade state from the WeChat order query to a Chinese status message in
 * owner.payMessage. When the state is recognised, it posts a PayStateToastTask to the UI thread to
 * show the message and notify the SDK listener.
 */
package com.welrirel.guildsdk.activity;

import com.welrirel.guildsdk.util.Logger;
import com.ulopay.android.h5_library.manager.CheckOderManager;

/**
 * 微信支付状态查询回调
 */
class PayStateListener implements CheckOderManager.QueryPayListener {
    final PayActivity owner;

    PayStateListener(PayActivity payActivity) {
        this.owner = payActivity;
    }

    @Override
    public final void getPayState(final String trade_state) {
        // Cleared first so an unrecognised state leaves an empty message and no toast is
        // scheduled.
        owner.payMessage = "";
        if("SUCCESS".equalsIgnoreCase(trade_state)) {
            owner.payMessage = "支付成功";
        } else if("NOTPAY".equalsIgnoreCase(trade_state)) {
            owner.payMessage = "未支付";
        } else if("CLOSED".equalsIgnoreCase(trade_state)) {
            owner.payMessage = "已关闭";
        } else if("PAYERROR".equalsIgnoreCase(trade_state)) {
            owner.payMessage = "支付失败";
        }

        Logger.getInstance().logInfo("trade_state:" + trade_state + "Toastmsg:" + owner.payMessage);
        if(owner.payMessage != null && !"".equals(owner.payMessage)) {
            // The toast and activity work are posted with runOnUiThread, so they run on the main
            // thread whichever thread delivers the callback.
            owner.activity.runOnUiThread(new PayStateToastTask(this, trade_state));
        }

        // Cleared for every state, recognised or not.
        owner.payInProgress = false;
    }
}
// End - PayStateListener
