/*
 * One test sends the unread broadcast and reads the notification posted under id 2000. It then
 * fires the notification's content intent and checks the activity that starts: a deep-link URI
 * built from the package name, with a scheme bundle whose index is "class".
 */
package com.evdanix.duiaapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.HolderApp;

/**
 * An unread customer-service message: the chat SDK's broadcast becomes a notification; tapping it,
 * with no class chat kept, opens the main screen on the class tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SobotNotificationReceiverTest {

    @Test
    public void anUnreadReplyIsNotifiedAndItsTapOpensTheClassTab() throws Exception {
        Application app = AppContextHolder.getApplication();
        Intent unread = new Intent("sobot_unreadCountBrocast");
        unread.putExtra("noReadCount", 2);
        unread.putExtra("content", "老师回复了你的问题");
        // Delivery is queued; idling the main looper runs the receiver before the notification is
        // read.
        app.sendBroadcast(unread);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2000);
        assertNotNull("no notification for the unread reply", notification);

        // Sending the content PendingIntent acts as the tap. The looper is idled again so the
        // resulting activity start is recorded.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();

        Intent started = HolderApp.nextStartedActivity();
        assertNotNull("the tap opened nothing", started);
        assertEquals("duia.duiaapp://" + app.getPackageName() + ".main", started.getDataString());
        assertEquals("class", started.getBundleExtra("scheme").getString("index"));
    }
}
