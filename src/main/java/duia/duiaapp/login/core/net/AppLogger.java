/*
 * Logs messages against one fixed threshold, to Android logcat and, through the nested
 * XlogPrinter, to the Mars xlog library. Both paths turn the message into bytes with the platform
 * default charset. Past 4000 bytes, they emit the message in pieces whose boundaries chunkEnd
 * moves back so that no piece starts with a UTF-8 continuation byte. The threshold logLevel is set
 * once in the static initialiser and read by every public method of both classes.
 */
package duia.duiaapp.login.core.net;

import android.util.Log;

import duia.duiaapp.core.helper.AppEnvironment;

public class AppLogger {

    /**
     * Compared against android.util.Log priorities, which run from VERBOSE 2 to ASSERT 7. At 9,
     * debug, info and error all print.
     */
    private static int logLevel = 0;

    static {
        if(AppEnvironment.isDebug()){
            logLevel = 9;
        }else{
            logLevel = 9;
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel >= Log.DEBUG) {
            printChunked(Log.DEBUG, tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel >= Log.INFO) {
            printChunked(Log.INFO, tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= Log.ERROR) {
            printChunked(Log.ERROR, tag, msg);
        }
    }

    // Prints the message in pieces of at most 4000 bytes
    private static void printChunked(int priority, String tag, String msg) {
        // A null message is replaced so that getBytes below cannot throw.
        if (null == msg)
            msg = "log message is null";
        // getBytes() uses the platform default charset, which is UTF-8 on Android; chunkEnd's
        // boundary test relies on that encoding.
        byte[] messageBytes = msg.getBytes();
        int length = messageBytes.length;
        // A short message is printed as the original string, with no byte round trip.
        if (length <= 4000) {
            android.util.Log.println(priority, tag, msg);
        } else {
            int end;
            // For valid UTF-8, each boundary moves back at most three bytes, so each pass
            // advances. For example, a 9000-byte ASCII message prints as pieces of 4000, 4000 and
            // 1000 bytes.
            for (int offset = 0; offset < length; offset = end) {
                end = chunkEnd(messageBytes, offset);
                android.util.Log.println(priority, tag, new String(messageBytes, offset, end - offset));
            }
        }
    }

    // End of the piece that starts at offset: at most 4000 bytes, and never inside a character
    private static int chunkEnd(byte[] messageBytes, int offset) {
        // Example: with length 9000 and offset 4000, end starts at 8000. If byte 8000 matches
        // 10xxxxxx, end steps back to that character's lead byte, so the whole character starts
        // the next piece.
        int end = Math.min(messageBytes.length, offset + 4000);
        while (end < messageBytes.length && end > offset && (messageBytes[end] & 0xC0) == 0x80) end--;
        return end;
    }
    /**
     * Uses the same threshold and chunking as the outer methods, but writes to xlog instead of
     * logcat.
     */
    public static class XlogPrinter{


        public static void info(String tag, String msg) {
            if (logLevel >= Log.INFO) {
                printChunked(Log.INFO, tag, msg);
            }
        }

        /**
         * Logs at error level under the fixed tag DUIA_LOG. The unqualified error call resolves to
         * XlogPrinter.error, not the outer logcat one.
         */
        public static void logDefault(String log){
            error("DUIA_LOG",log);
        }
        public static void error(String tag, String msg) {
            if (logLevel >= Log.ERROR) {
                printChunked(Log.ERROR, tag, msg);
            }
        }
        private static void printChunked(int priority, String tag, String msg) {
            if (null == msg)
                msg = "log message is null";
            byte[] messageBytes = msg.getBytes();
            int length = messageBytes.length;
            if (length <= 4000) {
                dispatchToXlog(priority, tag, msg);
            } else {
                int end;
                for (int offset = 0; offset < length; offset = end) {
                    end = chunkEnd(messageBytes, offset);
                    dispatchToXlog(priority, tag, new String(messageBytes, offset, end - offset));
                }
            }

        }

        /**
         * Maps an android.util.Log priority to the matching xlog call. ASSERT, and any other value
         * not listed, falls to info.
         */
        private static void dispatchToXlog(int priority, String tag, String message) {
            switch (priority) {
                case android.util.Log.VERBOSE:
                    com.tencent.mars.xlog.Log.v(tag, message);
                    break;
                case android.util.Log.DEBUG:
                    com.tencent.mars.xlog.Log.d(tag, message);
                    break;
                case android.util.Log.INFO:
                    com.tencent.mars.xlog.Log.i(tag, message);
                    break;
                case android.util.Log.WARN:
                    com.tencent.mars.xlog.Log.w(tag, message);
                    break;
                case android.util.Log.ERROR:
                    com.tencent.mars.xlog.Log.e(tag, message);
                    break;
                default:
                    com.tencent.mars.xlog.Log.i(tag, message);
            }
        }


    }

}
