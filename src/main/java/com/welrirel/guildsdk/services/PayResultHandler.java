/*
 * Receives the payment result that PayThread posts to this handler. It turns the parsed result
 * status into a listener callback, a toast, and the closing of the payment activity.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welrirel.guildsdk.pay.PayResult;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.yh.cs.sdk.common.YhSdkToast;

class PayResultHandler
  extends Handler
{
  final AccountService accountService;
  final Activity activity;

  PayResultHandler(AccountService accountService, Activity activity)
  {
    this.accountService = accountService;
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // PayThread only ever sends what = 1, and msg.obj carries its raw result string.
    case 1: 
      String resultStatus = new PayResult((String)msg.obj).resultStatus;
      DrawableResolver drawableResolver = DrawableResolver.getInstance();
      // 6001: the user cancelled the payment, nothing to report
      if (TextUtils.equals(resultStatus, "6001")) {
        // Breaking here skips both the callback and finish, so the activity stays open.
        break;
      }
      // Status 9000 reports code 600, 8000 reports 603 because the payment is still being
      // confirmed, and any other status reports 601 as failed.
      if (TextUtils.equals(resultStatus, "9000"))
      {
        YhSdkToast.getInstance().show(this.activity, drawableResolver.getString(this.activity, "pay_success"));
        AccountService.getInstance().listener.callback(600, "支付宝支付成功");
        this.activity.finish();
      }
      else if (TextUtils.equals(resultStatus, "8000"))
      {
        YhSdkToast.getInstance().show(this.activity, drawableResolver.getString(this.activity, "pay_confirm"));
        AccountService.getInstance().listener.callback(603, "支付宝支付确认中");
        this.activity.finish();
      }
      else
      {
        AccountService.getInstance().listener.callback(601, "支付宝支付失败");
        YhSdkToast.getInstance().show(this.activity, drawableResolver.getString(this.activity, "pay_failure"));
        this.activity.finish();
      }
      break;
    default: 
      // Unknown message types report failure but, unlike the case above, leave the activity open.
      AccountService.getInstance().listener.callback(601, "支付宝支付失败");
    }
  }
}
