/*
 * Loads the SDK's images from the app's assets and looks up its texts among the app's string
 * resources, through one lazily created instance. getDrawable opens the asset, decodes it and
 * optionally rescales it, and its finally block always closes the stream. getString falls back to
 * the key, so callers always get some text.
 */
package com.welrirel.guildsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's images, PNG files in the app's assets by file name, and its texts, string resources
 * named "yhsdk_" + key.
 */
public class DrawableResolver {
    private static DrawableResolver instance = null;

    private DrawableResolver() {
    }

    public static DrawableResolver getInstance() {
        if (instance == null) {
            instance = new DrawableResolver();
        }
        return instance;
    }

    public Drawable getDrawable(Context context, String fileName) {
        return getDrawable(context, fileName, 1.0F);
    }

    /** The image scaled by scale; null when the file can't be read. */
    public Drawable getDrawable(Context context, String fileName, float scale) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Scaling runs only when scale isn't 1.0. At 0.5 a 200×100 image becomes 100×50; the
            // casts truncate odd sizes, and filtering smooths the result.
            if (scale != 1.0F) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            Logger.getInstance().logException("读取图片[" + fileName + "]异常：", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The text of key; the key itself when there is no such string. */
    public String getString(Context context, String key) {
        // getIdentifier returns 0 when the app's package has no string of that name. For example,
        // key "ok" looks up yhsdk_ok.
        int id = context.getResources().getIdentifier("yhsdk_" + key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
