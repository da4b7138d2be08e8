package com.welrirel.guildsdk.services;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayThread
  extends Thread
{
  final PayOrderCallback payOrderCallback;
  final String orderInfo;

  PayThread(PayOrderCallback paramPayOrderCallback, String paramString)
  {
    this.payOrderCallback = paramPayOrderCallback;
    this.orderInfo = paramString;
  }
  
  @Override
  public void run()
  {
    Looper.prepare();
    String str = new PayTask(this.payOrderCallback.activity).pay(this.orderInfo, true);
    this.payOrderCallback.accountService.logger.logDebug("[支付宝] RQF_PAY=1,result=\"" + str + "\"");
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = str;
    this.payOrderCallback.handler.sendMessage(localMessage);
  }
}
