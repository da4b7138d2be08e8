/*
 * Static string checks and filters: blank tests that trim before comparing, regex checks against
 * precompiled ASCII patterns, and two filters that drop emoji or four-byte UTF-8 characters. The
 * class keeps no mutable state. The patterns are compiled once and shared by every call.
 */
package com.yh.cs.sdk.tool;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringTool
{
    /**
     * Letters, digits and underscore, with at least one character; matches() requires the whole
     * string to fit.
     */
    private static final Pattern PATTERN_LETTER_NUMER_UNDERLINE = Pattern.compile("^[A-Z_a-z0-9]{1,}$");
    
    private static final Pattern PATTERN_LETTER_NUMER = Pattern.compile("^[A-Za-z0-9]{1,}$");
    
    /**
     * Uses * rather than {1,}, so the empty string matches and isNumber("") returns true.
     */
    private static final Pattern PATTERN_NUMBER = Pattern.compile("^[0-9]*$");
    
    /**
     * 过滤Emoj表情
     * 
     * @param str
     * @return
     */
    public static String filterEmoj(final String str)
    {
        // str must not be null. A blank string is returned unchanged without running the regex.
        if (str.trim().isEmpty())
        {
            return str;
        }
        final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
        final Matcher emojiMatcher = emoji.matcher(str);
        return emojiMatcher.replaceAll("");
    }
    
    /**
     * 去除UTF-8编码中4字节的字符（0xffff之上的字符）
     */
    public static String filterOffUtf8Mb4(final String str)
        throws UnsupportedEncodingException
    {
        final byte[] bytes = str.getBytes("UTF-8");
        // The output never exceeds the input byte count, because bytes are only copied or skipped.
        final ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        int i = 0;
        while (i < bytes.length)
        {
            // Non-negative bytes, zero included, are single-byte ASCII and are copied as is.
            if (bytes[i] >= 0)
            {
                buffer.put(bytes[i++]);
                continue;
            }
            byte byte0 = bytes[i];
            short n0 = (short)(byte0 + 256); // byte补码是取高位为1，于是计算时候需要将127之后的作为负数的码加256
            // 2 bytes 110*****10****** 全部都需要
            boolean b = ((n0 ^ 0xc0) >> 5) == 0;
            // XOR clears the lead bits only when they are 110. For example, 0xC3 ^ 0xC0 = 0x03 and
            // 0x03 >> 5 = 0, so the lead byte and its one continuation byte are copied.
            if (b)
            {
                buffer.put(bytes, i, 2);
                i = i + 2;
                continue;
            }
            // 3 bytes 1110****10******10****** 全部都需要
            b = ((n0 ^ 0xe0) >> 4) == 0;
            // Same test for a 1110 lead. For example, 0xE4 ^ 0xE0 = 0x04 and 0x04 >> 4 = 0, so all
            // three bytes are copied.
            if (b)
            {
                buffer.put(bytes, i, 3);
                i = i + 3;
                continue;
            }
            // 4 bytes 11110***10******10******10****** 去除0xffff之上的字符
            b = ((n0 ^ 0xf0) >> 4) == 0;
            // Any lead from 0xF0 to 0xFF passes, since only the top four bits are compared. Its
            // four bytes are skipped, so "a" followed by a four-byte character comes back as "a".
            if (b)
            {
                i = i + 4;
                continue;
            }
        }
        // flip sets the limit to the number of bytes written, and that limit then bounds the
        // String built from the backing array.
        buffer.flip();
        return new String(buffer.array(), 0, buffer.limit(), "utf-8");
    }
    
    /**
     * 字符串长度是否在指定范围<br>
     * 不允许空字符串
     * 
     * @param str
     *            字符串
     * @param start
     *            小长度（含）
     * @param end
     *            大长度（含）
     * @return
     */
    public static boolean isBetween(final String str, final int start, final int end)
    {
        // Length is measured after trimming. For example, " ab " with start 1 and end 2 has length
        // 2 and gives true. Null or blank input gives false before any length check.
        return !isEmpty(str) && str.trim().length() >= start && str.trim().length() <= end;
    }
    
    /**
     * 判断是否为空
     * 
     * @param obj
     * @return
     */
    public static boolean isEmpty(final String obj)
    {
        if (obj == null)
        {
            return true;
        }
        else
        {
            // Whitespace-only strings count as empty.
            return obj.trim().equals("") ? true : false;
        }
    }
    
    /**
     * 判断是否由字母或数字组成
     * 
     * @param str
     * @return
     */
    public static boolean isLetterOrNumer(final String str)
    {
        if (str == null)
        {
            return false;
        }
        // ASCII letters and digits only, with at least one character.
        final Matcher matcher = PATTERN_LETTER_NUMER.matcher(str);
        return matcher.matches();
    }
    
    /**
     * 判断是否由字母、数字或下划线组成
     * 
     * @param str
     * @return
     */
    public static boolean isLetterOrNumerOrUnderline(final String str)
    {
        if (str == null)
        {
            return false;
        }
        final Matcher matcher = PATTERN_LETTER_NUMER_UNDERLINE.matcher(str);
        return matcher.matches();
    }
    
    /**
     * 判断是否非空
     * 
     * @param obj
     * @return
     */
    public static boolean isNotEmpty(final String obj)
    {
        // Exact negation of isEmpty: both null and whitespace-only strings give false.
        return obj != null && !obj.trim().equals("");
    }
    
    /**
     * 判断是否为纯数字(null返回false)
     * 
     * @param str
     * @return
     */
    public static boolean isNumber(final String str)
    {
        if (str == null)
        {
            return false;
        }
        final Matcher matcher = PATTERN_NUMBER.matcher(str);
        return matcher.matches();
    }
}
