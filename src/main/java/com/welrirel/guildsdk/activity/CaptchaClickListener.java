/*
 * Refreshes the captcha on each click by taking a new bitmap from the shared CaptchaGenerator and
 * setting it as the image view's background, replacing the previous image.
 */
package com.welrirel.guildsdk.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welrirel.guildsdk.services.CaptchaGenerator;

class CaptchaClickListener implements android.view.View.OnClickListener {
    final CaptchaPage parent;
    final ImageView captchaView;

    CaptchaClickListener(CaptchaPage parent, ImageView captchaView) {
	    this.parent=parent;
	    this.captchaView=captchaView;
    }

    @Override
    public void onClick(View v) {
    	captchaView.setBackgroundDrawable(new  
    			BitmapDrawable(CaptchaGenerator.getInstance().getCaptchaBitmap()));
    }

}
