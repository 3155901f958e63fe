/*
 * Lazily obtains the process's ActivityThread object by reflectively calling
 * ActivityThread.currentActivityThread, and caches it in a static field. The first attempt runs on
 * the calling thread. If that yields null on a worker thread, the lookup is posted to the main
 * looper, and the caller blocks on the class monitor until the main thread notifies it. Once a
 * lookup succeeds, later calls return the cached value without locking.
 */
package duia.duiaapp.core.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Cached result. It stays null until a lookup succeeds, so a failed lookup is tried again on
     * the next call.
     */
    private static Object activityThread;

    /**
     * 从系统Api中获取当前应用的ActivityThread
     */
    @NonNull
    public static Object getActivityThread() {
        // Double-checked: the outer check skips locking once the value is cached, and the inner
        // check stops two threads that queued on the lock from both fetching.
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = fetchActivityThread();
                    if (activityThread != null) {
                        return activityThread;
                    }
                    // Retry path. On the main thread the lookup is simply repeated; on any other
                    // thread it is handed to the main looper.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        activityThread = fetchActivityThread();
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // This monitor is already held, so re-entering it is allowed. Holding it
                        // across post and wait matters: the runnable's notify needs the same
                        // monitor, so it cannot fire before this thread has started waiting and
                        // released the lock.
                        synchronized (ActivityThreadHelper.class) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activityThread = fetchActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });
                            try {
                                ActivityThreadHelper.class.wait();
                            } catch (InterruptedException e) {
                                // On interruption the method falls through and returns whatever
                                // the field holds at that moment.
                                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                            }
                        }
                    }
                }
            }
        }
        return activityThread;
    }

    private static Object fetchActivityThread() {
        Object at = null;
        try {
            Method staticMethodCurrentActivityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
            staticMethodCurrentActivityThread.setAccessible(true);
            at = staticMethodCurrentActivityThread.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
        }
        return at;
    }
}
