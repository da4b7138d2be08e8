/*
 * An abstract full-width button styled as the quick-login button. Subclasses supply click, which
 * onClick calls only when DisplayScaler.isFastClick reports false, so rapid repeat taps are
 * dropped. The layout params are kept in a field so setMargins can change them later, and
 * clickable swaps the background between the enabled and disabled drawables.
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

public abstract class SpeedButton extends Button implements android.view.View.OnClickListener {

	private Context context = null;
	private LinearLayout.LayoutParams layoutParams = null;

	/**
	 *
	 * 快速登录按钮
	 * @param cxt
	 * 上下文
	 * @param buttonText
	 * 按钮文本
	 */
	public SpeedButton(Context cxt, String buttonText) {

		super(cxt);
		this.context = cxt;
		// The top margin is 4% of the screen height; 1920 px gives 76 once the int cast drops the
		// fraction.
		int topMargin = (int) (DisplayConfig.metrics.screenHeight * 0.04);


		// mdpi 屏幕使用固定高度
		if (DisplayConfig.metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			// On mdpi the height is a fixed 40 px with weight 1; other densities wrap the text.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40, 1);
			this.setPadding(0, 0, 0, 0);
		} else {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		layoutParams.setMargins(0, topMargin, 0, 3);
		this.setLayoutParams(layoutParams);

		this.setBackgroundColor(Color.rgb(250, 69, 11));
		this.setText(buttonText);
		this.setTextColor(Color.WHITE);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayScaler.getInstance().scaleTextSize(20, false));
		this.setGravity(Gravity.CENTER);
		// Replaces the solid colour set above as the background.
		this.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context,
		  "yhsdk_corner_speedlogin_btn"));
		this.setOnClickListener(this);
		this.setSelected(true);

	}

	@Override
	public void onClick(View view) {

		// 处理快速点击
		if (!DisplayScaler.getInstance().isFastClick())
			click(view);
	}

	/**
	 * 设置按钮的边距（margins）
	 */
	public void setMargins(int left, int top, int right, int bottom) {

		// Changes the params already attached to the button; the new margins show on the next
		// layout pass.
		layoutParams.setMargins(left, top, right, bottom);
	}

	/**
	 * 按钮点击
	 */
	public abstract void click(View view);

	/**
	 * 设置此按钮是否可点击
	 */
	public void clickable(boolean clickable) {

		super.setClickable(clickable);
		// Both branches use the submit drawables, so after the first call the quick-login
		// background is not restored.
		if (clickable) {
			// 此按钮可用
			this.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context,
			  "yhsdk_corner_submit_btn"));
		} else {
			// 此按钮不可用
			this.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context,
			  "yhsdk_corner_not_submit_btn"));
		}
	}

}
