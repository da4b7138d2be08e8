package com.welrirel.guildsdk.util;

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
        if (density > 0 && density < 480) {
            size -= (480 / density) * 2;
        } else if (density > 480) {
            size += (density / 480) * 2;
        }
        if (density >= 480 && first) {
            size -= 2;
        }
        return size;
    }

    /** True for a click less than a second after the previous one. */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        lastClickTime = time;
        return delta < 1000;
    }
}
