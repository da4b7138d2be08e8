/*
 * Holds four optional drawables, one for each side of a view.
 */
package com.yh.cs.sdk.bean.base;

import android.graphics.drawable.Drawable;

public class ComDrawableRect {
	public Drawable left;
	public Drawable top;
	public Drawable right;
	public Drawable bottom;
}
