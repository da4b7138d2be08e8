/*
 * A plain holder that its caller fills in. clickEnabled starts true. text, drawables and action
 * start null, and textColor and textSize start at 0, which selects the default size.
 */
package com.welrirel.guildsdk.model;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.yh.cs.sdk.bean.base.ComDrawableRect;

/**
 * One button of TanBottomLayout: its text and look, and the page its click opens.
 */
public class TanButtonConfig {
    public CharSequence text;
    public int textColor;
    /** Size in sp; 0 or less means the scaled default. */
    public float textSize;
    public ComDrawableRect drawables;
    public boolean clickEnabled = true;
    public ActivityTarget action;
}
