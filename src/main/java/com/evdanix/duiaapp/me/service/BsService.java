/*
 * Started by NotifyAlarmReceiver after each alarm, this service reschedules the warn and message
 * alarms through NotifyHelper on every start command and returns Service's default start mode.
 * Binding is not offered, since onBind returns null.
 */
package com.evdanix.duiaapp.me.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evdanix.duiaapp.utils.NotifyHelper;

public class BsService extends Service {
    private Context context;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context=this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotifyHelper.scheduleWarnAlarm();
        NotifyHelper.scheduleMsgAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        onCreate();
    }
}
