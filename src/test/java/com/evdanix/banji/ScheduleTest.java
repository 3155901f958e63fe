package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bokecc.ccsskt.example.activity.ValidateActivity;
import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.chat.LiveChatTest;
import com.evdanix.living_sdk.living.ClassLivingShareActivity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.record.RecordPlayActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.utils.VideoUtils;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import duia.duiaapp.core.dao.VideoRecordingBeanDao;
import duia.duiaapp.core.dialog.OpenClassDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The class schedule (课表), opened from the class home page of class 501: its chapters and
 * lessons from the stand-in server, with the study progress; a replay and a recorded video start
 * their players, and a video lesson left keeps and uploads its watched progress. A lesson about
 * to start is scheduled as a reminder (android-job and the in-app timer); when the timer fires the
 * reminder pops up over the class page opened from the main screen's class tab, and its button
 * enters the live room. From the class tab after logging in: an interview lesson opens its
 * small-class room; the live and replay rooms share their lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** Before the application starts: its start reads the server's address. */
    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void scheduleShowsTheLessonsAndStartsReplayAndVideo() throws Exception {
        final VIPClassActivity activity = BanjiTestSupport.logInAndOpenClass();
        StubServer server = TestServer.ensureStarted();
        schedule(activity);
        final ExpandableListView list = activity.findViewById(R.id.elv_schedule);

        // Header: the study progress of the class (teacher 60, mine 35, class 42).
        assertTrue("progress not shown", waitFor(() -> {
            layout(activity);
            TextView mine = list.findViewById(R.id.tv_mine_percent);
            return mine != null && "35%".equals(mine.getText().toString());
        }));
        assertEquals("60%", ((TextView) list.findViewById(R.id.tv_teacher_percent)).getText().toString());
        assertEquals("42%", ((TextView) list.findViewById(R.id.tv_class_percent)).getText().toString());

        assertEquals("第一章 总论", chapterName(list, 0));
        assertEquals("第二章 复式记账", chapterName(list, 1));
        assertEquals("第三章 财务报告（升级课）", chapterName(list, 2));

        list.expandGroup(0);
        layout(activity);
        // 9001 was a CC live lesson and is over: its replay opens the replay player.
        Intent replay = tapLesson(activity, list, "第一讲 会计概述", RecordPlayActivity.class.getName());
        assertNotNull("no replay started", replay);
        assertEquals(RecordPlayActivity.class.getName(), replay.getComponent().getClassName());
        LivingVodBean bean = (LivingVodBean) replay.getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        assertEquals(9001L, bean.courseId);
        assertEquals("CCROOM-9001", bean.vodPlayUrl);
        assertEquals("CCVOD-9001", bean.vodccRecordId);
        assertTrue(bean.containAction(64) && bean.containAction(16));

        // 9003 is a recorded video: the video player's link, on which the player finds the course
        // (3001) of the lesson's lecture 1.2 and plays it, though no video course was opened before.
        VideoPlayActivity player = playVideoLesson(activity, list, server).get();
        Intent video = player.getIntent();
        assertEquals(9003, video.getIntExtra("courseId", 0));
        assertEquals(45 * 60, video.getIntExtra("lastVideoLength", 0));
        assertEquals(3001, player.courseId);
        assertEquals("1.2 会计要素", ((TextView) player.findViewById(com.evdanix.video.R.id.tv_video_lecture_name)).getText().toString());
    }

    @Test
    public void leavingAVideoLessonKeepsAndUploadsItsProgress() throws Exception {
        final VIPClassActivity activity = BanjiTestSupport.logInAndOpenClass();
        StubServer server = TestServer.ensureStarted();
        schedule(activity);
        final ExpandableListView list = activity.findViewById(R.id.elv_schedule);
        list.expandGroup(0);
        layout(activity);
        ActivityController<VideoPlayActivity> player = playVideoLesson(activity, list, server);

        // Watched to 10 minutes of the 45, then left: the class record is kept and reaches the server.
        ((VideoView) player.get().findViewById(com.evdanix.video.R.id.vv_video_player)).seekTo(600000);
        player.pause();
        VideoRecordingBeanDao records = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao();
        assertTrue("progress not kept", waitFor(() -> records.load(9003L) != null && !records.load(9003L).getNeedUpload()));
        assertEquals(600, records.load(9003L).getProgress());
        assertEquals(600, records.load(9003L).getMaxProgress());
        assertEquals(9003, AppPreferences.getBanjiLastWatchId(501));
        synchronized (server.data) {
            JsonObject uploaded = null;
            for (JsonElement element : server.data.getAsJsonArray("classRecords")) {
                if (element.getAsJsonObject().get("classScheduleCourseId").getAsInt() == 9003) {
                    uploaded = element.getAsJsonObject();
                }
            }
            assertNotNull("not uploaded", uploaded);
            assertEquals(1001, uploaded.get("studentId").getAsInt());
            assertEquals(600, uploaded.get("progress").getAsInt());
            assertEquals(0, uploaded.get("isFinish").getAsInt());
        }
    }

    @Test
    @Config(application = TestDuiaApplication.class,
            instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
    public void aLessonAboutToStartIsRemindedOverTheClassPageAndEntersTheLiveRoom() throws Exception {
        StubServer server = TestServer.ensureStarted();
        // A user with no update, welfare or notice pending: no popup of the main screen is up.
        synchronized (server.data) {
            for (String popups : new String[]{"appVersions", "newUserWelfare", "noticeMessages"}) {
                server.data.add(popups, new JsonArray());
            }
        }
        ActivityController<MainActivity> main = BanjiTestSupport.openMainScreen();

        // A live lesson of class 501 that starts two to three minutes from now.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, 3);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 60);
        String endTime = end.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)
                ? new SimpleDateFormat("HH:mm").format(end.getTime()) : "23:59";
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", 9010);
        lesson.addProperty("classId", 501);
        lesson.addProperty("chapterId", 302);
        lesson.addProperty("chapterName", "第二章 复式记账");
        lesson.addProperty("chapterOrder", 2);
        lesson.addProperty("courseName", "第四讲（加课） 试算平衡");
        lesson.addProperty("courseOrder", 4);
        lesson.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()));
        lesson.addProperty("startTime", new SimpleDateFormat("HH:mm").format(start.getTime()));
        lesson.addProperty("endTime", endTime);
        lesson.addProperty("type", 2);
        lesson.addProperty("playType", 1);
        lesson.addProperty("liveRoomId", "ROOM-9010");
        lesson.addProperty("buy", 1);
        synchronized (server.data) {
            server.data.getAsJsonObject("schedule").getAsJsonArray("lessons").add(lesson);
        }

        // The student logs in on the main screen and opens the class from the class tab: the class
        // page covers the (paused) main screen.
        MainScreenSupport.logInFromTheMeTab(main, "13800000001", "abc123");
        LoginFlowSupport.tap(BanjiTestSupport.firstClass(BanjiTestSupport.classTab(main.get(), InClassFragment.class)));
        Intent classPage = nextStarted(() -> shadowOf(main.get()).getNextStartedActivity(), VIPClassActivity.class.getName());
        main.pause().stop();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        final VIPClassActivity activity = openSchedule(classPage);

        // Scheduled in the background (android-job) for a minute before the start.
        assertTrue("no reminder job", waitFor(() -> {
            JobRequest request = JobManager.instance().getJobRequest(
                    AppPreferences.getAppJobId(AppContextHolder.getApplication(), -1));
            return request != null && "9010".equals(request.getExtras().getString("time_id", ""));
        }));
        JobRequest request = JobManager.instance().getJobRequest(AppPreferences.getAppJobId(AppContextHolder.getApplication(), -1));
        assertEquals("time_job_tag", request.getTag());
        assertEquals("2", request.getExtras().getString("time_type", ""));

        // The in-app timer fires a minute before the start: the reminder pops up over the page.
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        assertTrue("no reminder shown", waitFor(() -> reminder(activity) != null));
        View dialog = reminder(activity).getView();
        assertEquals("上课提醒", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("第四讲（加课） 试算平衡", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(lesson.get("startTime").getAsString() + "-" + endTime,
                ((TextView) dialog.findViewById(R.id.tv_dialog_content_second)).getText().toString());

        // 进入教室: the schedule's own handler opens the lesson's live room.
        dialog.findViewById(R.id.tv_dialog_action).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent room = nextStarted(HolderApp::nextStartedActivity, LivingSDKActivity.class.getName());
        assertNotNull("no live room opened", room);
        assertEquals(LivingSDKActivity.class.getName(), room.getComponent().getClassName());
        LivingVodBean bean = (LivingVodBean) room.getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        assertEquals("ROOM-9010", bean.liveId);
        assertEquals(9010L, bean.courseId);
        assertTrue(bean.containAction(2) && bean.containAction(32) && bean.containAction(512));
    }

    @Test
    public void anInterviewLessonOpensItsSmallClassRoom() throws Exception {
        runsToday(9006);
        final VIPClassActivity activity = BanjiTestSupport.logInAndOpenClass();
        ExpandableListView list = schedule(activity);
        list.expandGroup(1);
        layout(activity);
        // 9006, an interview lesson on small-class room31, runs now: 课表 opens the room's validate screen.
        Intent validate = tapLesson(activity, list, "模考讲评小班课", ValidateActivity.class.getName());
        assertNotNull("no small-class room opened", validate);
        final ValidateActivity screen = Robolectric.buildActivity(ValidateActivity.class, validate).setup().get();
        assertTrue("room not shown", waitFor(() -> "第一次模考大赛讲评".equals(((TextView) screen.findViewById(
                com.bokecc.ccsskt.example.R.id.id_validate_room_name)).getText().toString())));
    }

    @Test
    @Config(shadows = LiveChatTest.ShadowOnekeyShare.class)
    public void theLiveAndReplayRoomsShareTheirLesson() throws Exception {
        runsToday(9004);
        final VIPClassActivity activity = BanjiTestSupport.logInAndOpenClass();
        ExpandableListView list = schedule(activity);
        list.expandGroup(0);
        list.expandGroup(1);
        layout(activity);

        // The live room of 9004 (running now): its share control opens the live share page of the lesson.
        Intent live = tapLesson(activity, list, "第四讲 借贷记账", LivingSDKActivity.class.getName());
        assertNotNull("no live room opened", live);
        LivingSDKActivity room = Robolectric.buildActivity(LivingSDKActivity.class, live).setup().get();
        shareControl(room).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(ClassLivingShareActivity.class.getName(), page.getComponent().getClassName());
        ClassLivingShareActivity share = Robolectric.buildActivity(ClassLivingShareActivity.class, page).setup().get();
        assertEquals("第四讲 借贷记账", ((TextView) share.findViewById(
                com.evdanix.living_sdk.R.id.living_share_title)).getText().toString());

        // The replay of 9001: its share control shares the lesson with the class's login-free page.
        Intent replay = tapLesson(activity, list, "第一讲 会计概述", RecordPlayActivity.class.getName());
        assertNotNull("no replay started", replay);
        RecordPlayActivity record = Robolectric.buildActivity(RecordPlayActivity.class, replay).setup().get();
        LiveChatTest.ShadowOnekeyShare.shown = null;
        shareControl(record).performClick();
        assertNotNull("nothing reached the share SDK", LiveChatTest.ShadowOnekeyShare.shown);
        Uri url = Uri.parse((String) LiveChatTest.ShadowOnekeyShare.shown.get("url"));
        JsonObject wap = new JsonParser().parse(url.getQueryParameter("wap")).getAsJsonObject();
        assertEquals("25", wap.get("urlType").getAsString());
        assertEquals("501", wap.get("classId").getAsString());
        assertEquals("9001", wap.get("courseId").getAsString());
    }

    /** The room stand-ins' share control: the view added after the room's text. */
    private static View shareControl(android.app.Activity room) {
        return ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(1);
    }

    /** The seed lesson runs today, all day: the server tells its state from the clock. */
    private static void runsToday(int lessonId) {
        StubServer server = TestServer.ensureStarted();
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("schedule").getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (lesson.get("id").getAsInt() == lessonId) {
                    lesson.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                    lesson.addProperty("startTime", "00:00");
                    lesson.addProperty("endTime", "23:59");
                }
            }
        }
    }

    /** The class home page's 课表 row tapped, the schedule loaded. */
    private static ExpandableListView schedule(VIPClassActivity activity) throws Exception {
        activity.findViewById(R.id.rl_class_schedule).performClick();
        assertTrue("schedule not opened", waitFor(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_class_course) instanceof CourseFragment));
        final ExpandableListView list = activity.findViewById(R.id.elv_schedule);
        assertTrue("lessons not shown", waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3));
        return list;
    }

    /** The class home page of class 501, its 课表 row tapped, the schedule loaded. */
    private static VIPClassActivity openSchedule(Intent intent) throws Exception {
        final VIPClassActivity activity = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        assertTrue("class not loaded", waitFor(() ->
                "会计实务VIP班-A1801".equals(((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString())));
        schedule(activity);
        return activity;
    }

    /** Taps the recorded-video lesson 9003 and opens the player that its link starts, playing lecture 300112. */
    private static ActivityController<VideoPlayActivity> playVideoLesson(VIPClassActivity activity, ExpandableListView list,
            StubServer server) throws Exception {
        VideoUtils.saveApiUrls(activity, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        Intent link = tapLesson(activity, list, "第三讲 会计等式", "landvideo://com.evdanix.duiaapp.duiavideo");
        assertNotNull("no video started", link);
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class,
                link.setClass(activity, VideoPlayActivity.class)).setup();
        VideoView video = player.get().findViewById(com.evdanix.video.R.id.vv_video_player);
        assertTrue("lecture not played", waitFor(() ->
                (server.url() + "videofiles/300112_2.mp4").equals(shadowOf(video).getVideoURIString())));
        return player;
    }

    /**
     * The next started activity whose class or link is this one: the schedule starts players from its
     * page, a reminder starts the room from the application (HolderApp).
     */
    /** Taps a lesson's control in 课表; the screen (by class) or link that it started, or null. */
    private static Intent tapLesson(VIPClassActivity activity, ExpandableListView list, String lesson, String classOrLink) {
        row(list, lesson).findViewById(R.id.ll_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return nextStarted(() -> shadowOf(activity).getNextStartedActivity(), classOrLink);
    }

    private static Intent nextStarted(Supplier<Intent> started, String classOrLink) {
        Intent intent;
        while ((intent = started.get()) != null) {
            String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
            if (classOrLink.equals(target)) {
                return intent;
            }
        }
        return null;
    }

    private static void layout(VIPClassActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static String chapterName(ExpandableListView list, int group) {
        View view = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.tv_chapter_title)).getText().toString();
    }

    /** The shown lesson row with this name. */
    private static View row(ViewGroup list, String courseName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_coursename);
            if (name != null && courseName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + courseName);
    }

    private static OpenClassDialog reminder(VIPClassActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OpenClassDialog && fragment.getView() != null) {
                return (OpenClassDialog) fragment;
            }
        }
        return null;
    }
}
