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

  PayOrderCallback(AccountService paramAccountService, Activity paramActivity, String paramString, Handler paramHandler)
  {
    super(paramActivity, paramString);
    this.accountService = paramAccountService;
    this.handler = paramHandler;
  }
  
  @Override
  protected void onResponse(JSONObject paramJSONObject)
    throws JSONException
  {
    this.accountService.logger.logDebug("支付宝返回信息：" + paramJSONObject);
    if ("YHZFQM_000".equals(paramJSONObject.getString("status")))
    {
      String str = paramJSONObject.getString("msg");
      this.accountService.logger.logDebug("解析订单后的信息：" + str);
      new PayThread(this, str).start();
    }
    else
    {
      AccountService.getInstance().listener.callback(601, "支付宝支付失败");
      YhSdkToast.getInstance().show(this.activity, paramJSONObject.getString("msg"));
      this.activity.finish();
    }
  }
}
