package com.evdanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.chat.config.preference.LoginPreferences;
import com.evdanix.chat.config.preference.NotificationPreferences;
import com.evdanix.chat.data.prefs.ChatPreferences;
import com.evdanix.chat.login.ChatLoginCache;
import com.evdanix.stubserver.TestServer;
import com.example.uikit_lib.UikitManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.core.helper.ChatSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // A new process: no chat state left from an earlier test.
        ChatLoginCache.clear();
        ChatSession.setAccount(null);
        // App start: the chat SDK set-up the application runs.
        new ChatSdkInitializer(app, Activity.class, "test").init();
    }

    private static void awaitAnswer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertFalse("no answer from the stand-in server", shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void afterLoginTheImAccountIsFetchedKeptAndUsedAtTheNextStart() throws InterruptedException {
        // The app start left no IM account, and its notification settings are kept for the next start.
        assertNull(ChatSession.getAccount());
        StatusBarNotificationConfig stored = NotificationPreferences.getStatusConfig();
        assertNotNull(stored);
        assertEquals(Activity.class, stored.notificationEntrance);
        boolean localeListened = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            localeListened |= wrapper.getIntentFilter().hasAction(Intent.ACTION_LOCALE_CHANGED);
        }
        assertTrue("the main process listens for locale changes", localeListened);

        // Login of app user 10001 (UserSessionHelper.onLogin): the UI kit gets the user, then the
        // chat login starts.
        UikitManager.getInstance().setUserId(10001);
        ChatManager.fetchAndLogin(app);
        awaitAnswer();

        String account = ChatPreferences.getUserAccount();
        assertEquals("im10001", account);
        assertEquals(10001, ChatPreferences.getUserId());
        assertEquals(32, ChatPreferences.getUserToken().length());
        assertEquals(account, LoginPreferences.getAccount());
        assertEquals(ChatPreferences.getUserToken(), LoginPreferences.getToken());
        assertEquals(account, ChatSession.getAccount());
        // The IM server can't be reached here: the sign-in is reported as failed, not faked.
        assertEquals(ChatLoginCache.STATUS_FAILED, ChatLoginCache.getStatus());
        assertEquals(NIMClient.CODE_NO_CONNECTION, ChatLoginCache.getFailCode());

        // Next start: the IM SDK is set up with the kept account; a second fetch answers the same one.
        ChatSession.setAccount(null);
        new ChatSdkInitializer(app, Activity.class, "test").init();
        assertEquals("im10001", ChatSession.getAccount());
        String token = LoginPreferences.getToken();
        ChatManager.fetchAndLogin(app);
        awaitAnswer();
        assertEquals(token, LoginPreferences.getToken());
    }

    @Test
    public void aUserTheServerDoesNotKnowGetsNoImAccount() throws InterruptedException {
        UikitManager.getInstance().setUserId(424242);
        ChatManager.fetchAndLogin(app);
        awaitAnswer();

        assertEquals(ChatLoginCache.STATUS_FAILED, ChatLoginCache.getStatus());
        assertEquals("", ChatPreferences.getUserAccount());
        assertNull(LoginPreferences.getAccount());
        assertNull(ChatSession.getAccount());
    }
}
