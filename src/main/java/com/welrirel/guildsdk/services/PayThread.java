/*
 * Runs the blocking payment call off the caller's thread. It then forwards the result string to
 * the order callback's handler as a message with what = 1.
 */
package com.welrirel.guildsdk.services;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayThread
  extends Thread
{
  final PayOrderCallback payOrderCallback;
  final String orderInfo;

  PayThread(PayOrderCallback payOrderCallback, String orderInfo)
  {
    this.payOrderCallback = payOrderCallback;
    this.orderInfo = orderInfo;
  }
  
  @Override
  public void run()
  {
    // Gives this new thread a Looper; the loop itself is never started.
    Looper.prepare();
    String result = new PayTask(this.payOrderCallback.activity).pay(this.orderInfo, true);
    this.payOrderCallback.accountService.logger.logDebug("[支付宝] RQF_PAY=1,result=\"" + result + "\"");
    Message message = new Message();
    message.what = 1;
    message.obj = result;
    this.payOrderCallback.handler.sendMessage(message);
  }
}
