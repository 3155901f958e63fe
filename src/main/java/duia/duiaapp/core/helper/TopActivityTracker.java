package duia.duiaapp.core.helper;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;

/**
 * Keeps the top activity through a weak reference, so the tracker does not hold it in memory.
 */
public class TopActivityTracker {
    private static TopActivityTracker instance;
    private int depth;
    private boolean mainActivityOpen;//标记MainActivity是否打开过

    private WeakReference<FragmentActivity> topActivity;//存放当前activity

    public boolean isMainActivityOpen() {
        return mainActivityOpen;
    }

    private TopActivityTracker() {
    }

    public static TopActivityTracker getInstance() {
        if (instance == null) {
            synchronized (TopActivityTracker.class) {
                if (instance == null) {
                    instance = new TopActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the static reference. Code holding the old object keeps its state, and the next
     * getInstance starts with mainActivityOpen false.
     */
    public void reset() {
        instance = null;
    }

    public FragmentActivity getTopActivity() {
        if (topActivity != null) {
            return topActivity.get();
        }
        return null;
    }

    /**
     * A non-FragmentActivity throws on the cast and is only logged, leaving the previous top.
     * mainActivityOpen is set once, by the simple name "MainActivity" in this package, and is
     * never cleared.
     */
    public void recordActivity(Activity activity) {
        try {
            if (!mainActivityOpen) {
                if (activity.getPackageName().equals(AppContextHolder.getApplication().getPackageName())) {
                    if (activity.getClass().getSimpleName().equals("MainActivity")) {
                        mainActivityOpen = true;
                    }
                }
            }
            this.topActivity = new WeakReference<>((FragmentActivity) activity);
        } catch (Exception ex) {
            Log.e("LG", "ActivityManager添加顶部activity出现转换错误" + ex.getMessage());
        }
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Not clamped: unmatched decrements push depth below zero.
     */
    public void adjustDepth(boolean isAdd) {
        if (isAdd) {
            depth++;
        } else {
            depth--;
        }
    }
}
