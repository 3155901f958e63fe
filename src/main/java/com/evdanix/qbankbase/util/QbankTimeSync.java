/*
 * Estimates server time by storing the difference between a server timestamp and the device's time
 * since boot, then adding that offset to the current elapsed time. The sync request runs on the io
 * scheduler, and its result is applied on the main thread. Until a sync succeeds, getServerTime
 * falls back to the wall clock and sends another request on each call.
 */
package com.evdanix.qbankbase.util;

import android.os.SystemClock;

import com.evdanix.qbankbase.api.RetrofitManager;
import com.evdanix.qbankbase.bean.QbankTimestamp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QbankTimeSync {
    private static boolean synced = false;
    private static long serverOffset = 0;

    public static QbankTimeSync instance;

    public static QbankTimeSync getInstance() {
        if (instance == null) {
            synchronized (QbankTimeSync.class) {
                instance = new QbankTimeSync();
                instance.requestTimestamp();
            }
        }

        return instance;
    }

    public static void requestTimestamp() {
        RetrofitManager.getApiService()
                .getTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QbankTimestamp>() {
                    @Override
                    public void accept(@NonNull QbankTimestamp timestamp) throws Exception {
                        // Only state 0 with a non-null resInfo counts as success; anything else
                        // leaves synced false.
                        if(timestamp!=null && timestamp.getState()==0 && timestamp.getResInfo()!=null){
                            synced = true;
                            // Example: a server value of 1,000,000 at elapsed 200,000 gives an
                            // offset of 800,000, so at elapsed 260,000 getServerTime returns
                            // 1,060,000. Elapsed time is unaffected by wall-clock changes.
                            serverOffset = timestamp.getResInfo().getTimestamp()-SystemClock.elapsedRealtime();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Ignored: the local clock is used until a sync succeeds.
                    }
                });
    }

    public static long getServerTime() {
        if(!synced){
            requestTimestamp();
        }
        return serverOffset==0 ? System.currentTimeMillis() : serverOffset + SystemClock.elapsedRealtime();
    }
}
