package com.evdanix.reportcrash;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 错误收集: an uncaught exception is appended, with its time and thread, to errlog.txt in the log
 * folder (the cache folder <package>/log that LogUploader packs), then passed on to the handler
 * that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Thread.UncaughtExceptionHandler previous;
    private File logFile;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        logFile = new File(application.getCacheDir(), application.getPackageName() + File.separator + "log"
                + File.separator + "errlog.txt");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        save(thread, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void save(Thread thread, Throwable throwable) {
        try {
            File dir = logFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            PrintWriter writer = new PrintWriter(new FileOutputStream(logFile, true));
            try {
                writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                        + " thread " + thread.getName());
                throwable.printStackTrace(writer);
                writer.println();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
    }
}
