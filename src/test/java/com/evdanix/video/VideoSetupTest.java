package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.video.api.VideoServiceProvider;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.VideoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.duiaapp.core.net.BaseModel;

/**
 * Video module setup: the app's start (MediaInitializer, on its own thread) gives the video
 * module its environment, the stand-in's addresses, its download and cache switches and the
 * broadcast action of its menus; a video request then goes to the stand-in. The start keeps the
 * user's choice of caching over mobile data, which restartCache and the download list read. One start
 * per class: the app keeps its Application in statics, as one process does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoSetupTest.MobileDataAllowedApp.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class VideoSetupTest {

    private static StubServer server;

    @BeforeClass
    public static void serverUp() {
        server = TestServer.ensureStarted();
    }

    @Test
    public void startConfiguresTheVideoModuleAgainstTheStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserVideoInfo info = configured(app);
        assertEquals(1, VideoConstants.serverEnvironment);
        assertEquals(1, PreferenceUtils.getInt(app, "video_env", 0));
        assertEquals(1, VideoUtils.getInstance().getVideoAppType(app));
        assertTrue(PreferenceUtils.getBoolean(app, "is_start_cache", false));
        assertTrue(PreferenceUtils.getBoolean(app, "is_start_234cache", false));
        assertTrue(info.isAllowDownload() && info.isLoginOfDownload() && info.isShowChapterName());
        assertEquals(0, info.getUserId());
        assertEquals(server.url() + "ketang/video/", PreferenceUtils.getString(app, "api_duia_url", null));
        assertEquals(server.url() + "ketang/", PreferenceUtils.getString(app, "api_duia_video_url", null));

        BaseModel<Video> lectures = VideoServiceProvider.getDuiaService(app).getCourseLectures(3001, 0).blockingFirst();
        assertEquals(server.url() + "ketang/video/", VideoServiceProvider.retrofit.baseUrl().toString());
        assertEquals(2, lectures.getResInfo().getChapters().size());
        assertEquals(4, lectures.getResInfo().getLectures().size());
    }

    /** A user who allowed caching over mobile data (NetSettingActivity) on an earlier run. */
    public static class MobileDataAllowedApp extends TestDuiaApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("SP_USER_NET_SETTING", Context.MODE_PRIVATE).edit().putBoolean("NET_ALLOW", true).commit();
            super.onCreate();
        }
    }

    /** The player settings once the start's video setup (on its own thread) has saved them. */
    private static UserVideoInfo configured(Context app) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            UserVideoInfo info = UserVideoInfoStore.getInstance().getUserVideoInfo(app);
            if (info != null && "com.evdanix.duiaapp.video_xiaoneng".equals(info.getBroadCastAction())) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("video module not configured at start");
    }
}
