/*
 * Formats epoch milliseconds as text and turns a past moment into a coarse relative label. The
 * current-time helpers read System.currentTimeMillis and hand the value to getTime, which formats
 * it with a given pattern or the default one. The three pattern constants are shared
 * SimpleDateFormat instances. lastLong compares a date with now and picks an hours, days or months
 * label, or a fixed one-year text.
 */
package com.yh.cs.sdk.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 *
 */

public class TimeUtils
{

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_WITHOUT_SPACE = new SimpleDateFormat("yyyy-MM-dd.HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    private TimeUtils()
    {
        // Throws even when reached through reflection, so the class is never instantiated.
        throw new AssertionError();
    }

    /**
     * 获取当前时间的毫秒数
     */
    public static long getCurrentTimeInLong()
    {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCurrentTimeInString()
    {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * 获取当前时间的指定格式的字符串
     *
     */
    public static String getCurrentTimeInString(final SimpleDateFormat format)
    {
        return getTime(getCurrentTimeInLong(), format);
    }

    /**
     * 获取当前时间字符串（time，yyyy-MM-dd.HH:mm:ss）
     *
     * @return
     */
    public static String getCurrentTimeInStringWithoutSpace()
    {
        return getTime(getCurrentTimeInLong(), DATE_FORMAT_WITHOUT_SPACE);
    }

    /**
     * 获取指定毫秒数的默认格式时间字符串
     *
     */
    public static String getTime(final long time)
    {
        return getTime(time, DEFAULT_DATE_FORMAT);
    }

    /**
     * 获取指定时间的指定格式
     *
     */
    public static String getTime(final long time, final SimpleDateFormat format)
    {
        return format.format(new Date(time));
    }

    public static String lastLong(final String oldTime) throws ParseException
    {
        // Parses with the same pattern as DEFAULT_DATE_FORMAT but a new instance on each call.
        // Text that does not fit the pattern raises ParseException.
        return lastLong(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oldTime));
    }

    public static String lastLong(final java.util.Date oldTime)
    {
        // Elapsed milliseconds. A future date gives a negative value, which lands in the 刚刚
        // branch.
        final long time = System.currentTimeMillis() - oldTime.getTime();
        String last;
        if (time / 86400000.0f < 1)
        {
            // Needs strictly more than one hour. For example, 5,400,000 ms is 1.5 hours and gives
            // "1小时前", while exactly 3,600,000 ms gives 刚刚.
            if (time / 3600000.0f > 1)
            {
                last = (int)(time / 3600000.0f) + "小时前";

            }
            else
            {
                last = "刚刚";
            }
        }
        else if (time / 86400000.0f / 365.0f < 1)
        {
            // Months are counted as 31-day blocks. For example, 40 days gives 40 / 31 = 1.29,
            // truncated to "1个月前", while 30 days gives "30天前".
            if (time / 86400000.0f / 31 < 1)
            {
                last = (int)(time / 86400000.0f) + "天前";
            }
            else
            {
                last = (int)(time / 86400000.0f / 31) + "个月前";
            }
        }
        else
        {
            // Every gap of 365 days or more gets this same label, whatever the number of years.
            last = "1年前";
        }
        return last;
    }

}
