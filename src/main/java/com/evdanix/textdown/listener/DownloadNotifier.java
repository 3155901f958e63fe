package com.evdanix.textdown.listener;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evdanix.textdown.AppContext;

/**
 * Sets up the notification channel that courseware downloads are announced on.
 */
public class DownloadNotifier {

    public static final String CHANNEL_ID = "textdown";

    public void init() {
        Application app = AppContext.getApplication();
        if (app == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "课件下载", NotificationManager.IMPORTANCE_LOW));
        }
    }
}
