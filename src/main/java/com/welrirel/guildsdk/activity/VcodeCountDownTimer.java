/*
 * Drives the label on the reset page's verification-code button. On each tick, it disables the
 * button and writes the remaining seconds into a localized template, adding a leading zero below
 * ten. Part of that text is greyed. On finish, it re-enables the button and shows grey resend
 * text.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 验证码倒计时操作类
 * 
 */
class VcodeCountDownTimer extends CountDownTimer {

  final ResetPasswordPage owner;
  final Activity activity;

  VcodeCountDownTimer(ResetPasswordPage owner, long millInFuture,
      long countDownInterval, Activity activity) {
    super(millInFuture, countDownInterval);
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    // Re-enabling clicks lets the user ask for another code once the wait ends.
    owner.vcodeButton.setClickable(true);
    String vcodeRegetText = owner.stringProvider.getString(activity,"phone_vcode_reget")
        + "  ";
    SpannableStringBuilder vcodeRegetBuilder = new SpannableStringBuilder(
        vcodeRegetText);
    // The grey span covers the whole text, including the two appended spaces.
    vcodeRegetBuilder.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)),
        0, vcodeRegetText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    owner.vcodeButton.setText(vcodeRegetBuilder);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 9,800 ms gives 9, which is shown as "09".
    long totalSeconds = millisUntilFinished / 1000;
    // Disabling on every tick blocks a resend while the countdown runs.
    owner.vcodeButton.setClickable(false);
    String regetServerstr = owner.stringProvider.getString(activity,"phone_vcode_countdowntimer");

    // This index is taken from the unformatted template and is used below to place the colour
    // span.
    int offset = regetServerstr.indexOf("%s");
    String vcodeBtnText = "";
    if (totalSeconds < 10) {
      vcodeBtnText = String.format(regetServerstr, "0"
          + (millisUntilFinished / 1000));
    } else {
      vcodeBtnText = String.format(regetServerstr, ""
          + (millisUntilFinished / 1000));
    }
    SpannableStringBuilder vcodeBtnBuilder = new SpannableStringBuilder(
        vcodeBtnText);
    // Example: with "%s" at index 4 and a two-digit count, the digits fill indexes 4 to 5 and grey
    // starts at index 7.
    vcodeBtnBuilder.setSpan(new ForegroundColorSpan(Color.rgb(128, 128, 128)),
        offset + 3, vcodeBtnText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    owner.vcodeButton.setText(vcodeBtnBuilder);
  }
}
