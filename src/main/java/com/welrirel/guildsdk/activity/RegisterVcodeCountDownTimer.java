/*
 * Drives the resend button's label while a verification-code wait runs. CountDownTimer calls
 * onTick every interval with the time left, and calls onFinish once at the end. Both write into
 * parent.resendButton and read localized text through parent.strings, using _activity as the
 * lookup context. Every label they set is a SpannableStringBuilder carrying a grey span.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Countdown for RegisterPage's resend button. Each tick shows the remaining seconds, and onFinish
 * restores the "reget" label and clickability.
 */
class RegisterVcodeCountDownTimer extends CountDownTimer {
   
    final RegisterPage parent;
    final Activity _activity; 

    RegisterVcodeCountDownTimer(RegisterPage parent,long millisInFuture, long countDownInterval,Activity activity) {
	    super(millisInFuture, countDownInterval);
	    this.parent=parent;
	    this._activity=activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
	    // Whole seconds, truncated: 9999 ms becomes 9 and is shown as "09".
	    millisUntilFinished /= 1000;	
	    // This is repeated on every tick, and onFinish is the only place that makes the button
	    // clickable again.
	    parent.resendButton.setClickable(false);
	    String tip=parent.strings.getString(_activity, "phone_vcode_countdowntimer");
	    // Finds where the %s placeholder sits in the localized template before formatting, because
	    // the span start below counts from it. If the template has no %s, index is -1 and the span
	    // starts at 2.
	    int index=tip.indexOf("%s");
	    SpannableStringBuilder ssb;
	    if(millisUntilFinished<10){	//不到两位数的时候， 在前面加一个0
		    // A single digit gets a leading zero, so 5 remaining seconds become "05".
		    tip = String.format(tip, "0"+millisUntilFinished);
	    	ssb = new SpannableStringBuilder(tip);
	    	// Grey starts at index+3, one character past a two-digit number. With three-digit
	    	// seconds, it would start inside the number.
	    	ssb.setSpan(new ForegroundColorSpan(Color.rgb(0x80, 0x80, 0x80))
	    		,index+3, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    }
    	else{
	    	// Ten seconds or more are formatted as they are, so 42 stays "42".
	    	tip = String.format(tip, ""+millisUntilFinished);
	    	ssb = new SpannableStringBuilder(tip);
	    	ssb.setSpan(new ForegroundColorSpan(Color.rgb(0x80, 0x80, 0x80))
    			, index+3, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    }
	    parent.resendButton.setText(ssb);
    }

    @Override
    public void onFinish() {
        //计时完毕后执行重新获取验证码
        parent.resendButton.setClickable(true);
		
    	// The two trailing spaces belong to the label and are covered by the grey span.
    	String tip = parent.strings.getString(_activity, "phone_vcode_reget") + "  ";
    	SpannableStringBuilder ssb= new SpannableStringBuilder(tip);
    	ssb.setSpan(new ForegroundColorSpan(Color.rgb(0x80, 0x80, 0x80)),
    			0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        parent.resendButton.setText(ssb);
    }

}
