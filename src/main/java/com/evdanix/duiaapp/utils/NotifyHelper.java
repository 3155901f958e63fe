/*
 * Schedules daily repeating broadcasts to NotifyAlarmReceiver through AlarmManager and supplies
 * the reminder text. Both schedule methods read the "cet-setting" preferences through a static
 * application context that is resolved when the class loads, so AppContextHolder must already hold
 * the application at that point. The two alarms share request code 0 but use different actions, so
 * their PendingIntents differ and neither replaces the other; calling the same method again
 * replaces its own earlier alarm.
 */
package com.evdanix.duiaapp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.me.receiver.NotifyAlarmReceiver;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.Calendar;
import java.util.TimeZone;

/** 
 * notify 工具类
 */
public class NotifyHelper {

	private static Context context = AppContextHolder.getApplication();
	
	private static SharedPreferences preferences=context.getSharedPreferences("PREFERENCES_NAME",
			Context.MODE_MULTI_PROCESS);
	/**
	 * 开启闹钟
	 */
	public static void scheduleWarnAlarm() {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTimeInMillis(System.currentTimeMillis());

		SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
		// WARN_TIME is expected as "HH:mm"; for example, "08:30" sets hour 8 and minute 30 today.
		String warnTime =  sp.getString("WARN_TIME",  "17:00");
		String[] parts = warnTime.split(":");
		if (parts.length > 0) { 
			calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(parts[0]));
			calendar.set(Calendar.MINUTE, Integer.valueOf(parts[1]));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			Intent intent = new Intent(context, NotifyAlarmReceiver.class);

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// A time that has already passed today moves to tomorrow: at 18:30 with the default
			// 17:00, the first trigger becomes 17:00 the next day.
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.add(Calendar.DATE, 1);
			}

			intent.setAction("WARN_EVERYDAY");
			
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			//方法重复性调用会不间断的执行
			boolean warn = sp.getBoolean("WARN_EVERYDAY",true);
			// WARN_EVERYDAY defaults to true, so the reminder is scheduled unless the setting has
			// been switched off.
			if(warn){
				if(calendar.getTimeInMillis() >= System.currentTimeMillis()){
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
				}
			}
		}
	}
	public static void scheduleMsgAlarm() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());

        SharedPreferences sp = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        String quitTime =  sp.getString("msgNotifyquitTime",  System.currentTimeMillis() + "");
        // A study reminder is set only when the stored quit time is exactly 3, 7, 9 or 11 days
        // back, as counted by CommonUtils.daysSince.
        if (CommonUtils.daysSince(quitTime) == 3 || CommonUtils.daysSince(quitTime)
                == 7 || CommonUtils.daysSince(quitTime) == 9||CommonUtils.daysSince(quitTime)==11) {
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent intent = new Intent(context, NotifyAlarmReceiver.class);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            intent.setAction("com.evdanix.MSG_WARN_STUDY");
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is in
            // the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            //方法重复性调用会不间断的执行
            if (calendar.getTimeInMillis() >= System.currentTimeMillis()) {
                // Unlike the warn alarm, there is no roll-over to tomorrow here, so once 21:00 has
                // passed on a qualifying day nothing is scheduled.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
            }
        }
    }

	/**
	 * 获取通知的文字
	 */
	public static String getWarnMessage(Context context) {
        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.init(context);
        String warnMessage = onlineConfigManager.getConfig(context, "warn_msg");
        // A missing or empty "warn_msg" online value falls back to the bundled warn_everyday
        // string.
        if (TextUtils.isEmpty(warnMessage)) {
            warnMessage = context.getResources().getString(R.string.warn_everyday);
        }
		return  warnMessage;
	}
}
