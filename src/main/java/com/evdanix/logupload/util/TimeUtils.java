package com.evdanix.logupload.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the log upload.
 */
public class TimeUtils {

    /**
     * The current local time as yyyyMMddHHmmss, e.g. "20240315093005".
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
