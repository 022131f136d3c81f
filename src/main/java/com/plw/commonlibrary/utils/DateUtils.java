/*
 * Parses a date string by pattern into epoch milliseconds in the default time zone, returning 0
 * for any failure, including a bad pattern or a null string.
 */
package com.plw.commonlibrary.utils;

import java.text.SimpleDateFormat;

public class DateUtils {

    /**
     * 按 pattern 解析时间字符串，返回毫秒时间戳；解析失败返回 0
     */
    public static long getTimeStamp(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
