/*
 * Parses dotted-decimal IPv4 text into its four address bytes, and returns null for anything else.
 */
package com.yh.yh02demo;

/**
 * IP地址文字转换
 */
public class IPAddressUtil {
    /**
     * "a.b.c.d"(四段十进制，每段0-255)转成4个字节；不是这种IPv4文字时返回null
     */
    public static byte[] textToNumericFormatV4(String src) {
        if (src == null) {
            return null;
        }
        // Limit -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and is rejected.
        String[] parts = src.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] addr = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 3) {
                return null;
            }
            int value = 0;
            for (char c : parts[i].toCharArray()) {
                if (c < '0' || c > '9') {
                    return null;
                }
                value = value * 10 + (c - '0');
            }
            // Three digits can reach 999. Leading zeros pass, so "010" reads as 10.
            if (value > 255) {
                return null;
            }
            // Values from 128 to 255 become negative bytes; 200 is stored as -56.
            addr[i] = (byte) value;
        }
        return addr;
    }
}
