/*
 * Opens the target of a message-center notification. The "notice_id" string extra is parsed as a
 * long, and the stored entity with that id is loaded through NoticeManager. IntentUtils.JpushJump
 * then routes to it.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.notice.utils.NoticeManager;

import duia.duiaapp.core.waplogin.IntentUtils;

/**
 * 消息中心通知栏跳转
 */

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String noticeId = intent.getStringExtra("notice_id");
        IntentUtils.JpushJump(context,NoticeManager.getInstance().loadEntity(context, Long.valueOf(noticeId).longValue()));
    }


}
