// Stand-in for Tencent Mars xlog (no registry serves it): log calls go to android.util.Log; no native appender.
package com.tencent.mars.xlog;

import java.util.IllegalFormatException;

public class Log {

    /** No native appender exists here; every call keeps going to android.util.Log. */
    public static void setLogImp(Xlog imp) {
    }

    /**
     * Does nothing in this stub, whereas Mars's appenderClose asks the installed native appender
     * to close and flush its log file.
     */
    public static void appenderClose() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String format, Object... obj) {
        android.util.Log.e(tag, format(format, obj));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        android.util.Log.e(tag, format(format, obj) + "  " + android.util.Log.getStackTraceString(tr));
    }

    private static String format(String format, Object... obj) {
        if (format == null) {
            return "";
        }
        if (obj == null || obj.length == 0) {
            return format;
        }
        try {
            return String.format(format, obj);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
