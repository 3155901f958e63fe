/*
 * Covers downloading lectures from VideoPlayActivity's download popup and managing them afterwards
 * in OfflineCacheActivity, with the video and handout files served by the StubServer. Before each
 * test, playerOpened prepares Fresco, AppContext, the video API URLs, a Wi-Fi network and a saved
 * UserVideoInfo, then opens the player and its download list. The download helper taps one row and
 * waits until DownloadInfoDao and LectureNotesDao both hold the results. Downloaded bytes are
 * compared with a direct fetch of the same server file, and deletions are checked on disk and in
 * every DAO involved.
 */
package com.evdanix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.textdown.AppContext;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.AppEnvironment;

/**
 * A lecture and its handout downloaded from the player's download button; the downloaded
 * course managed from the download list's cache management (the offline cache): listed, opened, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureDownloadTest {

    private StubServer server;
    private Application app;
    private VideoPlayActivity player;

    /** User 10001 on Wi-Fi, the player opened on course 3001 as the home's course list saves it. */
    @Before
    public void playerOpened() throws Exception {
        server = TestServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        // Fresco's native loader needs a library directory, so the app's cache dir is set as
        // nativeLibraryDir before initialize.
        info.nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        Fresco.initialize(app);
        // As the app's start does (the offline cache's caching tab reads the courseware queue).
        AppContext.init(app, true);
        // Every base URL given here is built from AppEnvironment after ensureStarted has set its
        // server URL.
        VideoUtils.saveApiUrls(app, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        // Wi-Fi with its type name, which the download list reads.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name is written into the mTypeName field through
        // ReflectionHelpers.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The saved user carries course id 3001, the id that download later looks records up under
        // with getByCourseId(3001).
        UserVideoInfo user = new UserVideoInfo();
        user.setUserId(10001);
        user.setSkuId(1);
        user.setCourseId(3001);
        user.setDicCodeId(-1);
        user.setShowChapterName(true);
        user.setIsAllowDownload(true);
        user.setLoginOfDownload(true);
        UserVideoInfoStore.getInstance().saveUserVideoInfo(user, app);
        // waitFor holds until the pager lists 6 lectures, which matches the 6 rows the download
        // list shows below.
        player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra(NavigationUtils.EXTRA_LECTURE_ID, 0)).setup().get();
        assertTrue("lectures not listed", waitFor(() -> player.videoPager.lectures.size() == 6));
        player.findViewById(R.id.tv_video_download).performClick();
        assertTrue("download list not shown", waitFor(() -> player.downloadPopup != null && player.downloadPopup.isShowing()));
    }

    @Test
    public void aLectureAndItsHandoutAreDownloadedFromThePlayer() throws Exception {
        ListView lectures = player.downloadPopup.listView;
        assertEquals(6, lectures.getAdapter().getCount());
        // Passing null as convertView builds a fresh row, so its text reflects the adapter's
        // current data rather than a recycled view.
        View row = lectures.getAdapter().getView(1, null, lectures);
        assertEquals("1.1 会计的概念与目标", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());

        DownLoadVideo video = download(1, 300111);
        assertEquals("初级会计实务 精讲", video.getDiccodeName());
        // The saved file must equal, byte for byte, what the server returns at
        // videofiles/300111_2.mp4, and the handout must equal videohandouts/300111.pdf.
        assertArrayEquals(fetch(server.url() + "videofiles/300111_2.mp4"), Files.readAllBytes(new File(video.getFilePath()).toPath()));
        File handout = new File(LectureNotesDao.getInstance().getNote(app, 300111).getSavePath());
        assertArrayEquals(fetch(server.url() + "videohandouts/300111.pdf"), Files.readAllBytes(handout.toPath()));

        // After refresh, a freshly built row 1 must show 已缓存 for the lecture just downloaded.
        player.downloadPopup.refresh();
        row = lectures.getAdapter().getView(1, null, lectures);
        assertEquals("已缓存", ((TextView) row.findViewById(R.id.tv_show_downloadCacheState)).getText().toString());
    }

    @Test
    public void theDownloadedCourseIsListedOpenedAndDeletedInCacheManagement() throws Exception {
        DownLoadVideo video = download(2, 300112);
        File file = new File(video.getFilePath());
        File handout = new File(LectureNotesDao.getInstance().getNote(app, 300112).getSavePath());

        // po_down_hcgl in the popup starts OfflineCacheActivity. The shadow records that intent,
        // and the intent is then used to build the activity by hand.
        player.downloadPopup.getContentView().findViewById(R.id.po_down_hcgl).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(OfflineCacheActivity.class.getName(), intent.getComponent().getClassName());
        OfflineCacheActivity cache = Robolectric.buildActivity(OfflineCacheActivity.class, intent).setup().get();
        ListView finished = (ListView) cache.findViewById(com.evdanix.banji.R.id.lv_download);
        // The list of finished courses fills asynchronously. Exactly one course, the one just
        // downloaded, is expected.
        assertTrue("course not listed", waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getCount() == 1));
        View row = finished.getAdapter().getView(0, null, finished);
        assertEquals("初级会计实务 精讲", ((TextView) row.findViewById(com.evdanix.banji.R.id.tv_classname)).getText().toString());

        // The course opens on its downloaded videos.
        row.findViewById(com.evdanix.banji.R.id.rl_content_layout).performClick();
        // Idling the looper lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(cache).getNextStartedActivity();
        assertEquals(NewHasCacheActivity.class.getName(), open.getComponent().getClassName());
        NewHasCacheActivity videos = Robolectric.buildActivity(NewHasCacheActivity.class, open).setup().get();
        ListAdapter titles = ((ListView) videos.findViewById(R.id.lv_cache)).getAdapter();
        // The last title in the cached-video list must be the lecture downloaded from row 2, 1.2
        // 会计要素.
        assertEquals("1.2 会计要素", titles.getItem(titles.getCount() - 1));

        // Delete acts on the selection made in edit mode, and here select-all marks every listed
        // course.
        cache.findViewById(com.evdanix.banji.R.id.tv_edit).performClick();
        cache.findViewById(com.evdanix.banji.R.id.tv_select_all).performClick();
        cache.findViewById(com.evdanix.banji.R.id.tv_delete).performClick();
        assertTrue("list not emptied", waitFor(() -> finished.getAdapter().getCount() == 0));
        // Deletion is checked in every layer: the video file, the handout file, the download
        // record, the lecture note and the course table.
        assertFalse(file.exists());
        assertFalse(handout.exists());
        assertFalse(new DownloadInfoDao(app).hasVideo(300112));
        assertNull(LectureNotesDao.getInstance().getNote(app, 300112));
        assertTrue(new CourseDao(app).findAll().isEmpty());
    }

    @Test
    public void deletingACourseOfASeriesRemovesItsOwnHandoutsOnly() throws Exception {
        download(1, 300111);
        File kept = new File(LectureNotesDao.getInstance().getNote(app, 300111).getSavePath());
        // Course 7 of the series with id 3001, one lecture and its handout downloaded earlier.
        File handout = new File(app.getFilesDir(), "700001.pdf");
        // One byte is enough, because only the file's existence is checked later.
        Files.write(handout.toPath(), new byte[]{2});
        DownLoadCourse course = new DownLoadCourse();
        course.setCourseId(7);
        // The diccode id 3001 equals the course id of lecture 300111. The test requires that
        // deleting course 7 still leaves 300111's handout and note in place.
        course.setDiccodeId(3001);
        course.setDiccodeName("中级会计实务");
        new CourseDao(app).insert(course);
        DownLoadVideo lecture = new DownLoadVideo();
        lecture.setDuiaId(700001);
        lecture.setCourseId(7);
        lecture.setDiccodeId(3001);
        lecture.setFilePath(new File(app.getFilesDir(), "700001.mp4").getPath());
        lecture.setDownloadState("true");
        new DownloadInfoDao(app).saveVideo(lecture);
        LectureNotes note = new LectureNotes();
        note.setId(700001);
        note.setCourseId(7);
        note.setSave(true);
        note.setSavePath(handout.getPath());
        LectureNotesDao.getInstance().insert(app, note);

        player.downloadPopup.getContentView().findViewById(R.id.po_down_hcgl).performClick();
        OfflineCacheActivity cache = Robolectric.buildActivity(OfflineCacheActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        ListView finished = (ListView) cache.findViewById(com.evdanix.banji.R.id.lv_download);
        assertTrue("courses not listed", waitFor(() -> finished.getAdapter() != null && finished.getAdapter().getCount() == 2));
        cache.findViewById(com.evdanix.banji.R.id.tv_edit).performClick();
        // Rows are rebuilt for both positions without assuming their order, and only the row named
        // 中级会计实务 is clicked, which selects that course in edit mode.
        for (int i = 0; i < 2; i++) {
            View row = finished.getAdapter().getView(i, null, finished);
            if ("中级会计实务".equals(((TextView) row.findViewById(com.evdanix.banji.R.id.tv_classname)).getText().toString())) {
                row.findViewById(com.evdanix.banji.R.id.rl_content_layout).performClick();
            }
        }
        cache.findViewById(com.evdanix.banji.R.id.tv_delete).performClick();
        // One course remains. Course 7's handout file and note must be gone, while lecture
        // 300111's handout file and note stay.
        assertTrue("course not removed", waitFor(() -> finished.getAdapter().getCount() == 1));
        assertFalse("the course's handout is left", handout.exists());
        assertNull(LectureNotesDao.getInstance().getNote(app, 700001));
        assertTrue("the handout of course 3001 is gone", kept.exists());
        assertNotNull(LectureNotesDao.getInstance().getNote(app, 300111));
    }

    /** Taps the lecture at this row of the download list; its download record once video and handout are in. */
    private DownLoadVideo download(int position, int lectureId) throws Exception {
        ListView lectures = player.downloadPopup.listView;
        // performItemClick with a freshly built row runs the list's item-click listener, as a tap
        // would.
        lectures.performItemClick(lectures.getAdapter().getView(position, null, lectures), position, position);
        DownloadInfoDao downloads = new DownloadInfoDao(app);
        // The video record and the handout note are awaited separately, each with its own
        // 20-second limit.
        assertTrue("not downloaded", waitFor(() -> downloads.isDownloaded(lectureId)));
        assertTrue("handout not saved", waitFor(() -> LectureNotesDao.getInstance().getNote(app, lectureId) != null));
        // The record is searched among course 3001's downloads. If none has this lecture id, the
        // test fails with an error naming it.
        for (DownLoadVideo video : downloads.getByCourseId(3001)) {
            if (video.getDuiaId() == lectureId) {
                return video;
            }
        }
        throw new AssertionError("no record of " + lectureId);
    }

    /**
     * Drains the main looper before each check so that download callbacks posted there have run,
     * polling every 10 ms for up to 20 seconds.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Reads the whole server file into memory in 8 KB chunks, for a byte-for-byte comparison with
     * the downloaded copy. The stream is closed by try-with-resources.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
