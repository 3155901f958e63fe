/*
 * Receives an unread count and message content, and logs both along with SobotChatHelper's unread
 * state. When the content is not empty, it posts one notification with fixed title and text.
 * Tapping that notification broadcasts to SobotNotificationReceiver, which chooses where to go.
 */
package com.evdanix.duiaapp.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.evdanix.duiaapp.R;

import duia.duiaapp.core.helper.SobotChatHelper;
import duia.duiaapp.core.utils.LogUtils;

public class SobotUnReadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int noReadCount = intent.getIntExtra("noReadCount", 0);
        String content = intent.getStringExtra("content");
        LogUtils.log("Sobot msg=======:" + noReadCount + ":" + content);
        LogUtils.log("Sobot getUnReadNum=======:" + SobotChatHelper.getUnreadState(context).toString());

        // Empty or missing content posts nothing, whatever noReadCount says.
        if (!TextUtils.isEmpty(content)) {
            showUnreadNotification(context, content);
        }
    }

    private void showUnreadNotification(Context context, String msg) {
        Intent intent = new Intent(context, SobotNotificationReceiver.class);
        intent.setAction("com.evdanix.duiaapp.action.sobotnotification");
        // The app_name resource id as request code, together with FLAG_UPDATE_CURRENT, reuses one
        // PendingIntent across messages instead of creating a new one each time.
        PendingIntent pending = PendingIntent.getBroadcast(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, null)
                .setContentTitle("学习中心")
                .setContentText("教务老师回复你的消息了,点击查看!")
                .setContentIntent(pending)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_duiaapp_launcher)
                .build();

        // The fixed id 2000 makes each new message replace the previous notification instead of
        // stacking, and auto-cancel removes it once tapped.
        NotificationManagerCompat.from(context).notify(2000, notification);

    }


}
