/*
 * Starts the game activity on the splash activity it was given once the splash animation ends;
 * start and repeat events are ignored.
 */
package com.welrirel.nsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final NSdkSplashActivity activity;
	
	SplashAnimationListener(NSdkSplashActivity nSdkSplashActivity){
		this.activity = nSdkSplashActivity;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.startGameActivity();
	}
}
