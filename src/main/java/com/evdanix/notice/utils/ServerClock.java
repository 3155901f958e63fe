/*
 * Estimates the server's current time from a single timestamp request. Syncing stores the
 * difference between the server timestamp and the device's elapsedRealtime. currentServerTime adds
 * that difference to the current elapsedRealtime, and returns the device's wall-clock time until a
 * sync succeeds. The first read starts a sync automatically.
 */
package com.evdanix.notice.utils;

import android.os.SystemClock;

import com.evdanix.notice.api.TimestampHelper;
import com.evdanix.notice.model.TimestampEntity;
import com.evdanix.notice.utils.http.BaseModel;
import com.evdanix.notice.utils.http.ResponseCallback;

public class ServerClock {

    private static volatile boolean synced = false;
    private static volatile boolean requested = false;
    private static volatile long offset = 0L;

    public static void syncServerTime() {
        // Setting this before the request means later currentServerTime calls do not start another
        // request while this one is pending. After a failure it stays true, so no retry happens.
        requested = true;
        TimestampHelper.requestTimestamp(new ResponseCallback<TimestampEntity>() {
            @Override
            public void onSuccess(TimestampEntity data) {
                synced = true;
                // Suppose the server returns 1,000,000 and elapsedRealtime is 200,000. The offset
                // is 800,000, and later at elapsedRealtime 205,000 the server time reads
                // 1,005,000. This holds only if the timestamp is in milliseconds, like
                // elapsedRealtime.
                offset = data.getTimestamp() - SystemClock.elapsedRealtime();
            }

            @Override
            public void onResult(BaseModel model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public static long currentServerTime() {
        if (!synced && !requested) {
            syncServerTime();
        }
        // A zero offset means no sync has succeeded yet, so the device clock is used instead.
        if (offset == 0L) {
            return System.currentTimeMillis();
        }
        // elapsedRealtime keeps counting steadily even when the user changes the device clock, so
        // later changes to the device clock do not affect the result.
        return offset + SystemClock.elapsedRealtime();
    }
}
