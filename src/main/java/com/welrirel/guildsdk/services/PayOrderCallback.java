/*
 * Handles the server reply to a payment order request. A status of YHZFQM_000 hands the order
 * string from msg to a background PayThread, which later posts its result to the stored handler.
 * Any other status reports code 601, shows msg as a toast and closes the activity.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.os.Handler;

import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback
  extends JsonRequest
{
  final AccountService accountService;
  final Handler handler;

  PayOrderCallback(AccountService accountService, Activity activity, String url, Handler handler)
  {
    super(activity, url);
    this.accountService = accountService;
    this.handler = handler;
  }
  
  @Override
  protected void onResponse(JSONObject json)
    throws JSONException
  {
    this.accountService.logger.logDebug("支付宝返回信息：" + json);
    if ("YHZFQM_000".equals(json.getString("status")))
    {
      String orderInfo = json.getString("msg");
      this.accountService.logger.logDebug("解析订单后的信息：" + orderInfo);
      new PayThread(this, orderInfo).start();
    }
    else
    {
      AccountService.getInstance().listener.callback(601, "支付宝支付失败");
      YhSdkToast.getInstance().show(this.activity, json.getString("msg"));
      this.activity.finish();
    }
  }
}
