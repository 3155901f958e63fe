/*
 * Each test starts from the same opened course. The setup starts the test server, initializes
 * Fresco, saves the video API addresses and chooses SKU 1. It then clicks the first course on the
 * home course list and builds the player from the intent that click started. The tests click rows
 * of the player's lecture list and read back the video address, toasts, tabs and the saved watch
 * record. Work posted to the main looper only runs inside waitFor or an explicit idle, so every
 * asynchronous result is polled through waitFor.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.duiaapp.home.CourseVideoActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.core.helper.AppEnvironment;

/**
 * Playing a video course: from the SKU's course list (home), the player opens on the course, lists
 * its lectures by chapter, plays the picked lecture from the address the server gives, refuses a vip
 * lecture to a user without the course, and shows the course's Q&A page through the login-free entry.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Its url() is the prefix every expected video file and web page address is built from.
     */
    private StubServer server;
    private VideoPlayActivity player;
    /**
     * Kept beside player so a test can drive the activity's lifecycle, as the watch-record test
     * does with pause().
     */
    private ActivityController<VideoPlayActivity> playerScreen;

    @Before
    public void courseOpened() throws Exception {
        server = TestServer.ensureStarted();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        // Points nativeLibraryDir at the existing cache directory before Fresco is initialized on
        // the next line.
        info.nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        Fresco.initialize(app);
        // The video addresses, as the app's start sets them (MediaInitializer).
        VideoUtils.saveApiUrls(app, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        MainScreenSupport.chooseSku(1);

        // Home's course list: course 3001 opens the player.
        CourseVideoActivity courses = Robolectric.buildActivity(CourseVideoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) courses.findViewById(com.evdanix.duiaapp.R.id.rlv_course_video);
        // The adapter fills asynchronously, so this waits for all three courses before any view
        // holder is looked up.
        assertTrue("courses not listed", waitFor(() -> list.getAdapter().getItemCount() == 3));
        // A measure spec of 0 is UNSPECIFIED; the explicit layout then binds view holders, without
        // which findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Thread.sleep(350);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.evdanix.duiaapp.R.id.rl_video_view).performClick();
        // Robolectric records the started intent instead of opening the activity, so the player is
        // built from it by hand.
        Intent intent = shadowOf(courses).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        playerScreen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        player = playerScreen.get();
        // Six rows: the tests' assertions show chapter headings at rows 0 and 3 and lectures in
        // the other four.
        assertTrue("lectures not listed", waitFor(() -> player.videoPager.lectures.size() == 6));
    }

    @Test
    public void theLecturesAreListedAndThePickedOnePlaysAndTheQaPageLoads() throws Exception {
        ListView lectures = player.videoPager.getLectureList();
        lectures.measure(0, 0);
        // Laid out so getChildAt(4) and getChildAt(5) return real rows for performItemClick.
        lectures.layout(0, 0, 1080, 1920);
        assertEquals(6, lectures.getAdapter().getCount());
        assertEquals("第一章 会计概述", rowText(lectures, 0));
        assertEquals("1.2 会计要素", rowText(lectures, 2));
        assertEquals("第二章 会计科目与账户", rowText(lectures, 3));
        VideoView video = (VideoView) player.findViewById(R.id.vv_video_player);
        // The first lecture starts at once.
        assertTrue("first lecture not played", waitFor(() -> (server.url() + "videofiles/300111_2.mp4").equals(shadowOf(video).getVideoURIString())));

        // Row 4 is the first lecture of the second chapter; its file address replaces the one of
        // lecture 300111 that started the player.
        lectures.performItemClick(lectures.getChildAt(4), 4, 4);
        assertTrue("picked lecture not played", waitFor(() -> (server.url() + "videofiles/300121_2.mp4").equals(shadowOf(video).getVideoURIString())));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("2.1 会计科目", ((TextView) player.findViewById(R.id.tv_video_lecture_name)).getText().toString());
        assertEquals(300121, player.lectureId);
        // The position counts heading rows too: adapter row 4, though it is the third lecture.
        assertEquals(4, player.videoPager.currentLecturePosition);

        // The Q&A tab: the page opens through the login-free entry and leads to the SKU's questions.
        final LinearLayout tabs = (LinearLayout) player.findViewById(R.id.ll_video_tabs);
        assertTrue("Q&A tab missing", waitFor(() -> tabs.getChildCount() == 2));
        assertEquals("答疑", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView((ViewGroup) player.findViewById(R.id.rl_webview));
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.url() + "sso/wapLoginFree?"));
        // The entry page's response carries the next address as url=... up to a double quote; the
        // captured group goes to get, which undoes &amp; escaping.
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(get(loaded));
        assertTrue(next.find());
        String page = get(next.group(1));
        assertTrue(page, page.contains("借贷记账法的记账规则是什么？"));
        assertTrue(!page.contains("财务管理的目标有哪些？"));
    }

    @Test
    public void aVipLectureIsRefusedToAUserWithoutTheCourse() throws Exception {
        ListView lectures = player.videoPager.getLectureList();
        lectures.measure(0, 0);
        lectures.layout(0, 0, 1080, 1920);
        VideoView video = (VideoView) player.findViewById(R.id.vv_video_player);
        // Waits until the first lecture plays and keeps its address to compare after the refused
        // click.
        assertTrue(waitFor(() -> shadowOf(video).getVideoURIString() != null));
        String playing = shadowOf(video).getVideoURIString();

        // Row 5 is the vip lecture this user may not watch.
        lectures.performItemClick(lectures.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("购买课程后才能观看本节", ShadowToast.getTextOfLatestToast());
        // The refusal leaves playback and the current position (row 1, the first lecture)
        // unchanged.
        assertEquals(playing, shadowOf(video).getVideoURIString());
        assertEquals(1, player.videoPager.currentLecturePosition);
    }

    /** Leaving the player keeps the playing lecture's position as the watch record that login sends. */
    @Test
    public void leavingThePlayerKeepsTheWatchRecord() throws Exception {
        VideoView video = (VideoView) player.findViewById(R.id.vv_video_player);
        assertTrue(waitFor(() -> shadowOf(video).getVideoURIString() != null));
        // Seeks to 150000 ms; the assertion below expects the record to keep it as "150", that is
        // 150000 / 1000 seconds.
        video.seekTo(150000);
        playerScreen.pause();
        // Saved off the main thread.
        assertTrue("not saved", waitFor(() -> VideoUploadDb.getInstance().getBean(300111, player.userVideoInfo.getUserId(), player) != null));
        // The record is keyed by lecture 300111, the one playing, and the player's user id.
        assertEquals("150", VideoUploadDb.getInstance().getBean(300111, player.userVideoInfo.getUserId(), player).getTimeProgress());
    }

    private static String rowText(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, independent of what the ListView
        // has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString();
    }

    /**
     * Depth-first search for the first WebView anywhere under the group; null when none exists.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        // The address was cut from HTML, so &amp; is turned back into & before it is opened.
        try (InputStream in = new URL(url.replace("&amp;", "&")).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            // The \A delimiter makes the whole body one token; an empty body has no token and
            // yields "".
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Polls for up to 20 s: each round idles the main looper, checks the condition and sleeps 10
     * ms, so a condition that never holds returns false instead of hanging.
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
}
