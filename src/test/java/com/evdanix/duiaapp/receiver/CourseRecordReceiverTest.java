/*
 * A single test calls CourseRecordReceiver.onReceive directly with a finished-lesson intent. It
 * checks the local database and preferences right away, then polls until the record is on the
 * server and is also marked as uploaded locally.
 */
package com.evdanix.duiaapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.core.dao.VideoRecordingBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.VideoRecordingBean;

/**
 * The class-video player reports a lesson watched to its end: the progress is kept on the device
 * (the furthest point is the whole video), the lesson becomes the class's last watched one, and
 * the record reaches the server (classes/uploadClassRecord).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordReceiverTest {

    @Test
    public void aFinishedLessonIsKeptAndUploaded() throws Exception {
        StubServer server = TestServer.ensureStarted();
        VideoRecordingBeanDao dao = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao();

        // No action is set because onReceive is called directly, not through a broadcast.
        Intent report = new Intent();
        report.putExtra("studentId", 1001);
        report.putExtra("userId", 10001);
        report.putExtra("classId", 501);
        report.putExtra("courseId", 9005);
        // Length 900, position 880 and previous maximum 700: because isFinish is 1, the stored
        // maximum is expected to be 900, the full length, rather than 700 or 880.
        report.putExtra("lastVideoLength", 900);
        report.putExtra("watchProgress", 880);
        report.putExtra("lastMaxProgress", 700);
        report.putExtra("isFinish", 1);
        report.putExtra("courseName", "第五讲 会计科目");
        report.putExtra("chapterName", "第二章 复式记账");
        new CourseRecordReceiver().onReceive(AppContextHolder.getApplication(), report);

        // The record is keyed by the courseId extra, 9005, loaded as a long.
        VideoRecordingBean kept = dao.load(9005L);
        assertNotNull("the progress was not kept", kept);
        assertEquals(880, kept.getProgress());
        assertEquals(900, kept.getMaxProgress());
        // The last watched lesson is stored per class, here under classId 501.
        assertEquals(9005, AppPreferences.getBanjiLastWatchId(501));

        JsonObject uploaded = null;
        // Stops once the server has the record and the local needUpload flag has cleared, or after
        // 2000 rounds of about 10 ms. Idling the main looper each round lets callbacks posted by
        // the upload run.
        for (int i = 0; i < 2000 && (uploaded == null || dao.load(9005L).getNeedUpload()); i++) {
            ShadowLooper.idleMainLooper();
            uploaded = serverRecord(server, 1001, 9005);
            Thread.sleep(10);
        }
        assertNotNull("the record did not reach the server", uploaded);
        assertEquals(900, uploaded.get("maxProgress").getAsInt());
        assertEquals(1, uploaded.get("isFinish").getAsInt());
        assertTrue("the upload was not confirmed", !dao.load(9005L).getNeedUpload());
    }

    /**
     * Matches on studentId and classScheduleCourseId while holding the server data's lock. Returns
     * null when classRecords is absent or holds no match.
     */
    private static JsonObject serverRecord(StubServer server, int studentId, int lessonId) {
        synchronized (server.data) {
            if (!server.data.has("classRecords")) {
                return null;
            }
            for (JsonElement element : server.data.getAsJsonArray("classRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("studentId").getAsInt() == studentId
                        && record.get("classScheduleCourseId").getAsInt() == lessonId) {
                    return record;
                }
            }
        }
        return null;
    }
}
