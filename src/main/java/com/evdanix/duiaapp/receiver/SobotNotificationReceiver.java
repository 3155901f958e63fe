/*
 * Handles taps on the unread-message notification posted by SobotUnReadReceiver. With no current
 * SobotInfo, or with a reception mode of 0, it launches the main screen through SchemeHelper with
 * "index" set to "class". Any other mode reopens the chat using that info.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.SobotChatHelper;
import duia.duiaapp.core.model.SobotInfo;
import duia.duiaapp.core.utils.LogUtils;

public class SobotNotificationReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.log("-------SobotNotificationReceiver-------------------");

        SobotInfo sobotInfo = SobotChatHelper.getCurrentInfo();
        if (sobotInfo == null || sobotInfo.getReceptionMode() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("index", "class");
            SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.MAIN, bundle);
        } else {
            SobotChatHelper.startChatWithInfo(context, sobotInfo);
        }
    }

}
