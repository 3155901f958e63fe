/*
 * Exposes the process Application statically. It is resolved once, in the static initializer, by
 * reflectively calling getApplication on the object from ActivityThreadHelper. A fallback
 * Application can be stored through the singleton instance and is returned only when the reflected
 * one is null. If the reflection throws, loading the class fails with IllegalStateException.
 */
package duia.duiaapp.core.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * 提供Application对象的全局访问入口
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static final Application application;
    private static AppContextHolder instance = null;
    //若通过Activty Thread获取的Application为null，则使用这里设置的备份Application
    private static Application fallbackApplication;

    static {
        // Runs on the first use of the class. A worker thread touching it can therefore block
        // inside ActivityThreadHelper while waiting for the main thread.
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Method staticMethodGetApplication = activityThread.getClass().getMethod("getApplication");
            application = (Application) staticMethodGetApplication.invoke(activityThread);
        } catch (Throwable e) {
            // Because this throws from a static initializer, the class fails to initialize, and
            // any later use of it in the process throws NoClassDefFoundError.
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
    }

    /**
     * 获取Application，为空时返回备份的Application
     */
    @NonNull
    public static Application getApplication() {
        // The fallback is consulted only when the reflected Application is null; otherwise it is
        // ignored.
        return application == null ? fallbackApplication : application;
    }

    /**
     * The application as a Context (the login module's name for getApplication).
     */
    @NonNull
    public static Context getContext() {
        return getApplication();
    }

    /**
     * 单例
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }


    /**
     * Writes a static field, so the value applies to every getApplication and getContext call,
     * whichever instance sets it.
     */
    public void setFallbackApplication(Application app) {
        fallbackApplication = app;
    }
}
