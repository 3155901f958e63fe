package com.evdanix.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evdanix.video.utils.VideoUtils;

import duia.duiaapp.core.net.NetworkWatcher;

/**
 * Keeps the process alive while videos download and holds the one video DownloadManager of the app.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;
    private NetworkWatcher.NetListener netListener;

    /**
     * The shared manager, created (on the application context) and the service started on first use.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            Context appContext = context.getApplicationContext();
            downloadManager = new DownloadManager(appContext);
            appContext.startService(new Intent(appContext, DownloadService.class));
        }
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Downloads pause when the network goes and resume on Wi-Fi (or mobile data when allowed).
        netListener = new NetworkWatcher.NetListener() {
            @Override
            public void onNetTypeChanged(NetworkWatcher.NetType netType) {
                VideoUtils.getInstance().restartCache(getApplicationContext());
            }
        };
        NetworkWatcher.getInstance().addListener(netListener);
    }

    @Override
    public void onDestroy() {
        NetworkWatcher.getInstance().removeListener(netListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
