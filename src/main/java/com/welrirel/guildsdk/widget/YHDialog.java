/*
 * A title-less dialog that shows a view supplied by the caller over a transparent window. A single
 * flag controls cancelling, and it is false by default.
 */
package com.welrirel.guildsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class YHDialog extends Dialog {

	private View contentView;
	private boolean canceledOnTouchOutside = false;
	private Activity activity;

	public YHDialog(Activity activity, View contentView) {

		super(activity);

		this.contentView = contentView;
		this.activity = activity;
	}

	/**
	 *
	 * @param activity
	 * 所在Activity实例
	 * @param contentView
	 * 内容视图
	 * @param canceledOnTouchOutside
	 * 是否可通过点击对话框外区域或返回键取消
	 */
	public YHDialog(Activity activity, View contentView, boolean canceledOnTouchOutside) {

		super(activity);

		this.contentView = contentView;
		this.activity = activity;
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This must come before setContentView below, because requesting a window feature after
		// content has been added throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setCanceledOnTouchOutside(canceledOnTouchOutside);
		setCancelable(canceledOnTouchOutside); //返回键是否可取消与点击外部一致
		// Clears the default window background so only the content view's own background shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setContentView(contentView);
	}

}
