/*
 * Base for the SDK's full-width buttons. The constructor sizes, colours and styles the button from
 * the screen metrics and a scaled text size, and registers the button as its own click listener.
 * Taps pass through the shared DisplayScaler gate before reaching click(), so a tap within a
 * second of any other gated call is dropped too. clickable swaps the background between the
 * enabled and disabled drawables.
 */
package com.welrirel.guildsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.util.DisplayScaler;
import com.welrirel.guildsdk.util.ResourceHelper;

/**
 * Subclasses handle taps in click(). onClick only forwards taps that isFastClick() does not
 * reject.
 */
public abstract class YhSdkButton extends Button implements View.OnClickListener {

	/**
	 * Kept for the drawable lookups in clickable.
	 */
	private Context mContext = null;
	/**
	 * The same params object that is set on the view; setMargins later edits it.
	 */
	private LinearLayout.LayoutParams mLayoutParams = null;

	public YhSdkButton(Context context, String text) {
		super(context);
		mContext = context;
		// Top margin is 4% of screen height, e.g. a 1280 px tall screen gives 51 px.
		int topMargin = (int) (DisplayConfig.metrics.screenHeight * 0.04);
		// At 160 dpi the height is fixed at 40 px with weight 1, and padding is removed. Other
		// densities wrap the content.
		if (DisplayConfig.metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 40, 1);
			setPadding(0, 0, 0, 0);
		} else {
			mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mLayoutParams.setMargins(0, topMargin, 0, 3);
		setLayoutParams(mLayoutParams);
		setBackgroundColor(Color.rgb(250, 251, 252));
		setText(text);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP,
				DisplayScaler.getInstance().scaleTextSize(20.0F, false));
		setGravity(Gravity.CENTER);
		setAlpha(1.0F);
		// This drawable replaces the colour background set above.
		setBackgroundResource(ResourceHelper.getInstance().getDrawableId(mContext, "yhsdk_corner_login_btn" ));
		// The button is its own listener, so setting another listener bypasses both the fast-click
		// gate and click().
		setOnClickListener(this);
		setSelected(true);
	}

	public abstract void click(View v);

	public void clickable(boolean clickable) {
		super.setClickable(clickable);
		// Enabled and disabled states each get their own drawable, replacing the login background
		// set by the constructor.
		if (clickable) {
			setBackgroundResource(ResourceHelper.getInstance().getDrawableId(mContext, "yhsdk_corner_submit_btn" ));
		} else {
			setBackgroundResource(ResourceHelper.getInstance().getDrawableId(mContext, "yhsdk_corner_not_submit_btn" ));
		}
	}

	@Override
	public void onClick(View v) {
		// Ignore clicks while repeated clicking is being suppressed
		if (!DisplayScaler.getInstance().isFastClick())
			click(v);
	}

	/**
	 * Edits the params object already attached to this view. No new layout is requested here.
	 */
	public void setMargins(int left, int top, int right, int bottom) {
		mLayoutParams.setMargins(left, top, right, bottom);
	}

}
