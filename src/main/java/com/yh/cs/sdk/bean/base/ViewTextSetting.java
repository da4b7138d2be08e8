/*
 * Settings for a text view's layout, margins, text and enabled state; the layout size comes from
 * the constructor.
 */
package com.yh.cs.sdk.bean.base;

/**
 * 视图设置类
 */
public class ViewTextSetting {
	/**
	 * Each margin defaults to 10.
	 */
	public int marginLeft = 10;
	public int marginRight = 10;
	public int marginTop = 10;
	public int marginBottom = 10;
	public float textSize;
	public String textColor;	
	public boolean enable = false;//是否可用
	public String text;
	public int layoutWidth;
	public int layoutHigh;	
	
	public ViewTextSetting(int layoutWidth,int layoutHigh){
		this.layoutWidth = layoutWidth;
		this.layoutHigh = layoutHigh;
	}
}
