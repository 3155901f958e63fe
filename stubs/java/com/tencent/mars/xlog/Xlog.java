// Stand-in for Tencent Mars xlog (no registry serves it): appender calls do nothing (no native library).
package com.tencent.mars.xlog;

public class Xlog {

    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;

    public static final int AppednerModeAsync = 0;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
