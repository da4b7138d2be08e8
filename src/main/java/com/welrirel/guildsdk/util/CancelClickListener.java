/*
 * Click handler that reports payment cancellation with code 602 to the listener of the
 * AccountService singleton, then finishes the activity it was built with.
 */
package com.welrirel.guildsdk.util;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;

class CancelClickListener
  implements View.OnClickListener
{
  final DisplayScaler displayScaler;
  final Activity activity;

  CancelClickListener(DisplayScaler displayScaler, Activity activity)
  {
    this.displayScaler = displayScaler;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    AccountService.getInstance().listener.callback(602, "支付取消");
    this.activity.finish();
  }
}
