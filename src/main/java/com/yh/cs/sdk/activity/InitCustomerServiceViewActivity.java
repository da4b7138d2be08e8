/*
 * Activity that shows the SDK's customer-service pages. On creation it stores itself in a static
 * field so views can start activities through it, records the screen figures, sets the home page
 * as content and, when the intent's boolean extra asks, puts the feedback page into the home
 * page's body. Picked-image results are passed on to YhCustomerServiceSDK.
 */
package com.yh.cs.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yh.cs.sdk.common.SDKInformation;
import com.yh.cs.sdk.layout.FeedbackLayout;
import com.yh.cs.sdk.layout.HomePageLayout;

/**
 * Hosts the customer-service pages: the home page, and the feedback page on top of it when the
 * intent asks for it.
 */
public class InitCustomerServiceViewActivity extends Activity {
	public static final String SHOW_FEEDBACK = "showFeedback";
	public static InitCustomerServiceViewActivity me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any view is built, because FeedbackLayout starts the image picker through
		// this field.
		me = this;
		SDKInformation.setDeviceInfo(this);
		setContentView(new HomePageLayout(this));
		if (getIntent().getBooleanExtra(SHOW_FEEDBACK, false)) {
			// The home page must already exist, since jumpInPageWithStatis works on the static
			// instance its constructor sets; 4 is the same statistic id the home page's feedback
			// button uses.
			HomePageLayout.jumpInPageWithStatis(new FeedbackLayout(this), 4);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YhCustomerServiceSDK.onActivityResult(this, requestCode, resultCode, data);
	}
}
