/*
 * Plain holder of layout, margin, text and input settings for an edit field; only the layout size
 * is set by the constructor.
 */
package com.yh.cs.sdk.bean.base;

import android.graphics.drawable.Drawable;

public class EditTextSetting{
	public Drawable background;
	public Integer backgroundResource;
	public int marginLeft = 0;
	public int marginRight = 0;
	public int marginTop = 0;
	public int marginBottom = 0;
	public float textSize;
	public String textColor;	
	public boolean enable = false;
	public String hint;
	/**
	 * Defaults to ten characters unless changed.
	 */
	public int maxInputLength = 10;
	public String text;
	public int layoutWidth;
	public int layoutHigh;
	
	public EditTextSetting(int layoutWidth, int layoutHigh){
		this.layoutWidth = layoutWidth;
		this.layoutHigh = layoutHigh;
	}	
}
