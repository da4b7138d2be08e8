/*
 * Static shortcut to DrawableResolver's asset image loader at scale 1.0; it returns null when the
 * file can't be read.
 */
package com.welrirel.guildsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    public static Drawable getDrawable(Context context, String fileName) {
        return DrawableResolver.getInstance().getDrawable(context, fileName);
    }
}
