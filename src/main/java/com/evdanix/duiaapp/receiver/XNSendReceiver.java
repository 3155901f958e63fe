/*
 * Records the page visit named by the "source" extra through EventTracker with no further data. It
 * then calls XNHelper.getXiaonengUnreadCount and discards the result.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.XNHelper;

/**
 * desc   : 发送当前页面访问
 */

public class XNSendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String sourceStr = intent.getStringExtra("source");
        EventTracker.trackSend(sourceStr, null);
        XNHelper.getXiaonengUnreadCount();

    }
}
