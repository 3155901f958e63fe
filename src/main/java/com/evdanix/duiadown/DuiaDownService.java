/*
 * Background service that syncs download progress and reacts to network changes. On creation it
 * schedules DownloadManager.syncAndResume on a Timer, first after 500 ms and then every
 * PROGRESS_INTERVAL_MS. It also registers a listener that forwards network-type changes to
 * DownloadController.onNetworkChanged. onDestroy cancels the timer and removes the listener.
 */
package com.evdanix.duiadown;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evdanix.downtool.duia.DownloadConfig;

import duia.duiaapp.core.net.NetworkWatcher;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DuiaDownService extends Service {
    private final int refreshInterval = DownloadConfig.PROGRESS_INTERVAL_MS;
    /**
     * Timer runs its tasks on its own background thread, so syncAndResume is not called on the
     * main thread.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private NetworkWatcher.NetListener netListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // timerTask is null on a fresh instance; this guard only matters if onCreate runs twice on
        // the same object.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                DownloadManager.getInstance().syncAndResume();
            }
        };
        timer.schedule(timerTask, 500, refreshInterval);
        netListener = new NetworkWatcher.NetListener() {
            @Override
            public void onNetTypeChanged(NetworkWatcher.NetType netType) {
                DownloadController.getInstance().onNetworkChanged(netType);
            }
        };
        NetworkWatcher.getInstance().addListener(netListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer cannot schedule again, so a new service instance is needed to resume
        // syncing.
        if (timer != null) {
            timer.cancel();
        }
        NetworkWatcher.getInstance().removeListener(netListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new DownBinder, which declares no methods of its own.
        return new DownBinder();
    }

    public class DownBinder extends Binder {

    }
}
