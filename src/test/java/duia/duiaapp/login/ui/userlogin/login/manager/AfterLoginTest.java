/*
 * Calls LoginUserInfoManager.navigateAfterLogin directly on a set-up LoginActivity and checks what
 * follows. It checks the stored user, with student and VIP data loaded from the StubServer, and
 * the row kept through LoginContract. It also checks the loginSuccess broadcast carrying the
 * launch bundle, the sticky EventBus events, and where the app's receiver routes. The activity is
 * launched with a scheme bundle, so that bundle can be found again on the broadcast. Idling the
 * main looper after the wait lets the receiver run, and routedScreen then drains the screens it
 * started. An account without a phone instead stops at the bind screen, with nothing finished or
 * broadcast.
 */
package duia.duiaapp.login.ui.userlogin.login.manager;

import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.stubserver.StubServer;
import com.evdanix.video.db.UserVideoInfoStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.bean.LoginStatus;
import duia.duiaapp.login.ui.userlogin.login.database.LoginContract;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * After a login the student and VIP data are loaded, the user is stored, and the app is
 * told (broadcast "<pkg>.loginSuccess" with the launch bundle, sticky login events).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    /**
     * Built in setUp and destroyed in tearDown, so each test works on a fresh activity.
     */
    private ActivityController<LoginActivity> controller;
    private StubServer server;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        // This bundle travels with the launch intent and must come back as the "scheme" extra of
        // the login broadcast.
        Bundle scheme = new Bundle();
        scheme.putString("task", "scheme");
        scheme.putString("taskdata", "choosesku");
        controller = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.loginIntent(scheme)).setup();
    }

    @After
    public void tearDown() {
        // Runs the remaining lifecycle steps in order so the activity is fully torn down between
        // tests.
        controller.pause().stop().destroy();
    }

    /** The user as the login answer carries it. */
    private static UserInfoEntity loggedIn(int id, String name, String mobile) {
        // Only id, name and mobile are set, so any student or VIP data on the stored user must
        // have been loaded from the server by the after-login work.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setMobile(mobile);
        return user;
    }

    private static Intent loginBroadcast() {
        // The loop does not stop at a match, so the last matching broadcast is returned when
        // several were sent; null if none was.
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ((LoginTestSupport.PACKAGE + ".loginSuccess").equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    /** The first screen that the app's after-login receiver routed to (a duia.duiaapp:// link), or null. */
    private static Intent routedScreen() {
        // nextStartedActivity takes each started intent off in turn, so intents that don't match
        // are consumed; the loop stops at the first duia.duiaapp link or when none is left.
        for (Intent started = HolderApp.nextStartedActivity(); started != null; started = HolderApp.nextStartedActivity()) {
            if (started.getData() != null && "duia.duiaapp".equals(started.getData().getScheme())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aStudentIsStoredWithVipAndTheAppIsTold() throws Exception {
        final LoginActivity activity = controller.get();
        // The last course of the list decides the VIP flag: make it a running one (state 1).
        synchronized (server.data) {
            // Index 1 is the last of the two courses this user holds (two skuIds are asserted
            // below); the change is made under the server's lock because the server reads this
            // data on another thread.
            LoginTestSupport.user(server, 10001).getAsJsonArray("skuIds").get(1).getAsJsonObject().addProperty("state", 1);
        }
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10001, "张三", "13800000001"));

        assertTrue("the login did not finish", waitFor(() -> activity.isFinishing()));
        UserInfoEntity stored = UserLoginDao.queryUser(RuntimeEnvironment.getApplication());
        assertEquals(10001, stored.getId());
        // Neither this student id and name nor the class id below was set by loggedIn, so they can
        // only come from the server's data for user 10001.
        assertEquals(1001, stored.getStudentId());
        assertEquals("张三", stored.getStudentName());
        assertEquals(2, stored.getUserVipEntity().getSkuIds().size());
        assertEquals(Integer.valueOf(501), stored.getUserVipEntity().getClassIds().get(0));
        // try-with-resources closes the cursor even when an assertion inside it fails.
        try (Cursor kept = RuntimeEnvironment.getApplication().getContentResolver().query(
                LoginContract.UsersEntry.CONTENT_URI, null, "userId = ?", new String[]{"10001"}, null)) {
            assertTrue("the login was not kept", kept.moveToFirst());
            assertEquals("13800000001", kept.getString(kept.getColumnIndex("phoneNumber")));
        }
        Intent broadcast = loginBroadcast();
        assertNotNull("no login broadcast", broadcast);
        // The launch bundle must arrive unchanged, so its taskdata still reads "choosesku".
        assertEquals("choosesku", broadcast.getBundleExtra("scheme").getString("taskdata"));
        // Sticky events stay on the bus after posting, which is why they can still be read here
        // after the fact.
        assertEquals(1, EventBus.getDefault().getStickyEvent(LoginStatus.class).getStatus());
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginSuccessEvent.class));

        // The receiver: the session reaches the question bank and the video module, and a VIP
        // student lands on the class tab of the main screen.
        ShadowLooper.idleMainLooper();
        // These checks follow the idle above because the receiver only runs once the main looper
        // has processed the broadcast.
        assertEquals(10001, UserManager.getUserId());
        assertEquals(10001, UserVideoInfoStore.getInstance().getUserVideoInfo(RuntimeEnvironment.getApplication()).getUserId());
        Intent route = routedScreen();
        assertNotNull("the login was not routed", route);
        // A VIP student is routed to the main screen with the class tab chosen through the "index"
        // extra.
        assertEquals("duia.duiaapp://" + LoginTestSupport.PACKAGE + ".main", route.getDataString());
        assertEquals("class", route.getBundleExtra("scheme").getString("index"));
    }

    @Test
    public void someoneWhoIsNoStudentIsStoredWithoutVip() throws Exception {
        final LoginActivity activity = controller.get();
        // User 10003 is expected to have no student data on the server, so no VIP entity is stored
        // for them.
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10003, "王五", "13800000003"));

        assertTrue("the login did not finish", waitFor(() -> activity.isFinishing()));
        UserInfoEntity stored = UserLoginDao.queryUser(RuntimeEnvironment.getApplication());
        assertEquals(10003, stored.getId());
        assertNull(stored.getUserVipEntity());
        assertNotNull(loginBroadcast());
        // Without a course chosen, the receiver asks for one.
        ShadowLooper.idleMainLooper();
        Intent route = routedScreen();
        assertNotNull("the login was not routed", route);
        // With no course chosen the receiver routes to course choice and marks the choice as
        // required with chooseway "must".
        assertEquals("duia.duiaapp://" + LoginTestSupport.PACKAGE + ".choosesku", route.getDataString());
        assertEquals("must", route.getBundleExtra("scheme").getString("chooseway"));
    }

    @Test
    public void anAccountWithoutPhoneGoesToBindingFirst() throws Exception {
        LoginActivity activity = controller.get();
        // Empty name and mobile stand for an account without a phone, which must divert to binding
        // before anything is stored.
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10009, "", ""));

        // No wait is needed: the bind screen is expected to be started directly within
        // navigateAfterLogin.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10009, next.getIntExtra("userId", 0));
        assertTrue(next.getBooleanExtra("isSetNick", false));
        // The login screen stays open and nothing is broadcast until binding has been done.
        assertFalse(activity.isFinishing());
        assertNull(loginBroadcast());
    }
}
