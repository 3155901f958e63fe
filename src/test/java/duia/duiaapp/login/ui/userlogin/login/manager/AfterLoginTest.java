package duia.duiaapp.login.ui.userlogin.login.manager;

import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.bean.LoginStatus;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * Job 9: after a login the student and VIP data are loaded, the user is stored, and the app is
 * told (broadcast "<pkg>.loginSuccess" with the launch bundle, sticky login events).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        LoginTestSupport.reset();
        Bundle scheme = new Bundle();
        scheme.putString("task", "scheme");
        scheme.putString("taskdata", "choosesku");
        controller = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.loginIntent(scheme)).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The user as the login answer carries it. */
    private static UserInfoEntity loggedIn(int id, String name, String mobile) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setMobile(mobile);
        return user;
    }

    private static Intent loginBroadcast() {
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ((LoginTestSupport.PACKAGE + ".loginSuccess").equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    @Test
    public void aStudentIsStoredWithVipAndTheAppIsTold() throws Exception {
        final LoginActivity activity = controller.get();
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10001, "张三", "13800000001"));

        assertTrue("the login did not finish", waitFor(() -> activity.isFinishing()));
        UserInfoEntity stored = UserLoginDao.queryUser(RuntimeEnvironment.getApplication());
        assertEquals(10001, stored.getId());
        assertEquals(1001, stored.getStudentId());
        assertEquals("张三", stored.getStudentName());
        assertEquals(2, stored.getUserVipEntity().getSkuIds().size());
        assertEquals(Integer.valueOf(501), stored.getUserVipEntity().getClassIds().get(0));
        Intent broadcast = loginBroadcast();
        assertNotNull("no login broadcast", broadcast);
        assertEquals("choosesku", broadcast.getBundleExtra("scheme").getString("taskdata"));
        assertEquals(1, EventBus.getDefault().getStickyEvent(LoginStatus.class).getStatus());
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginSuccessEvent.class));
    }

    @Test
    public void someoneWhoIsNoStudentIsStoredWithoutVip() throws Exception {
        final LoginActivity activity = controller.get();
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10003, "王五", "13800000003"));

        assertTrue("the login did not finish", waitFor(() -> activity.isFinishing()));
        UserInfoEntity stored = UserLoginDao.queryUser(RuntimeEnvironment.getApplication());
        assertEquals(10003, stored.getId());
        assertNull(stored.getUserVipEntity());
        assertNotNull(loginBroadcast());
    }

    @Test
    public void anAccountWithoutPhoneGoesToBindingFirst() throws Exception {
        LoginActivity activity = controller.get();
        LoginUserInfoManager.getInstance().navigateAfterLogin(activity, loggedIn(10009, "", ""));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10009, next.getIntExtra("userId", 0));
        assertTrue(next.getBooleanExtra("isSetNick", false));
        assertFalse(activity.isFinishing());
        assertNull(loginBroadcast());
    }
}
