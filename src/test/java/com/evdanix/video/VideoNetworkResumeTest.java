/*
 * A single test drives one lecture download through a network loss and recovery. It saves a user
 * allowed to download and makes the test server hold lecture 300121's file until a latch is
 * released. It then opens the player's download list, starts DownloadService by hand from the
 * intent the app sent, and clicks the lecture. With the request caught in flight, it cuts the
 * network and checks that the download is cancelled and stays unfinished even after the server
 * answers. Finally it switches Wi-Fi back and checks that the file completes byte for byte.
 */
package com.evdanix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.textdown.AppContext;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.http.HttpHandler.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.net.NetworkWatcher;

/**
 * The video download service pauses a lecture download when the network goes and resumes it to the
 * end once Wi-Fi is back (its NetworkWatcher listener, VideoUtils.restartCache).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNetworkResumeTest {

    @Test
    public void aLectureCutOffByTheLostNetworkFinishesWhenWifiReturns() throws Exception {
        StubServer server = TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = app.getApplicationInfo();
        appInfo.nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        Fresco.initialize(app);
        AppContext.init(app, true);
        VideoUtils.saveApiUrls(app, AppEnvironment.getKetangBaseUrl() + "video/", null, AppEnvironment.getTuBaseUrl(),
                AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        PreferenceUtils.putBoolean(app, "is_start_cache", true); // as the app's start (MediaInitializer) sets it
        switchNetwork(NetworkWatcher.NetType.WIFI);
        UserVideoInfo user = new UserVideoInfo();
        user.setUserId(10001);
        user.setSkuId(1);
        user.setCourseId(3001);
        user.setDicCodeId(-1);
        user.setShowChapterName(true);
        user.setIsAllowDownload(true);
        user.setLoginOfDownload(true);
        // Saved before the player opens, so the player and the download list read this user: id
        // 10001, course 3001, downloads allowed.
        UserVideoInfoStore.getInstance().saveUserVideoInfo(user, app);

        // The server holds back lecture 300121's file until released, so the download is caught on its way.
        byte[] content = fetch(server.url() + "videofiles/300121_2.mp4");
        // requested drops to 0 when the download's request reaches the server; release holds that
        // request's answer for at most 30 s.
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.route("/videofiles/300121_2.mp4", request -> {
            requested.countDown();
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag the caught exception cleared; the handler then
                // answers anyway.
                Thread.currentThread().interrupt();
            }
            // The same bytes fetched above, so the finished file can be compared with them.
            return new StubServer.Raw("video/mp4", content);
        });

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra(NavigationUtils.EXTRA_LECTURE_ID, 0)).setup().get();
        assertTrue("lectures not listed", waitFor(() -> player.videoPager.lectures.size() == 6));
        player.findViewById(R.id.tv_video_download).performClick();
        assertTrue("download list not shown", waitFor(() -> player.downloadPopup != null && player.downloadPopup.isShowing()));
        // The video download service as getDownloadManager started it.
        Intent started;
        // Skips other services the app started until DownloadService's intent turns up; the loop
        // ends with null when the queue runs out, which the assertion reports.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("download service not started", started);
        // Robolectric only records started services, so the test creates the service and delivers
        // the start command (flags 0, start id 1) itself.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        ListView lectures = player.downloadPopup.listView;
        // Row 4 is clicked by position with a freshly built row view; the entry looked up below is
        // the one for video id 300121.
        lectures.performItemClick(lectures.getAdapter().getView(4, null, lectures), 4, 4);
        // Once the server has the request, the download is known to be in flight and held there.
        assertTrue("download not begun", waitFor(() -> requested.getCount() == 0));
        DownloadInfo info = null;
        // Takes the 300121 entry from the download manager's videos; if there were several, the
        // last one wins.
        for (DownloadInfo each : DownloadService.getDownloadManager(app).getDefaultVideos()) {
            if ("300121".equals(each.getVideoId())) {
                info = each;
            }
        }
        assertNotNull(info);

        switchNetwork(NetworkWatcher.NetType.NONE);
        DownloadInfo download = info;
        // Losing the network must move the download to CANCELLED while its answer is still held.
        assertTrue("not paused when the network went", waitFor(() -> download.getState() == State.CANCELLED));
        // Only now does the server answer; the 500 ms sleep gives the cut-off transfer time to
        // deliver the body, which must still not count as a finished download.
        release.countDown();
        Thread.sleep(500);
        DownloadInfoDao downloads = new DownloadInfoDao(app);
        assertFalse(downloads.isDownloaded(300121));
        assertEquals(State.CANCELLED, download.getState());

        switchNetwork(NetworkWatcher.NetType.WIFI);
        assertTrue("not resumed on Wi-Fi", waitFor(() -> downloads.isDownloaded(300121)));
        assertEquals(State.SUCCESS, download.getState());
        assertArrayEquals(content, Files.readAllBytes(new File(download.getFileSavePath()).toPath()));
    }

    /** The device's network changes: the connectivity callbacks report it until the app's network watcher has it. */
    private static void switchNetwork(NetworkWatcher.NetType to) throws InterruptedException {
        // Sets the active network info first (null stands for no network), then replays onLost or
        // onAvailable to every registered callback until NetworkWatcher.netType matches or 10 s
        // pass.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = null;
        if (to == NetworkWatcher.NetType.WIFI) {
            active = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                    0, true, NetworkInfo.State.CONNECTED);
            // Sets the type name as well, so getTypeName() reports WIFI.
            ReflectionHelpers.setField(active, "mTypeName", "WIFI");
        }
        shadowOf(manager).setActiveNetworkInfo(active);
        NetworkWatcher watcher = NetworkWatcher.getInstance();
        long deadline = System.currentTimeMillis() + 10000;
        while (watcher.netType != to && System.currentTimeMillis() < deadline) {
            // Iterates a copy, so a callback that registers or unregisters during the loop does
            // not disturb the iteration.
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
                if (to == NetworkWatcher.NetType.NONE) {
                    callback.onLost(ShadowNetwork.newInstance(1));
                } else {
                    callback.onAvailable(ShadowNetwork.newInstance(1));
                }
            }
            // Callbacks may post to the main looper, so it is idled before netType is checked
            // again.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(to, watcher.netType);
    }

    /**
     * Polls for up to 20 s, idling the main looper each 10 ms round; false on timeout.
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

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is appended.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
