/*
 * Looks up one entry of the application's manifest meta-data through the package manager and
 * always returns text, never null: a missing key, a missing meta-data bundle and an unknown
 * package name all give an empty string.
 */
package com.welrirel.nsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's manifest meta-data.
 */
public final class MetaDataUtil {
    /** The value as text, or "" when the key is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf turns a number or boolean from the manifest into its text form.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
