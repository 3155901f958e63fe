/*
 * Exercises three services of the app's shell against the StubServer that TestServer starts:
 * OnlineConfigManager fetching named parameters, SignatureUtils producing a signed form body that
 * the server checks, and ServerClock keeping time from the server's answer. Before each test,
 * setUp starts or reuses the one shared server and takes the Robolectric application. Replies come
 * back over real sockets and are delivered through the main looper, so each test either polls with
 * waitFor or sleeps and then drains the looper. The parameter test edits the shared server data,
 * and that edit stays in place for any later test in the same process.
 */
package com.evdanix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.notice.utils.ServerClock;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import duia.duiaapp.core.helper.AppEnvironment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The small services of the shell against the stand-in server: online parameters, request signing
 * and the server clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest {

    /**
     * ensureStarted creates the server at most once per process, returns that same instance on
     * each call, and points AppEnvironment at its URL again every time.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void onlineParametersAreTheServersAndFollowItsChanges() throws Exception {
        OnlineConfigManager.getInstance().init(app);
        // init only starts a fetch. waitFor keeps draining the main looper until xnType reads "1".
        // liveType is not yet in the server's list, so getConfig returns the empty string for it.
        assertTrue("parameters not fetched", waitFor(() -> "1".equals(OnlineConfigManager.getInstance().getConfig(app, "xnType"))));
        assertEquals("", OnlineConfigManager.getInstance().getConfig(app, "liveType"));

        // The server's list changes: the next fetch brings the new values.
        synchronized (server.data) {
            // The new paramName/paramValue pair is appended while holding server.data's monitor,
            // the same object the other tests here lock before they touch the server data.
            JsonObject liveType = new JsonObject();
            liveType.addProperty("paramName", "liveType");
            liveType.addProperty("paramValue", "2");
            server.data.getAsJsonArray("onlineParams").add(liveType);
        }
        Thread.sleep(500); // the first fetch ends (one fetch at a time)
        OnlineConfigManager.getInstance().init(app);
        // This passes only after a second fetch has run, because liveType = "2" exists only in the
        // edited list.
        assertTrue("new parameter not fetched", waitFor(() -> "2".equals(OnlineConfigManager.getInstance().getConfig(app, "liveType"))));
    }

    @Test
    public void aSignedRequestIsTakenAndAChangedParameterIsRefused() throws Exception {
        SignatureUtils.init(app, 1);
        // SignatureUtils.init must run before getSignature. The returned body must carry a
        // signature= field.
        String signed = SignatureUtils.getSignature("id=8");
        assertTrue(signed, signed.contains("signature="));
        assertEquals(0, postForm(signed).get("state").getAsInt());

        // Only id=8 is changed to id=9 and the old signature field is kept. The server therefore
        // refuses the body with state -1 and stateInfo "signature invalid", whereas the untouched
        // body got state 0.
        JsonObject refused = postForm(signed.replace("id=8", "id=9"));
        assertEquals(-1, refused.get("state").getAsInt());
        assertEquals("signature invalid", refused.get("stateInfo").getAsString());
    }

    @Test
    public void theServerClockRunsFromTheServersAnswer() throws Exception {
        // The notice service's address, as the application sets it (AppInitializer.initNotice).
        NoticeManager.getInstance().setBaseUrl(AppEnvironment.getKetangBaseUrl());
        // before and after bracket the whole exchange, so the server's answer, taken between them
        // on the same machine, must fall inside that range.
        long before = System.currentTimeMillis();
        ServerClock.syncServerTime();
        long deadline = System.currentTimeMillis() + 20000;
        // The answer arrives off the main thread. The loop sleeps in 5 ms steps while the main
        // looper has nothing queued, giving up after 20 seconds, and the following idle then runs
        // what the reply posted.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        long after = System.currentTimeMillis();

        // An hour of uptime later the clock shows the server's answer plus an hour, not the device's wall clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        // The looper was advanced by one hour, so that hour is subtracted back. For example, a
        // synced value of 1,000 ms reads 3,601,000 after the hour, and minus 3,600,000 that gives
        // 1,000 again.
        long serverTime = ServerClock.currentServerTime() - TimeUnit.HOURS.toMillis(1);
        assertTrue(serverTime + " not in " + before + ".." + after, serverTime >= before && serverTime <= after);
    }

    /**
     * Posts the raw form body to share/getShareContent with a plain OkHttpClient, so nothing is
     * added to the request, and parses the reply with Gson. try-with-resources closes the
     * response.
     */
    private JsonObject postForm(String body) throws IOException {
        Request request = new Request.Builder()
                .url(AppEnvironment.getKetangBaseUrl() + "share/getShareContent")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Polls the condition every 10 ms for up to 20 seconds of wall time, idling the main looper
     * first on each round so that posted callbacks run before the check. It returns false on
     * timeout so the caller's assert message names what never happened.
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
