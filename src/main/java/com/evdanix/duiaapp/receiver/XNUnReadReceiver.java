/*
 * Relays the unread count. On any broadcast it reads XNHelper.getXiaonengUnreadCount and
 * rebroadcasts the count as the "total" extra, through the application context, under the action
 * XNHelper.buildActionName builds from ".livingsdk.action.xntips".
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.XNHelper;

/**
 * desc : 小能消息广播
 */

public class XNUnReadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int totalXNMessage = XNHelper.getXiaonengUnreadCount();

        Intent unReadIntent = new Intent();
        unReadIntent.setAction(XNHelper.buildActionName(".livingsdk.action.xntips"));
        unReadIntent.putExtra("total",totalXNMessage);

        AppContextHolder.getApplication().sendBroadcast(unReadIntent);
    }


}
