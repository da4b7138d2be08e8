/*
 * Handles taps on a RegisterPage's resend-code button by asking the shared AccountService to send
 * a new code to the phone number fixed at construction, handing it the countdown timer. Any
 * exception is logged and shown to the user as a localized toast instead of propagating.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.common.YhSdkToast;

class ResendCodeClickListener implements android.view.View.OnClickListener {

    final RegisterPage parent;
    final Activity _activity;
    final String phone;
    final CountDownTimer mCountDownTimer;

    ResendCodeClickListener(RegisterPage parent, Activity activity, String phone, CountDownTimer countDownTimer) {
        this.parent = parent;
        this._activity = activity;
        this.phone = phone;
        this.mCountDownTimer = countDownTimer;
    }

    @Override
    public void onClick(View v) {
        // The request is made only when checkInput returns false.
        if (!parent.checkInput()) {
            try {
                AccountService.getInstance().resendCode(_activity, phone, mCountDownTimer);
            } catch (Exception e) {
                Logger.getInstance().logException("[手机登录提交验证码] 重新获取验证码异常：", e);
                YhSdkToast.getInstance().show(_activity, parent.strings.getString(_activity, "phone_vcode_excpt_toast"));
            }
        }
    }

}
