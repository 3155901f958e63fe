/*
 * Drives three app flows through the app's own screens and helpers, then checks what reaches the
 * StubServer or the SDK callbacks: tracking events for choosing a course and for registering,
 * sharing a course, and the feedback row of MeFragment. Before each test, setUp starts or reuses
 * the shared server, takes the application from AppContextHolder and grants READ_PHONE_STATE.
 * Tracking is verified by polling the server's trackEvents array with awaitEvent. UI outcomes are
 * read after draining the main looper, and waitFor polls any condition that depends on a network
 * reply.
 */
package com.evdanix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.evdanix.duiaapp.home.ChooseSkuActivity;
import com.evdanix.duiaapp.me.MeFragment;
import com.evdanix.living_sdk.core.util.ShareHelper;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.xntongji.XnTongjiUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.ShareContentCache;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;

/**
 * Tracking of the course choice and the registration, sharing a course and in-app
 * feedback from the Me tab's 意见反馈 row, through the app's own code against the stand-in
 * server and SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingShareFeedbackTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.ensureStarted();
        app = AppContextHolder.getApplication();
        // The permission is granted up front so that any code checking it during the tests finds
        // it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void choosingACourseAndRegisteringAreReportedSigned() throws Exception {
        // App type 5 and channel test-channel are given here, and the chooseSku event below must
        // carry both values back.
        XnTongjiUtils.init(app, 1, 5, "test-channel", true);
        // Fresco may already have been started by another test in this process, so it is started
        // only when hasBeenInitialized is false.
        if (!Fresco.hasBeenInitialized()) {
            // the image pipeline, as the application starts it (SoLoader needs a native library dir)
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            Fresco.initialize(app);
        }

        // The course list comes from the server's menu; choosing 初级会计 (sku 1) is reported.
        ChooseSkuActivity choose = Robolectric.buildActivity(ChooseSkuActivity.class).setup().get();
        RecyclerView skus = choose.findViewById(com.evdanix.duiaapp.R.id.rlv_choose_sku_content);
        // A one-element array lets the lambda store the row it finds. Each poll scans the visible
        // children, keeps the last one whose name is 初级会计, and stops waiting once such a row
        // exists.
        final View[] item = {null};
        assertTrue("the course is not listed", waitFor(() -> {
            for (int i = 0; i < skus.getChildCount(); i++) {
                TextView name = skus.getChildAt(i).findViewById(com.evdanix.duiaapp.R.id.tv_choose_sku_name);
                if (name != null && "初级会计".contentEquals(name.getText())) {
                    item[0] = skus.getChildAt(i);
                }
            }
            return item[0] != null;
        }));
        // The click selects sku 1. Idling the looper lets the work the click posted finish before
        // the selection is read.
        item[0].performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1L, SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue());
        // awaitEvent returns the first recorded event whose kind is chooseSku, or null if none
        // arrives in time. Its fields show the sku, the position and action, and the values given
        // to init.
        JsonObject chosen = awaitEvent("chooseSku");
        assertNotNull("the course choice was not reported (or its signature was refused)", chosen);
        assertEquals("1", chosen.get("skuCode").getAsString());
        assertEquals("csku_pop", chosen.get("position").getAsString());
        assertEquals("csku", chosen.get("action").getAsString());
        assertEquals("5", chosen.get("appType").getAsString());
        assertEquals("test-channel", chosen.get("channel").getAsString());

        // A registration opened with a login scheme (sku, scene, position) is reported as well.
        Bundle scheme = new Bundle();
        scheme.putInt("sku", 1);
        scheme.putString("scene", "home_page");
        scheme.putString("position", "r_other");
        LoginPrefs.getInstance().saveScheme(scheme);
        TongjiHelper.registerTongji();
        JsonObject registered = awaitEvent("register");
        assertNotNull("the registration was not reported (or its signature was refused)", registered);
        assertEquals("register", registered.get("action").getAsString());
        assertEquals("home_page", registered.get("scene").getAsString());
        assertEquals("1", registered.get("skuCode").getAsString());
    }

    @Test
    public void sharingACourseEndsInFailureWithoutAPlatformClient() throws Exception {
        // Counts onShareFailed calls. onShareComplete throws, so any share that completes fails
        // the test.
        final int[] failures = {0};
        com.evdanix.library.share.ShareHelper.setGlobalCallback(new com.evdanix.library.share.ShareHelper.ShareListener() {
            @Override
            public void onShareComplete(Platform platform, int action, HashMap<String, Object> res) {
                throw new AssertionError("a share completed without a platform client");
            }

            @Override
            public void onShareFailed() {
                failures[0]++;
            }
        });
        // The share template with id 12 is fetched asynchronously, and the test waits until the
        // cache holds it before sharing.
        ShareContentCache.getInstance().loadShareContents(12);
        assertTrue("share template not fetched", waitFor(() -> ShareContentCache.getInstance().getShareContent(12) != null));

        // Template 12 takes the caller's link: a link that is not a web address is not shared.
        ShareHelper.shareCourse(app, "会计入门", "初级会计", "ftp://example/course/1", 1, null);
        // A link that is not a web address ends without reaching the global callback. The failure
        // count stays 0, and only a centered toast reading 暂不支持分享 appears.
        ShadowLooper.idleMainLooper();
        assertEquals(0, failures[0]);
        assertEquals("暂不支持分享", centerToastText());

        // A link on the server's own http address is accepted. Without a platform client the share
        // then fails exactly once, raising the count to 1 and showing the library's share-failed
        // string.
        ShareHelper.shareCourse(app, "会计入门", "初级会计", server.url() + "course/1", 1, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, failures[0]);
        assertEquals(app.getString(com.evdanix.library.share.R.string.duia_util_share_failed),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingFeedbackReportsTheUnavailableService() throws Exception {
        // Captures the ErrorCode that FeedbackAPI passes to the error callback. The callback is
        // registered before init.
        final ErrorCode[] reported = {null};
        FeedbackAPI.addErrorCallback((context, errMsg, errorCode) -> reported[0] = errorCode);
        FeedbackAPI.init(app, "", "");
        if (!Fresco.hasBeenInitialized()) {
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            Fresco.initialize(app);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();

        // The label is the first child of the rl_me_feedback group, and the click goes to the
        // group, which is the row's parent.
        TextView row = (TextView) ((ViewGroup) me.getView().findViewById(com.evdanix.duiaapp.R.id.rl_me_feedback)).getChildAt(0);
        assertEquals("意见反馈", row.getText().toString());
        ((View) row.getParent()).performClick();

        // Opening feedback must report NETWORK_ERROR through the callback and start no activity.
        assertEquals(ErrorCode.NETWORK_ERROR, reported[0]);
        assertNull("a feedback page was opened", shadowOf(app).getNextStartedActivity());
    }

    /**
     * Checks server.data's trackEvents array every 50 ms, up to 200 times. The array may be null
     * until the first event is recorded. When it exists, it is scanned while holding its monitor
     * and the first event of the given kind is returned; if none appears after all rounds, the
     * method returns null.
     */
    private JsonObject awaitEvent(String kind) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            JsonArray events = server.data.getAsJsonArray("trackEvents");
            if (events != null) {
                synchronized (events) {
                    for (JsonElement event : events) {
                        if (kind.equals(event.getAsJsonObject().get("kind").getAsString())) {
                            return event.getAsJsonObject();
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Runs queued main-looper work first, then reads the latest toast's text from its custom
     * tv_toast view. It returns null if no toast was shown.
     */
    private static String centerToastText() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Same polling as elsewhere: idle the main looper, test the condition, sleep 10 ms, and return
     * false after 20 seconds.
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
