/*
 * Converts sizes to pixels in two ways: by scaling against the screen size NSdkTools reports, and
 * by Android TypedValue unit conversion using the display metrics from the Context. The instance
 * methods read context and res, so they need the Context constructor.
 */
package com.yh.cs.sdk.bean.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.yh.cs.sdk.tool.NSdkTools;

public class SizeSetting {
	public Context context;
	public Resources res;
	public int unit;
	
	/**
	 * Leaves context and res null, so both must be set before any instance method is called.
	 */
	public SizeSetting(){}
	
	public SizeSetting(Context context){
		this.context = context;
		this.res = context.getResources();
	}
	
	public static int getHorizontalPX(Context context, double dp) {
		// Treats dp as a share of 2208 units of screen width: dp 1104 on a 1080-wide screen gives
		// 540.
		return (int) (NSdkTools.getWidth(context)*(dp / 2208d));
    }
	
	public static int getVerticalPX(Context context, double dp) {
		return (int) (NSdkTools.getHeight(context)*(dp / 1242d));
    }

	
	/**
	 * 解析dimens文件中带有dp的值
	 * @param dpValue
	 */
	public int convertDPToPX(float dpValue){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, res.getDisplayMetrics());
	}
	
	/**
	 * 将纯数字的px值按比例换算为dp后再转为像素
	 * @param pxValue
	 */
	public int convertPXToDPToScalePX(int pxValue){
		//以1280/800为换算基数
		float base = 1280f / 800; 
		// The base is 1.6, so 160 becomes 100 dp before density scaling.
		float number = pxValue / base;
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number, res.getDisplayMetrics());
	}
	
	/**
	 * 将纯数字的px值按比例换算为sp后再转为像素
	 * @param pxValue
	 */
	public int convertPXToSPToScalePX(int pxValue){
		//以1840/1280为换算基数
		float base = 1840f / 1280; 
		float number = pxValue / base;
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, number, res.getDisplayMetrics());
	}
	
	public int getHorizontalPX(double dp) {
		return (int) (NSdkTools.getWidth(context)*(dp / 2208d));
    }
	
	public float getSizePX(int unit, float value){
		return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
	}
	
	public int getVerticalPX(double dp) {
		return (int) (NSdkTools.getHeight(context)*(dp / 1242d));
    }
}
