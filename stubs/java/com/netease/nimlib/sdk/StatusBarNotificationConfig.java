// Stand-in for the NetEase NIM SDK (native code + vendor server): status-bar notification settings bean.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {

    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
}
