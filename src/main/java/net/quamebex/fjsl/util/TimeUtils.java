/*
 * Cuts a date-time string down to its date part.
 */
package net.quamebex.fjsl.util;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 取时间的日期部分："yyyy-MM-dd HH:mm:ss" 得到 "yyyy-MM-dd"
     */
    public static String fromTimeGetDate(String time) {
        if (time == null) {
            return "";
        }
        // Keeps the text before the first space after trimming, so input without a space comes
        // back whole and null gives an empty string.
        return time.trim().split(" ")[0];
    }
}
