/*
 * Reacts to two alarm broadcasts. "WARN_EVERYDAY" posts a daily reminder with NotifyHelper's
 * message. "com.evdanix.MSG_WARN_STUDY" posts a study reminder, but only on certain days after a
 * stored quit time and only near 21:00. Whatever the action, BsService is then started, and its
 * onStartCommand reschedules both alarms through NotifyHelper, so each firing sets up the next.
 * The broadcast's Context is kept in a field that both show methods read, so they may run only
 * after onReceive sets it.
 */
package com.evdanix.duiaapp.me.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.me.service.BsService;
import com.evdanix.duiaapp.utils.NotifyHelper;

import duia.duiaapp.core.utils.CommonUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 闹钟提醒类
 */
public class NotifyAlarmReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("WARN_EVERYDAY".equals(intent.getAction())) {
            showEverydayNotification();
        } else if ("com.evdanix.MSG_WARN_STUDY".equals(intent.getAction())) {
            showStudyNotification();
        }
        // This runs for every action, including unknown ones, so any broadcast reaching this
        // receiver triggers a reschedule.
        Intent serviceIntent=new Intent(NotifyAlarmReceiver.this.context,BsService.class);
        NotifyAlarmReceiver.this.context.startService(serviceIntent);
    }

    /**
     * 通知显示每日消息
     */
    private void showEverydayNotification() {
        String message = NotifyHelper.getWarnMessage(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 推送消息点击intent

        Intent openIntent = new Intent(context, MyNotificationBroadcastReceiver.class);
        // Both PendingIntents target MyNotificationBroadcastReceiver with request code 0, and
        // their different actions keep them distinct. The "type" extra of 1 matches the id passed
        // to notify below, so the receiver cancels this notification. FLAG_ONE_SHOT lets each
        // PendingIntent fire once.
        openIntent.setAction("notification_clicked");
        openIntent.putExtra("type", 1);
        PendingIntent clickIntent = PendingIntent.getBroadcast(context, 0, openIntent,
                PendingIntent.FLAG_ONE_SHOT);
        // 通知滑动删除Intent
        Intent deleteIntent = new Intent(context, MyNotificationBroadcastReceiver.class);
        deleteIntent.setAction("notification_cancelled");
        deleteIntent.putExtra("type", 1);
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, 0, deleteIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri notfiySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(clickIntent);
        builder.setDeleteIntent(pendingDeleteIntent);
        builder.setSound(notfiySound);

        Notification notify = builder.build();
        // FLAG_AUTO_CANCEL removes the notice when it is tapped. The fixed id 1 makes a new daily
        // notice replace one that is still showing.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(1, notify);
    }

    /**
     * 通知显示学习消息
     */
    private void showStudyNotification() {
        Calendar curCal = Calendar.getInstance(TimeZone.getDefault());
        curCal.setTimeInMillis(System.currentTimeMillis());
        SharedPreferences pref = context.getSharedPreferences("cet-setting",
                Context.MODE_MULTI_PROCESS);
        // The quit time is stored as a millisecond string; when none is stored, the current time
        // is used as the default.
        String quit = pref.getString("msgNotifyquitTime", "" + System.currentTimeMillis());
        String message = "";
        // Only days 3, 7, 9 and 11 since quitting are considered. Days 3 and 7 each have their own
        // string and notification id, while days 9 and 11 share msg_warn_study_more.
        if (CommonUtils.daysSince(quit) == 3 || CommonUtils.daysSince(quit) == 7
                || CommonUtils.daysSince(quit) == 9 ||
                CommonUtils.daysSince(quit) == 11) {
            // curCal becomes today at 21:00:00.000 in the default time zone, which is the
            // reminder's target time.
            curCal.set(Calendar.HOUR_OF_DAY, 21);
            curCal.set(Calendar.MINUTE, 0);
            curCal.set(Calendar.SECOND, 0);
            curCal.set(Calendar.MILLISECOND, 0);
            if (CommonUtils.daysSince(quit) == 3) {
                message = context.getString(R.string.msg_warn_study_3);
            } else if (CommonUtils.daysSince(quit) == 7) {
                message = context.getString(R.string.msg_warn_study_6);
            } else if (CommonUtils.daysSince(quit) == 9 ||
                    CommonUtils.daysSince(quit) == 11) {
                message = context.getString(R.string.msg_warn_study_more);
            }
            // 判断如果当前时间快到预期时间10分钟以内，做提醒，否则不做
            long nowTime = System.currentTimeMillis();
            long expectTime = curCal.getTimeInMillis();
            // The notice posts whenever the difference is under ten minutes, and a negative
            // difference after 21:00 also passes. For example, at 20:55 the difference is 300000
            // ms, under 600000, so it posts; at 20:40 it is 1200000, so nothing is shown.
            if (expectTime - nowTime < (10 * 60 * 1000)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent openIntent = new Intent(context, MainActivity.class);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // The app_name resource id serves as the request code, and FLAG_UPDATE_CURRENT
                // makes later calls reuse one PendingIntent for MainActivity instead of adding
                // more.
                PendingIntent clickIntent = PendingIntent.getActivity(context, R.string.app_name,
                        openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setTicker(context.getString(R.string.app_name));
                builder.setContentText(message);
                builder.setContentTitle(message);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentIntent(clickIntent);

                Notification notify = builder.build();
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                // The resource id of the chosen message doubles as the notification id, so each
                // reminder kind replaces only its own earlier notice.
                if (CommonUtils.daysSince(quit) == 3) {
                    manager.notify(R.string.msg_warn_study_3, notify);
                } else if (CommonUtils.daysSince(quit) == 7) {
                    manager.notify(R.string.msg_warn_study_6, notify);
                } else if (CommonUtils.daysSince(quit) == 9 ||
                        CommonUtils.daysSince(quit) == 11) {
                    manager.notify(R.string.msg_warn_study_more, notify);
                }
            }
        }
    }
}
