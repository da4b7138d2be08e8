/*
 * Screen helpers on one lazily created instance: text sizes follow the density in
 * DisplayConfig.metrics, while dpToPx reads the passed context's own display metrics. The click
 * gate keeps a single timestamp on that shared instance, so every isFastClick caller shares one
 * one-second window.
 */
package com.welrirel.guildsdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.welrirel.guildsdk.DisplayConfig;

/**
 * Text sizes for the screen density, and the guard against repeated clicks.
 */
public class DisplayScaler {
    private static DisplayScaler instance = null;

    private long lastClickTime = 0;

    private DisplayScaler() {
    }

    public static DisplayScaler getInstance() {
        if (instance == null) {
            instance = new DisplayScaler();
        }
        return instance;
    }

    /**
     * A size in sp for the density: 2 sp smaller per step below 480 dpi (480/dpi steps), 2 sp larger
     * per step above; title (first) text 2 sp smaller from 480 dpi.
     */
    public float scaleTextSize(float size, boolean first) {
        int density = DisplayConfig.metrics.densityDpi;
        if (density > 0 && density < DisplayMetrics.DENSITY_XXHIGH) {
            // 320 dpi gives 480/320 = 1 step, so 18 sp becomes 16; 240 dpi gives 2 steps, so 14.
            // Integer division makes 400 dpi count as 1 step too.
            size -= (DisplayMetrics.DENSITY_XXHIGH / density) * 2;
        } else if (density > DisplayMetrics.DENSITY_XXHIGH) {
            // 640 dpi gives 640/480 = 1 step, so +2 sp. At exactly 480 dpi, or at a density of 0
            // or less, the size is unchanged here.
            size += (density / DisplayMetrics.DENSITY_XXHIGH) * 2;
        }
        if (density >= DisplayMetrics.DENSITY_XXHIGH && first) {
            size -= 2;
        }
        return size;
    }

    /** True for a click less than a second after the previous one. */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // Updated on every call, even a rejected one, so taps that keep coming under a second
        // apart all stay rejected. The first call compares against 0 and passes.
        lastClickTime = time;
        return delta < 1000;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results: 3 dp at density 1.5 gives 4.5 + 0.5,
        // so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** Cents as yuan, "0.00". */
    public static String formatMoney(long cents) {
        // For non-negative cents, 12345 gives 123.45 and 5 gives 0.05.
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    public static void setAmountText(TextView view, String amount) {
        setAmountText(view, amount, android.graphics.Typeface.NORMAL);
    }

    /** "¥" and the amount, in the Typeface style (3: bold italic). */
    public static void setAmountText(TextView view, String amount, int style) {
        view.setText("¥" + amount);
        view.setTypeface(null, style);
    }

    /** The pay screen's cancel: reports 602 and closes the activity. */
    public void setCancelClick(View view, Activity activity) {
        view.setOnClickListener(new CancelClickListener(this, activity));
    }
}
