/*
 * Stateless singleton that reads a whole asset as one UTF-8 string.
 */
package com.welrirel.nsdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public final class AssetReader {
    private static AssetReader instance = null;

    public static AssetReader getInstance() {
        if (instance == null)
            instance = new AssetReader();
        return instance;
    }

    /**
     * try-with-resources always closes the stream; a missing asset or a read failure throws
     * IOException to the caller.
     */
    public String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoding happens once at the end, so multi-byte characters split across 4096-byte
            // reads stay whole.
            return out.toString("UTF-8");
        }
    }
}
