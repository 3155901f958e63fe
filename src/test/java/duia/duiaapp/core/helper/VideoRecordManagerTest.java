/*
 * Drives VideoRecordManager against the test server, with a logged-in VIP student and an empty
 * local record table. The first test syncs and checks that the server's records reach the list and
 * the store marked as not needing upload. It then feeds a progress report through
 * CourseRecordReceiver and waits for the stored row's upload flag to clear, after which the server
 * must hold the same progress. The second test plants a record flagged for upload and checks that
 * a sync sends it before the download replaces it. The helpers poll the main looper and read the
 * server's JSON data directly.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evdanix.duiaapp.receiver.CourseRecordReceiver;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import duia.duiaapp.core.dao.VideoRecordingBeanDao;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordManagerTest {

    private StubServer server;
    private VideoRecordingBeanDao dao;

    @Before
    public void loggedInOnAFreshDevice() {
        // ensureStarted returns the running server, which is kept so the tests can read the
        // records it holds.
        server = TestServer.ensureStarted();
        dao = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao();
        // Emptied so the first sync starts with nothing pending to upload.
        dao.deleteAll();
        // Student 1001 of the server's data, VIP in class 501.
        UserInfoEntity user = new UserInfoEntity();
        // The server matches records by studentId, and the report below sends the same user,
        // student and class ids, so these values must agree with both.
        user.setId(10001);
        user.setUsername("zhangsan");
        user.setMobile("13800000001");
        user.setStudentId(1001);
        user.setStudentName("张三");
        user.setVip(1);
        UserVipEntity vip = new UserVipEntity();
        vip.setClassIds(Collections.singletonList(501));
        user.setUserVipEntity(vip);
        UserSession.getInstance().saveUserInfo(user);
    }

    @After
    public void logOut() {
        // Logging out after each test leaves the next test's user as the only one saved.
        LoginUserManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds; answers come from the IO thread. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The wait is bounded at twenty seconds; on timeout it throws an AssertionError naming
        // what was awaited, instead of hanging the run.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // The looper is drained before the condition is checked, so a callback posted just
            // beforehand is seen on the same pass.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** What the learning-record screen gets from a sync. */
    private static List<VideoRecordingBean> sync() throws Exception {
        // The list is carried out of the callback in an AtomicReference. Null means the sync has
        // not answered yet, so an empty list still ends the wait.
        final AtomicReference<List<VideoRecordingBean>> shown = new AtomicReference<>();
        VideoRecordManager.getInstance().syncRecords(new ResultCallback<List<VideoRecordingBean>>() {
            @Override
            public void onData(List<VideoRecordingBean> data) {
                shown.set(data);
            }

            @Override
            public void onModel(BaseModel baseModel) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        // onFailure does nothing, so a failed sync shows up only as this wait timing out.
        waitFor("the sync", () -> shown.get() != null);
        return shown.get();
    }

    private static VideoRecordingBean find(List<VideoRecordingBean> records, long lessonId) {
        for (VideoRecordingBean record : records) {
            // Records are matched by lesson id, and a missing lesson fails the test with its id.
            if (record.getClassScheduleCourseId() == lessonId) {
                return record;
            }
        }
        throw new AssertionError("lesson " + lessonId + " is not listed");
    }

    private JsonObject serverRecord(int studentId, int lessonId) {
        // The server's data is read under its own lock and a deep copy is returned, so the
        // asserted values cannot shift while the test checks them.
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("classRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("studentId").getAsInt() == studentId
                        && record.get("classScheduleCourseId").getAsInt() == lessonId) {
                    return record.deepCopy();
                }
            }
        }
        // Null means the server holds no record for that student and lesson.
        return null;
    }

    @Test
    public void theServersRecordsComeDownAndProgressFromThePlayerGoesUp() throws Exception {
        // The learning-record screen syncs: nothing is pending, so the server's records come down.
        List<VideoRecordingBean> records = sync();
        assertEquals("第二讲 会计要素", find(records, 9002L).getCourseName());
        assertEquals("第一讲 会计概述", find(records, 9001L).getCourseName());
        // load is keyed by lesson id, so this is the row for lesson 9001 written by the sync.
        VideoRecordingBean stored = dao.load(9001L);
        assertNotNull("the server's record is in the local store", stored);
        assertEquals(300, stored.getProgress());
        assertEquals(600, stored.getMaxProgress());
        // Records that came down from the server are stored as already uploaded.
        assertFalse(stored.getNeedUpload());

        // The player reports 100 s watched of lesson 9003 of class 501.
        Intent report = new Intent();
        report.putExtra("studentId", 1001);
        report.putExtra("userId", 10001);
        report.putExtra("classId", 501);
        report.putExtra("courseId", 9003);
        report.putExtra("lastVideoLength", 1200);
        report.putExtra("watchProgress", 100);
        report.putExtra("lastMaxProgress", 150);
        report.putExtra("isFinish", 0);
        report.putExtra("courseName", "第三讲 会计等式");
        report.putExtra("chapterName", "第一章 总论");
        report.putExtra("isSitInOnLesson", 0);
        // The receiver is called directly with the extras the player sends, skipping broadcast
        // delivery.
        new CourseRecordReceiver().onReceive(AppContextHolder.getApplication(), report);

        // The local row exists as soon as onReceive returns, before any upload answer.
        assertEquals("kept locally at once", 100, dao.load(9003L).getProgress());
        // The flag clears only after the server has confirmed the upload, so the server copy is
        // read after this.
        waitFor("the upload to be confirmed", () -> !dao.load(9003L).getNeedUpload());
        JsonObject uploaded = serverRecord(1001, 9003);
        assertNotNull("the server holds the uploaded record", uploaded);
        // The report's watchProgress and lastMaxProgress, 100 and 150, become progress and
        // maxProgress on the server.
        assertEquals(100, uploaded.get("progress").getAsInt());
        assertEquals(150, uploaded.get("maxProgress").getAsInt());
    }

    @Test
    public void aRecordLeftPendingIsSentBeforeTheSyncDownloads() throws Exception {
        // An upload that did not get through leaves the record marked pending.
        VideoRecordingBean pending = new VideoRecordingBean();
        pending.setClassScheduleCourseId(9004L);
        pending.setClassId(501);
        pending.setStudentId(1001);
        pending.setProgress(50);
        pending.setMaxProgress(80);
        pending.setVideoLength(1200);
        pending.setUpdateTime(System.currentTimeMillis());
        pending.setNeedUpload(true);
        pending.setCourseName("第四讲 借贷记账");
        pending.setChapterName("第二章 复式记账");
        // insertOrReplace keyed on lesson 9004 leaves this as the only row, and it is pending.
        dao.insertOrReplace(pending);

        List<VideoRecordingBean> records = sync();

        JsonObject uploaded = serverRecord(1001, 9004);
        assertNotNull("the pending record reached the server", uploaded);
        assertEquals(50, uploaded.get("progress").getAsInt());
        // The row for 9004 no longer needs upload, so the downloaded server copy, still at 50, has
        // replaced the pending one.
        assertFalse("the server's copy replaced the pending one", dao.load(9004L).getNeedUpload());
        assertEquals(50, find(records, 9004L).getProgress());
    }
}
