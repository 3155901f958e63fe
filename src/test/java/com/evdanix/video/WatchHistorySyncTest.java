/*
 * Two tests, each starting from LoginTestSupport.reset() and logging user 10001 in through the
 * login screen's account and password fields. The first stores a watch record locally through
 * UploadManager and logs in. It then polls the test server's records.videoHistory until the row
 * appears and the local record carries the sent mark. The second stores an older sent record,
 * opens the learning records from the class tab's shortcut and switches to its second page. It
 * then checks that the server's newer history replaced the local row.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evdanix.banji.ui.learningrecord.view.LearningRecordActivity;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.stubserver.StubServer;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.utils.UploadManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * The video watch history is synced with the server. A watch record kept on the phone goes up
 * when the user logs in (the login broadcast, UserSessionHelper.onLogin); the server's history comes
 * down into the phone's records when the learning records show their video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistorySyncTest {

    /**
     * The user id the records are stored under and the one logIn signs in; serverRow matches
     * server rows against it.
     */
    private static final int USER = 10001;

    @Test
    public void aWatchRecordKeptOnThePhoneGoesUpAtLogin() throws Exception {
        // Returns the test server whose data serverRow reads.
        StubServer server = LoginTestSupport.reset();
        // The app's store and settings are on the application that AppContextHolder holds.
        Application app = AppContextHolder.getApplication();
        // Input: the player kept 150 s (40 %) of lecture 300112 of course 3001 for user 10001.
        Gson gson = new Gson();
        // Gson's fromJson parses leniently, so the unquoted names and single-quoted strings here
        // are accepted.
        Video.Course course = gson.fromJson("{id:3001,title:'初级会计实务'}", Video.Course.class);
        Video.Lecture lecture = gson.fromJson("{id:300112,courseId:3001,chapterId:30011,lectureName:'1.2 会计要素',"
                + "lectureOrder:2,videoLength:'00:20:00',videoPosition:150000,progress:40}", Video.Lecture.class);
        // 150 is the kept position in seconds, matching the "150" timeProgress expected on the
        // server.
        UploadManager.getInstance(app).saveUploadData(course, lecture, 150, USER, 1);
        // Saved off the main thread.
        assertTrue("not saved", LoginTestSupport.waitFor(() -> VideoUploadDb.getInstance().getBean(300112, USER, app) != null));

        logIn();

        // The upload is asynchronous, so the test polls the server's data until the row for
        // lecture 300112 shows up.
        assertTrue("the record did not reach the server", LoginTestSupport.waitFor(() -> serverRow(server, 300112) != null));
        JsonObject row = serverRow(server, 300112);
        assertEquals(3001, row.get("courseId").getAsInt());
        assertEquals("40", row.get("progress").getAsString());
        assertEquals("150", row.get("timeProgress").getAsString());
        // The server keeps the phone's updateTime as it was, not a time of its own.
        assertEquals(VideoUploadDb.getInstance().getBean(300112, USER, app).getUpdateTime(), row.get("updateTime").getAsLong());
        // The record is marked sent (UPLOADED).
        assertTrue("the record is not marked sent", LoginTestSupport.waitFor(() ->
                VideoUploadDb.getInstance().getBean(300112, USER, app).getIsUpdate() == 2));
    }

    @Test
    public void theServersHistoryComesDownIntoThePhonesRecords() throws Exception {
        LoginTestSupport.reset();
        Application app = AppContextHolder.getApplication();
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // Fresco is initialized only if no earlier setup in this process did it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Logged in before the local record is written and the records screen opens.
        logIn();
        // Input: an older synced record of lecture 60101 on the phone; the server holds 40 % of it
        // (and 10 % of lecture 60201) from a later watch.
        UploadBean older = new UploadBean();
        older.setUserId(USER);
        older.setCourseId(601);
        older.setLectureId(60101);
        older.setProgress("10");
        older.setTimeProgress("120");
        // 1750000000000 ms is below the server's 1760000000000 for the same lecture, which the
        // merge is expected to prefer.
        older.setUpdateTime(1750000000000L);
        // isUpdate 2 marks the row as already sent, as the upload test checks after login.
        older.setIsUpdate(2);
        VideoUploadDb.getInstance().save(app, older);

        LearningRecordActivity records = openLearningRecords();
        ((ViewPager) records.findViewById(com.evdanix.banji.R.id.view_pager)).setCurrentItem(1, false);
        // Advances the main looper clock by 600 ms so delayed tasks of the page switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue("the server's history did not come down", LoginTestSupport.waitFor(() ->
                "40".equals(VideoUploadDb.getInstance().getBean(60101, USER, app).getProgress())));
        UploadBean merged = null;
        int rowsOf60101 = 0;
        // Counts the rows of lecture 60101, so a merge that added a second row instead of updating
        // the first fails.
        for (UploadBean bean : UploadManager.getInstance(app).getUploadBeans(USER, 0)) {
            if (bean.getLectureId() == 60101) {
                merged = bean;
                rowsOf60101++;
            }
        }
        assertEquals("one record per lecture", 1, rowsOf60101);
        assertEquals("40", merged.getProgress());
        // Time progress, update time, course title and lecture name all come from the server's
        // row, not the older local one.
        assertEquals("480", merged.getTimeProgress());
        assertEquals(1760000000000L, merged.getUpdateTime());
        assertEquals("初级会计实务精讲", merged.getTitle());
        assertEquals("会计的概念与目标", merged.getLectureName());
        // The merged row's sent mark reads 0, no longer the 2 the older row held.
        assertEquals(0, merged.getIsUpdate());
    }

    /** User 10001 logs in with account and password on the login screen. */
    private static void logIn() throws Exception {
        Bundle scheme = new Bundle();
        // The scheme bundle passed to the login intent names home as its position.
        scheme.putString("position", "home");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.loginIntent(scheme)).setup().get();
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_loginpw_account)).setText("13800000001");
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_loginpw_password)).setText("abc123");
        LoginTestSupport.click(login.findViewById(duia.duiaapp.login.R.id.tv_loginpw_login));
        // A finishing login screen is the sign of a successful login.
        assertTrue("not logged in", LoginTestSupport.waitFor(login::isFinishing));
    }

    /** The class tab's 学习记录 shortcut, and the screen that it starts. */
    private static LearningRecordActivity openLearningRecords() throws Exception {
        // A bare host activity, only there to attach InClassFragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment fragment = new InClassFragment();
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(com.evdanix.banji.R.id.rv_myclass);
        // More than one item is awaited, since the shortcut is clicked on item 1.
        assertTrue("class list not shown", LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // Exact specs of 1080 x 1920 so the list lays out and binds its view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.evdanix.banji.R.id.ll_myclass_record).performClick();
        // peek waits without consuming the intent, which getNextStartedActivity then takes.
        assertTrue("nothing started", LoginTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LearningRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LearningRecordActivity.class, intent).setup().get();
    }

    /** The server's watch-history row of user 10001 for the lecture, or null. */
    private static JsonObject serverRow(StubServer server, int lectureId) {
        // Scans the server's records under the lock of server.data, returning the first row whose
        // userId is 10001 and whose lectureId matches.
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("records").getAsJsonArray("videoHistory")) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("userId").getAsInt() == USER && row.get("lectureId").getAsInt() == lectureId) {
                    return row;
                }
            }
            return null;
        }
    }
}
