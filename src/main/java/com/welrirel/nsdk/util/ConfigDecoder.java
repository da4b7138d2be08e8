/*
 * Holds one static method that always throws.
 */
package com.welrirel.nsdk.util;

/**
 * Where hidden sdkconf.xml values (appid, appkey, ext) would be decoded. The shipped config holds
 * plain values, so this decodes nothing: it fails, and ChannelConfig keeps the value as written.
 */
public final class ConfigDecoder {
    /**
     * The value is never read, so every call ends in the exception.
     */
    public static byte[] decode(String value) {
        throw new UnsupportedOperationException("config values are plain");
    }
}
