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

  PayResultHandler(AccountService paramAccountService, Activity paramActivity)
  {
    this.accountService = paramAccountService;
    this.activity = paramActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1: 
      String str = new PayResult((String)paramMessage.obj).resultStatus;
      DrawableResolver drawableResolver = DrawableResolver.getInstance();
      // 6001: the user cancelled the payment, nothing to report
      if (TextUtils.equals(str, "6001")) {
        break;
      }
      if (TextUtils.equals(str, "9000"))
      {
        YhSdkToast.getInstance().show(this.activity, drawableResolver.getString(this.activity, "pay_success"));
        AccountService.getInstance().listener.callback(600, "支付宝支付成功");
        this.activity.finish();
      }
      else if (TextUtils.equals(str, "8000"))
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
      AccountService.getInstance().listener.callback(601, "支付宝支付失败");
    }
  }
}
