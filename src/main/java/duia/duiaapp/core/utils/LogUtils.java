package duia.duiaapp.core.utils;

import com.tencent.mars.xlog.Log;

/**
 * App log: local lines go to the log at their level; RemoteLogger lines are kept for the log upload
 * as well (the xlog appender writes both to the same files).
 */
public class LogUtils {
    private static final String TAG = "DUIA";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static class RemoteLogger {
        public static void log(String tag, String msg) {
            Log.i(tag, msg);
        }

        public static void send(String tag, String msg) {
            Log.i(tag, msg);
        }

        public static void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public static void report(String msg) {
            Log.e(TAG, msg);
        }
    }
}
