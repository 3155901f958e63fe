/*
 * Formats epoch milliseconds as text with a caller-supplied SimpleDateFormat, and offers a shared
 * default pattern of date plus 24-hour time.
 */
package com.evdanix.notice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 毫秒转换时间格式
     */
    public static String formatDate(long milliseconds, SimpleDateFormat format) {
        // The value is read as milliseconds since the epoch, so 0 formats as the epoch start in
        // the formatter's time zone.
        return format.format(new Date(milliseconds));
    }

}
