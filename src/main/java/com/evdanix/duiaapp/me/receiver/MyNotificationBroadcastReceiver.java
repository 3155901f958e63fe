/*
 * Cancels and handles notifications that target this receiver. An int "type" extra, when present,
 * is used as the notification id to cancel. A click brings MainActivity forward unless the top
 * activity's simple class name contains one of four screen names. A dismissal does nothing beyond
 * the cancel.
 */
package com.evdanix.duiaapp.me.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.living_sdk.living.util.StringUtils;

import duia.duiaapp.core.helper.TopActivityTracker;

public class MyNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // -1 is the default when no "type" extra is set, and it means there is nothing to cancel;
        // NotifyAlarmReceiver sends 1, the id under which it posts the daily notice.
        int type = intent.getIntExtra("type", -1);
        if (type != -1) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(type);
        }
        if (action.equals("notification_clicked")) {
            // 处理点击事件
            FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
            // With no tracked top activity, a click opens nothing.
            if (null!=topActivity){
                StringBuffer buffer=new StringBuffer();
                buffer.append(topActivity.getClass().getSimpleName());
                // A top activity whose name matches, such as VideoPlayActivity, leaves the user
                // where they are. Any other top activity gets MainActivity with CLEAR_TOP.
                // NEW_TASK is needed because the receiver's context is not an activity.
                if (!StringUtils.subStrNull(buffer.toString()).contains("VideoPlayActivity")&&
                        !StringUtils.subStrNull(buffer.toString()).contains("LivingSDKActivity")&&
                        !StringUtils.subStrNull(buffer.toString()).contains("RecordPlayActivity")&&
                        !StringUtils.subStrNull(buffer.toString()).contains("StudentActivity")){
                    Intent mIntent=new Intent(context, MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        }
        if (action.equals("notification_cancelled")) {
            // 处理滑动清除或者点击清除
        }
    }
}
