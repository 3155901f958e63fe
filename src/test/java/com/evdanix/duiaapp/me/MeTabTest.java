/*
 * Runs the me tab's presenter and the QR-scan screen against the running test server, with user
 * 10001 put in the session before each test and logged out after it. The first test drives
 * MePresenter: loadBbsCount must report through onBbsCountLoaded before the show methods fill
 * three detached text views, and refreshRedPoints reports the order and Q&A dots through the
 * anonymous view. The second opens ScanQRActivity with a token extra, confirms it twice, and
 * checks both the screen's text and the server's record for that token. Every wait idles the main
 * looper so that posted callbacks are delivered.
 */
package com.evdanix.duiaapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.me.bean.RedPointIsShow;
import com.evdanix.duiaapp.me.contract.MeContract;
import com.evdanix.duiaapp.me.presenter.MePresenter;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The me tab for user 10001 of the stand-in server: the forum counters and red dots, and
 * logging the account in on another device by its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Its data object is read directly, under its own lock, to see what the app sent.
     */
    private StubServer server;

    @Before
    public void loggedIn() {
        server = TestServer.ensureStarted();
        // The user goes into the session directly, with no login request, so the requests in both
        // tests carry id 10001.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(10001);
        user.setUsername("zhangsan");
        user.setMobile("13800000001");
        UserSession.getInstance().saveUserInfo(user);
    }

    @After
    public void logOut() {
        // Ends the session after every test so that the next one starts from the user saved in its
        // own setup.
        LoginUserManager.getInstance().logout();
    }

    @Test
    public void countersAndRedDotsComeFromTheServer() throws Exception {
        // Atomic holders let the callbacks store results that the waitFor lambdas read; a null in
        // the references means not yet reported, which is kept apart from a reported false.
        final AtomicBoolean bbsCounted = new AtomicBoolean();
        final AtomicReference<RedPointIsShow> orderDot = new AtomicReference<>();
        final AtomicReference<Boolean> postsDot = new AtomicReference<>();
        MePresenter presenter = new MePresenter(new MeContract.MeView() {
            @Override
            public void onBbsCountLoaded() {
                bbsCounted.set(true);
            }

            @Override
            public void resetUserInfo(UserInfoEntity uinfo) {
            }

            @Override
            public void showOrderRedPoint(RedPointIsShow show) {
                orderDot.set(show);
            }

            @Override
            public void ShowPostsRedPoint(boolean show) {
                postsDot.set(show);
            }
        });
        TextView topics = new TextView(RuntimeEnvironment.getApplication());
        TextView collects = new TextView(RuntimeEnvironment.getApplication());
        TextView unread = new TextView(RuntimeEnvironment.getApplication());

        // The show calls below come only after onBbsCountLoaded, so the counts they write are the
        // ones this load fetched.
        presenter.loadBbsCount(10001, 0);
        assertTrue("bbs counts not loaded", waitFor(bbsCounted::get));
        // The text views are attached to no layout; only their text is checked.
        presenter.showTopicCount(topics);
        presenter.showCollectCount(collects);
        presenter.showUnreadCount(unread);
        presenter.refreshRedPoints();

        // Forum topics 501 and 502 plus one class-forum topic.
        assertTrue("topics not counted", waitFor(() -> "3".equals(topics.getText().toString())));
        // Topic 503 (topic 504 is outside the SKU groups) plus one class-forum favourite.
        assertTrue("favourites not counted", waitFor(() -> "2".equals(collects.getText().toString())));
        // Two unread class messages of type 3.
        assertTrue("unread not counted", waitFor(() -> "2".equals(unread.getText().toString())));
        // An unpaid order and an unread answer to the user's question.
        assertTrue("order dot not set", waitFor(() -> orderDot.get() != null));
        // The dot's value is an int, and 1 is the shown state.
        assertEquals(1, orderDot.get().getIsShow());
        assertTrue("Q&A dot not set", waitFor(() -> Boolean.TRUE.equals(postsDot.get())));
        presenter.release();
    }

    @Test
    public void aScannedCodeLogsTheAccountInOnceOnly() throws Exception {
        // The extra carries the scanned text, so no camera scan is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRActivity.class)
                .putExtra(ScanQRActivity.EXTRA_RESULT, "qr-token-1");
        ScanQRActivity activity = Robolectric.buildActivity(ScanQRActivity.class, intent).setup().get();
        final TextView result = (TextView) activity.findViewById(R.id.tv_scan_result);

        // The 350 ms pause before each confirm tap keeps it past the 300 ms click throttle, so the
        // tap is not dropped.
        Thread.sleep(350);
        activity.findViewById(R.id.tv_scan_confirm).performClick();
        assertTrue("login not confirmed", waitFor(() -> "登录成功".equals(result.getText().toString())));
        // The server's record for the token now holds the confirmed state and the id of the
        // session's user.
        JsonObject qr = qrLogin("qr-token-1");
        assertEquals("confirmed", qr.get("state").getAsString());
        assertEquals(10001, qr.get("userId").getAsInt());

        // The same code cannot log in a second time.
        Thread.sleep(350);
        activity.findViewById(R.id.tv_scan_confirm).performClick();
        // The same token is sent again and the screen must show the refusal text instead of the
        // success text.
        assertTrue("second scan not refused", waitFor(() -> "二维码已失效，请刷新后重新扫描".equals(result.getText().toString())));
    }

    /**
     * Returns the server's record with that token, or null when none has it.
     */
    private JsonObject qrLogin(String token) {
        // The server writes its data from its own threads, so the lookup holds the same lock.
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("me").getAsJsonArray("qrLogins")) {
                JsonObject qr = element.getAsJsonObject();
                if (qr.get("token").getAsString().equals(token)) {
                    return qr;
                }
            }
        }
        return null;
    }

    /**
     * Polls for up to 20 seconds: each pass idles the main looper, tests the condition, then
     * sleeps 10 ms so background threads can move on. It returns false on timeout instead of
     * throwing, so callers wrap it in assertTrue with their own message.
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
