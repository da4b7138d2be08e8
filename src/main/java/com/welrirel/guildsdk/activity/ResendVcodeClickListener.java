/*
 * Requests a fresh verification code for a phone number when clicked, unless the reset-password
 * page reports an error. The phone number and session key are fixed when the listener is built.
 * Any exception from the request is logged and shown to the user as a toast, so it does not reach
 * the click dispatcher.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

/**
 * 重新获取验证码
 * 
 */
class ResendVcodeClickListener implements View.OnClickListener {

  final ResetPasswordPage owner;
  final Activity activity;
  final String phone;
  final String sessionKey;

  ResendVcodeClickListener(ResetPasswordPage owner, Activity activity,
                           String phone, String sessionKey) {
    this.owner = owner;
    this.activity = activity;
    this.phone = phone;
    this.sessionKey = sessionKey;
  }

  @Override
  public void onClick(View v) {
    // While hasError() is true, a click sends no request.
    if (!owner.hasError()) {
      try {
        AccountService.getInstance().requestVcode(activity, phone,1, sessionKey);
      } catch (final Exception e) {
        Logger.getInstance().logException( "[手机登录提交验证码] 重新获取验证码异常：", e);
        YhSdkToast.getInstance().show(
            activity,
            owner.stringProvider.getString(activity,
                "phone_vcode_excpt_toast"));
      }
    }
  }
}
