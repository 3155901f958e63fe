/*
 * Keeps a static offset between the server's timestamp and SystemClock.elapsedRealtime, so the
 * current server time can be worked out without further requests. The offset is set from the
 * callback of syncServerTime, and getServerTime reads it. Because elapsedRealtime counts from
 * boot, changing the device clock after a sync does not shift the result.
 */
package duia.duiaapp.core.helper;

import android.os.SystemClock;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.model.TimestampEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

/**
 * 服务器时间：同步后用服务器时间与开机流逝时间的差值推算当前服务器时间，
 * 未同步成功时返回系统时间
 */
public class ServerTimeHelper {

    /**
     * getInstance starts a sync when it creates the instance; the static methods work without it.
     */
    public static ServerTimeHelper instance;
    /**
     * 时间同步状态
     */
    private volatile static boolean timeSynced = false;

    /**
     * Set before the request is sent and never cleared here, so getServerTime starts at most one
     * sync on its own, even if that request fails.
     */
    private volatile static boolean syncRequested = false;
    /**
     * 服务器时间与开机流逝时间的差值
     */
    private volatile static long timeOffset = 0;

    public static ServerTimeHelper getInstance() {
        if (instance == null) {
            synchronized (ServerTimeHelper.class) {
                instance = new ServerTimeHelper();
                instance.syncServerTime();
            }
        }
        return instance;
    }

    /**
     * 同步服务器时间
     * Sync server time
     */
    public static void syncServerTime() {
        syncRequested = true;
        ReuseCoreApi.getSystemTime(new ResultCallback<TimestampEntity>() {
            @Override
            public void onData(TimestampEntity entity) {
                timeSynced = true;
                long serverTime = entity.getTimestamp();
                // Example: a server timestamp of 9,000,000 received at elapsedRealtime 1,000 gives
                // an offset of 8,999,000. Ten seconds later getServerTime returns 9,010,000.
                timeOffset = serverTime - SystemClock.elapsedRealtime();
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 获取服务器时间
     * Get server time
     */
    public static long getServerTime() {
        if (!timeSynced && !syncRequested) {
            syncServerTime();
        }
        // An offset of exactly 0 is treated as "not synced" and falls back to the device clock,
        // whatever timeSynced says.
        return timeOffset == 0 ? System.currentTimeMillis() : timeOffset + SystemClock.elapsedRealtime();
    }
}
