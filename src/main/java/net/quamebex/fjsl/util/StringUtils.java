/*
 * Static string helpers: a blank check, a comparison with today's date and reading a stream into
 * text.
 */
package net.quamebex.fjsl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串操作工具类
 */
public class StringUtils {

    /**
     * 是否为空：null、空串或只有空白
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 是否是今天
     *
     * @param date yyyy-MM-dd 格式的日期（TimeUtils.fromTimeGetDate 的结果）
     */
    public static boolean isToday(String date) {
        // Compares strings, not dates: today is formatted as yyyy-MM-dd from the device clock, so
        // a value in any other format, or one with a time part, is never equal.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(date);
    }

    /**
     * 读取输入流为 UTF-8 字符串
     */
    public static String toConvertString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len;
        // Reads in 2048-byte chunks until read returns -1. All the bytes are decoded once at the
        // end, so a multi-byte UTF-8 character split across two chunks still decodes whole.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The caller's stream is closed here and cannot be read again after this call.
        is.close();
        return out.toString("UTF-8");
    }
}
