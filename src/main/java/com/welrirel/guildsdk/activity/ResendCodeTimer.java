/*
 * Drives the resend button's label during a code countdown. Each tick fills the "%s" slot of a
 * localized template with the remaining seconds, and the finish handler swaps in a re-send prompt.
 * Both paths grey text with a foreground color span.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Countdown for PhoneRegisterPage's resend button. Ticks keep the button unclickable, and onFinish makes
 * it clickable again and re-enables the account field.
 */
class ResendCodeTimer extends CountDownTimer {
   
    final PhoneRegisterPage parent;
    final Activity _activity; 

    ResendCodeTimer(PhoneRegisterPage parent,long millisInFuture, long countDownInterval,Activity activity) {
	    super(millisInFuture, countDownInterval);
	    this.parent=parent;
	    this._activity=activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
	    // Integer division truncates, so 9999 ms becomes 9 and the label shows 09.
	    millisUntilFinished /= 1000;	
	    parent.resendButton.setClickable(false);
	    String tip=parent.strings.getString(_activity, "phone_vcode_countdowntimer");
	    int index=tip.indexOf("%s");
	    SpannableStringBuilder ssb;
	    if(millisUntilFinished<10){	//不到两位数的时候， 在前面加一个0
		    tip = String.format(tip, "0"+millisUntilFinished);
	    	ssb = new SpannableStringBuilder(tip);
	    	// The grey span starts three characters past where "%s" stood and runs to the end.
	    	// With a two-digit number replacing "%s", the text before it, the number and the one
	    	// character after it stay uncolored.
	    	ssb.setSpan(new ForegroundColorSpan(Color.rgb(0x80, 0x80, 0x80))
	    		,index+3, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	    }
    	else{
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
		
    	// The two trailing spaces are part of the label and are greyed along with the prompt.
    	String tip = parent.strings.getString(_activity, "phone_vcode_reget") + "  ";
    	SpannableStringBuilder ssb= new SpannableStringBuilder(tip);
    	ssb.setSpan(new ForegroundColorSpan(Color.rgb(0x80, 0x80, 0x80)),
    			0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        parent.resendButton.setText(ssb);
   		parent.accountInput.setEnabled(true);
    }

}
