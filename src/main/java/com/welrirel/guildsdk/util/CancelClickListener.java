package com.welrirel.guildsdk.util;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;

class CancelClickListener
  implements View.OnClickListener
{
  final DisplayScaler displayScaler;
  final Activity activity;

  CancelClickListener(DisplayScaler paramA, Activity paramActivity)
  {
    this.displayScaler = paramA;
    this.activity = paramActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    AccountService.getInstance().listener.callback(602, "支付取消");
    this.activity.finish();
  }
}
