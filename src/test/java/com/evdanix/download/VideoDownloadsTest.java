package com.evdanix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.banji.textdown.utils.FileXorUtils;
import com.evdanix.banji.textdown.utils.ImageUrlHelper;
import com.evdanix.banji.textdown.ui.OpenTextActivity;
import com.evdanix.banji.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.banji.ui.otherclass.view.OtherClassActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiadown.DownTaskCache;
import com.evdanix.duiadown.DownloadController;
import com.evdanix.duiadown.NetSettings;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.textdown.AppContext;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.login.LoginTestSupport;

/**
 * Downloads and the video module against the stand-in server (what OfflineDownloadTest leaves):
 * a lesson's courseware downloaded from the class schedule and opened; a sit-in class's lesson
 * added to the offline cache; a finished courseware deleted from the offline cache; a courseware
 * download paused part-way resumes from the bytes on disk (a Range request); the old version's
 * lesson downloads taken over when the schedule opens; a class lesson's recorded video, opened by its
 * landvideo link, plays its lecture from the watched point.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadsTest {

    /** The screens a test opened; closed after it, so that their event subscribers leave with them. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that never came up
            }
        }
    }

    private <T extends Activity> ActivityController<T> built(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller;
    }

    /**
     * The schedule of class 501, the courseware button of lesson 9001 tapped: the PDF is saved
     * in the download queue (paused on mobile data), resumed as the caching list does, kept XOR-coded
     * beside the download when it is whole, and a second tap opens it in the reader.
     */
    @Test
    public void lessonCoursewareIsDownloadedFromTheScheduleAndOpens() throws Exception {
        StubServer server = LoginTestSupport.reset();
        VIPClassActivity activity = openSchedule(built(VIPClassActivity.class, null));
        ExpandableListView list = activity.findViewById(com.evdanix.banji.R.id.elv_schedule);
        list.expandGroup(0);
        layout(activity);
        lessonRow(list, "第一讲 会计概述").findViewById(com.evdanix.banji.R.id.ll_course_textbook).performClick();
        TextDownBeanDao beans = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        assertTrue("not saved: " + LoginTestSupport.lastToast(), waitFor(() -> saved(beans, 9001L) != null));
        TextDownBean bean = saved(beans, 9001L);
        String url = server.url() + "img/ppt/9001.pdf";
        assertEquals(url, bean.getDownUrl());
        assertTrue(bean.getFilepath(), bean.getFilepath().endsWith("501/0/301/9001.pdf"));
        // Paused on mobile data: the caching list resumes it (toggleDownload).
        File backup = new File(FileXorUtils.buildBackupPath(bean.getFilepath()));
        boolean finished = waitFor(() -> {
            DownloadTask task = TextDownManager.getInstance().findByPath(bean.getFilepath());
            if (task != null && task.getStatus() == 2) {
                TextDownManager.getInstance().toggleDownload(task);
            }
            return backup.exists();
        });
        assertTrue("not finished", finished);
        assertArrayEquals(fetch(url), FileXorUtils.readXorFileBytes(backup));

        layout(activity);
        lessonRow(list, "第一讲 会计概述").findViewById(com.evdanix.banji.R.id.ll_course_textbook).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity).getNextStartedActivity();
        while (open != null && (open.getComponent() == null || !OpenTextActivity.class.getName().equals(open.getComponent().getClassName()))) {
            open = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("reader not opened", open);
        assertEquals(bean.getFilepath(), open.getStringExtra("filePath"));
        assertEquals("第一讲 会计概述", open.getStringExtra("fileName"));
    }

    /**
     * A lesson file that the old version downloaded (duiaApp.db, table BookDownBean, ftype 2,
     * uid = class id + lesson id) is taken into the new download store when the schedule opens.
     */
    @Test
    public void oldLessonDownloadIsMigratedWhenTheScheduleOpens() throws Exception {
        LoginTestSupport.reset();
        // The store of the application the app's code reads (AppContextHolder).
        Application app = AppContextHolder.getApplication() != null ? AppContextHolder.getApplication() : RuntimeEnvironment.getApplication();
        File old = app.getDatabasePath("duiaApp.db");
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE BookDownBean (uid TEXT, readNum TEXT, filePath TEXT, title TEXT, fileUrl TEXT,"
                + " downloadState TEXT, ftype TEXT)");
        db.execSQL("INSERT INTO BookDownBean VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"5019002", "4", "/sdcard/old/9002.pdf", "第二讲讲义", "http://old/9002.pdf", "true", "2"});
        db.execSQL("INSERT INTO BookDownBean VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"5019003", "1", "/sdcard/old/9003.pdf", "未下完", "http://old/9003.pdf", "false", "2"});
        db.setVersion(20);
        db.close();
        // Not migrated yet (the flag is set once the migration has run).
        AppPreferences.setAppFlag(app, "TEXT_K", false);

        openSchedule(built(VIPClassActivity.class, null));
        TextDownBeanDao beans = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        assertTrue("not migrated", waitFor(() -> saved(beans, 9002L) != null));
        TextDownBean bean = saved(beans, 9002L);
        assertNull("a download the old version had not finished stays out", saved(beans, 9003L));
        assertEquals(501, bean.getClassId());
        assertEquals("/sdcard/old/9002.pdf", bean.getFilepath());
        assertEquals("第二讲 会计要素", bean.getCourseName());
        assertEquals("第一章 总论", bean.getChapterName());
        assertEquals(4, bean.getMaxReadPageNum());
        assertTrue(AppPreferences.isAppFlag(AppContextHolder.getApplication(), "TEXT_K", false));
    }

    /**
     * A class with a finished courseware is listed on the finished tab of the offline cache; edit,
     * select all and delete remove its record, its file and the coded copy, and the list empties.
     */
    @Test
    public void finishedCoursewareIsDeletedFromTheOfflineCache() throws Exception {
        TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        initImages(app);
        File file = new File(app.getFilesDir(), "501/0/302/9004.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4 lesson 9004".getBytes("UTF-8"));
        File backup = new File(FileXorUtils.xorFileToBackup(file.getPath()));
        TextDownBean done = new TextDownBean();
        done.setCourseId(9004L);
        done.setClassId(501);
        done.setClassname("会计实务VIP班-A1801");
        done.setCourseName("第四讲 借贷记账");
        done.setTitle("第四讲 借贷记账");
        done.setFilepath(file.getPath());
        done.setDownState(1);
        done.setDownType(0);
        TextDownBeanDao beans = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        beans.insert(done);

        OfflineCacheActivity cache = built(OfflineCacheActivity.class, null).setup().get();
        ShadowLooper.idleMainLooper();
        ListView finished = (ListView) cache.findViewById(com.evdanix.banji.R.id.lv_download);
        assertTrue("class not listed", waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getCount() > 0));
        View row = finished.getAdapter().getView(0, null, finished);
        assertEquals("会计实务VIP班-A1801", ((TextView) row.findViewById(com.evdanix.banji.R.id.tv_classname)).getText().toString());

        cache.findViewById(com.evdanix.banji.R.id.tv_edit).performClick();
        cache.findViewById(com.evdanix.banji.R.id.tv_select_all).performClick();
        cache.findViewById(com.evdanix.banji.R.id.tv_delete).performClick();
        assertTrue("list not emptied", waitFor(() -> finished.getAdapter().getCount() == 0));
        assertNull(saved(beans, 9004L));
        assertTrue(!file.exists() && !backup.exists());
    }

    /**
     * From a sit-in class's page (class 511, beside class 501), its download icon opens the
     * add-to-cache screen, which lists the lessons it can keep (bought, with a replay or a video); a
     * tap on one saves it in the download cache under the sit-in class, with its chapter and name.
     * Its recorded video (type 99, lecture 300111) is fetched on mobile data with the user's consent
     * (NET_ALLOW, read at app start) from the address that the video service gives for the lecture, and
 * its file goes when it is deleted.
     */
    @Test
    public void lessonIsAddedToTheOfflineCache() throws Exception {
        StubServer server = LoginTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        MainScreenSupport.chooseSku(1);
        openClassHome(built(VIPClassActivity.class, null));
        // The storage was chosen before (the path dialog asks once), and the app's start loaded the
        // download settings and the video service's address.
        NetSettings.getInstance().putBoolean(app, "DOWN_CHECK_PATH", true);
        NetSettings.getInstance().putBoolean(app, "NET_ALLOW", true);
        DownloadController.getInstance().loadNetConfig(app);
        VideoUtils.saveApiUrls(app, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        assertTrue("no network", waitFor(() -> NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE));

        // The sit-in class's page as the sit-in dialog opens it.
        Intent sitIn = new Intent(app, OtherClassActivity.class).putExtra("classId", 511).putExtra("main_classId", 501)
                .putExtra("classNo", "A1802").putExtra("classTypeId", 3).putExtra("classScheduleId", 9512);
        OtherClassActivity page = built(OtherClassActivity.class, sitIn).setup().get();
        page.findViewById(duia.duiaapp.duiacore.R.id.title_right_iv).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull("add-to-cache screen not opened", intent);
        assertEquals(AddOfflineCacheActivity.class.getName(), intent.getComponent().getClassName());
        AddOfflineCacheActivity add = built(AddOfflineCacheActivity.class, intent).setup().get();
        ListView lessons = (ListView) add.findViewById(com.evdanix.banji.R.id.lv_course);
        assertTrue("lessons not listed", waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 1));
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("第一讲 会计概述（旁听）", ((TextView) row.findViewById(com.evdanix.banji.R.id.tv_course_name)).getText().toString());

        row.findViewById(com.evdanix.banji.R.id.rl_content).performClick();
        String fileName = DownloadController.getInstance().buildFileName("300111");
        assertTrue("not added", waitFor(() -> DownTaskCache.getTaskMap().get(fileName) != null));
        DownTaskEntity task = DownTaskCache.getTaskMap().get(fileName);
        assertEquals("511", task.getClassID());
        assertEquals("会计实务VIP班A1802", task.getClassName());
        assertEquals(9511L, task.getCourseId());
        assertEquals("第一章 总论", task.getChapterName());
        assertEquals("第一讲 会计概述（旁听）", task.getCourseName());
        assertEquals(99, task.getDownType());
        assertTrue("not cached: " + task.getStatus(), waitFor(() -> task.getStatus() == 400));
        File video = new File(task.getFilePath());
        assertArrayEquals(fetch(server.url() + "videofiles/300111_2.mp4"), Files.readAllBytes(video.toPath()));
        // Deleted from the cache as the offline cache's delete does: the file goes with it.
        DownloadController.getInstance().removeTaskByName(fileName);
        assertTrue(!video.exists() && !DownTaskCache.getTaskMap().containsKey(fileName));
    }

    /** A courseware download paused part-way goes on from the bytes on disk (Range). */
    @Test
    public void pausedCoursewareResumesFromTheBytesOnDisk() throws Exception {
        TestServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        String url = ImageUrlHelper.buildImageUrl("courseware/1002.pdf");
        byte[] whole = fetch(url);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "class12/0/3/1002.pdf");
        target.getParentFile().mkdirs();
        // The first 8000 bytes came before the pause.
        Files.write(target.toPath(), Arrays.copyOf(whole, 8000));
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setStatus(2);
        task.setRemark("第二课");
        task.setPath(target.getPath());
        task.setDownloadedBytes(8000);
        task.setTotalBytes(whole.length);
        TextDownManager.addTask(task);

        TextDownManager.getInstance().toggleDownload(task);
        assertTrue("not finished", waitFor(() -> TextDownManager.getInstance().findByPath(target.getPath()) == null));
        assertArrayEquals("the rest is appended to what was on disk", whole, Files.readAllBytes(target.toPath()));
    }

    /** The landvideo link of a recorded lesson opens the player on its lecture (of its course) at the watched point. */
    @Test
    public void landvideoLinkPlaysTheLectureFromTheWatchedPoint() throws Exception {
        StubServer server = TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        initImages(app);
        VideoUtils.saveApiUrls(app, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");

        // The extras as the class schedule puts them (CourseFragment.toVideo).
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://com.evdanix.duiaapp.duiavideo"))
                .setClass(app, VideoPlayActivity.class)
                .putExtra("classId", 501).putExtra("courseId", 9003).putExtra("lectureId", "300112")
                .putExtra("courseName", "第三讲 会计等式").putExtra("lastVideoLength", 1200)
                .putExtra("watchProgress", 90).putExtra("lastMaxProgress", 90);
        VideoPlayActivity player = built(VideoPlayActivity.class, link).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.vv_video_player);
        assertTrue("lecture not played", waitFor(() ->
                (server.url() + "videofiles/300112_2.mp4").equals(shadowOf(video).getVideoURIString())));
        assertEquals(300112, player.lectureId);
        assertEquals(90000, video.getCurrentPosition());
        assertEquals(3001, player.courseId);
        assertNull(player.localPath);
    }

    /** Student 10001 logged in, the class home page of class 501, its 课表 opened and loaded. */
    private static VIPClassActivity openSchedule(ActivityController<VIPClassActivity> controller) throws Exception {
        VIPClassActivity activity = openClassHome(controller);
        activity.findViewById(com.evdanix.banji.R.id.rl_class_schedule).performClick();
        assertTrue("lessons not shown", waitFor(() -> {
            ExpandableListView shown = activity.findViewById(com.evdanix.banji.R.id.elv_schedule);
            return shown != null && shown.getExpandableListAdapter() != null && shown.getExpandableListAdapter().getGroupCount() == 3;
        }));
        return activity;
    }

    /** Student 10001 logged in (storage permission granted), the class home page of class 501 loaded. */
    private static VIPClassActivity openClassHome(ActivityController<VIPClassActivity> controller) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initImages(app);
        logIn();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.get().setIntent(new Intent(app, VIPClassActivity.class).putExtra("classId", 501));
        VIPClassActivity activity = controller.setup().get();
        assertTrue("class not loaded", waitFor(() -> "会计实务VIP班-A1801".equals(
                ((TextView) activity.findViewById(com.evdanix.banji.R.id.tv_class_name)).getText().toString())));
        return activity;
    }

    /** Student 10001 (zhangsan, member of class 501) logged in on the login screen. */
    private static void logIn() throws Exception {
        LoginTestSupport.logInOnScreen("13800000001", "abc123");
    }

    /** The saved download of this lesson, or null. */
    private static TextDownBean saved(TextDownBeanDao beans, long lessonId) {
        for (TextDownBean bean : beans.loadAll()) {
            if (bean.getCourseId() == lessonId) {
                return bean;
            }
        }
        return null;
    }

    private static void initImages(Application app) {
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader needs a native library directory, which a test app lacks.
            ApplicationInfo info = app.getApplicationInfo();
            info.nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            Fresco.initialize(app);
        }
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The shown lesson row with this name. */
    private static View lessonRow(ViewGroup list, String courseName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(com.evdanix.banji.R.id.tv_coursename);
            if (name != null && courseName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + courseName);
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
