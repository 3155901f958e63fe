package com.evdanix.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process alive while videos download and holds the one video DownloadManager of the app.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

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
    public IBinder onBind(Intent intent) {
        return null;
    }
}
