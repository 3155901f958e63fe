/*
 * Sends broadcasts carrying JPush's action, extra and notification-id keys, and checks what the
 * app's receiver does with them. Results are read from NoticeManager's DAO and from the next
 * activity the application started. The first test depends on the order received then opened:
 * receiving stores the notice unshown, and opening marks the same row shown.
 */
package com.evdanix.duiaapp.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/**
 * Pushes as the JPush service hands them to the app (the manifest's receiver): a notice of no
 * routed type is kept in the message centre and marked shown once its notification is opened; an
 * opened class-change notification brings up the main screen on its class tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DuiaJpushReceiverTest {

    /**
     * The JSON extra of a notice. Its id 801 is the key the stored row is loaded by, and its type
     * 1 is checked on that row.
     */
    private static final String NOTICE = "{\"id\":\"801\",\"type\":\"1\",\"sku\":\"1\",\"endTime\":\"0\","
            + "\"title\":\"新课上线\",\"content\":\"初级会计新课\",\"image\":\"/notice/801.png\"}";

    /**
     * Builds one push: the action, the package name as category, the JSON extra and a notification
     * id. It sends the broadcast and returns the application used for the asserts.
     */
    private static Application push(String action, String extra, int notificationId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
        // caller checks its effects.
        ShadowLooper.idleMainLooper();
        return app;
    }

    @Test
    public void aNoticeIsKeptAndMarkedShownWhenOpened() {
        Application app = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, NOTICE, 12);

        JpushMessageEntity kept = NoticeManager.getInstance().getDao(app).load(801L);
        assertNotNull("the notice was not stored", kept);
        assertEquals("新课上线", kept.getTitle());
        assertEquals(1, kept.getType());
        assertEquals(12, kept.getNotificationId());
        // A notice that has only been received is stored as not shown yet.
        assertFalse(kept.getIsShow());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, NOTICE, 12);
        // detachAll drops the DAO's cached entities, so the load below reads the row from the
        // database rather than returning the object loaded earlier.
        NoticeManager.getInstance().getDao(app).detachAll();
        assertTrue("opening did not mark it shown", NoticeManager.getInstance().getDao(app).load(801L).getIsShow());
        // The receiver starts the main screen, which is recorded on the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("jpushNotice", opened.getStringExtra("jumpto"));
    }

    @Test
    public void anOpenedClassChangeShowsTheClassTab() {
        // A class-change extra with no id field: only the opened action is sent, and no received
        // one comes first.
        Application app = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"classChange\",\"result\":\"success\",\"oldClassId\":\"501\"}", 13);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The tab is passed as "index" inside a "scheme" bundle extra rather than as a plain
        // string extra.
        assertEquals("class", opened.getBundleExtra("scheme").getString("index"));
    }
}
