/*
 * Loads the native libraries and opens the Mars xlog file appender, then installs Xlog as the
 * backend of the static xlog Log calls, such as those in BindingClickHelper. Debuggable builds log
 * from debug level with console output on; other builds log from info level with console output
 * off. Both the cache directory and the log directory sit under the app's files directory.
 */
package duia.duiaapp.core.helper;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class XlogInitializer {

    private static volatile XlogInitializer instance;

    private XlogInitializer() {
    }

    public static XlogInitializer getInstance() {
        if (instance == null) {
            synchronized (DaoSessionHolder.class) {
                instance = new XlogInitializer();
            }
        }
        return instance;
    }

    public void init(Context context) {
        //load lib
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // appenderOpen takes the cache directory (<files>/cachexlog) before the log directory
        // (<files>/duiaxlog).
        final String privatePath = context.getFilesDir() + File.separator + "duiaxlog";
        final String cachePath = context.getFilesDir() + File.separator + "cachexlog";

        //init xlog
        if (AppEnvironment.isDebuggable()) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cachePath, privatePath, "MarsSample", "");
            Xlog.setConsoleLogOpen(true);

        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cachePath, privatePath, "MarsSample", "");
            Xlog.setConsoleLogOpen(false);
        }
        // Set after the appender is open, so the first Log call already writes through it.
        Log.setLogImp(new Xlog());

    }
}
