/*
 * Tests the password screen reached from the personal info screen, for the user that setUp seeds
 * on the stub server and logs in. open follows the info screen's edit click into ChangePwActivity,
 * and confirm fills the old, new and repeat fields and presses the title bar's right button. The
 * success path checks the session's stored password and then logs in again directly to see which
 * password the server accepts; the failure paths check that the server's record keeps the seeded
 * password.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.util.EncryptUtil;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;

/**
 * Change the password, from the personal info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwActivityTest {

    private StubServer server;
    private ActivityController<UserInfoActivity> info;
    /**
     * Set by open and still null when a test fails before that, which tearDown checks.
     */
    private ActivityController<ChangePwActivity> controller;
    private JsonObject user;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        user = ProfileTestSupport.addUser(server);
        ProfileTestSupport.logIn(ProfileTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (info != null) {
            info.pause().stop().destroy();
        }
        ProfileTestSupport.removeUser(server);
    }

    private ChangePwActivity open() throws InterruptedException {
        info = ProfileTestSupport.openUserInfo();
        click(info.get().findViewById(R.id.act_user_info_password_edit));
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(ChangePwActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChangePwActivity.class, next).setup();
        return controller.get();
    }

    private void confirm(ChangePwActivity activity, String old, String fresh, String again) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.act_edit_user_password_old)).setText(old);
        ((EditText) activity.findViewById(R.id.act_edit_user_password_new)).setText(fresh);
        ((EditText) activity.findViewById(R.id.act_edit_user_password_reword)).setText(again);
        // The confirm button is the title_right_tv inside the changepw_title bar.
        click(activity.findViewById(R.id.changepw_title).findViewById(R.id.title_right_tv));
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        final ChangePwActivity activity = open();
        confirm(activity, ProfileTestSupport.PASSWORD, "new6666", "new6666");

        assertTrue("the screen did not close", waitFor(activity::isFinishing));
        assertEquals("新密码修改成功", lastToast());
        // The session holds the new password in its EncryptUtil form, not as typed.
        assertEquals(EncryptUtil.encrypt("new6666"), UserSession.getInstance().getUserInfo().getPassword());
        // Direct logins against the server: state 0 for the new password and -1 for the old one
        // show that the server replaced it.
        assertEquals(0, ProfileTestSupport.tryLogIn("new6666").getState());
        assertEquals(-1, ProfileTestSupport.tryLogIn(ProfileTestSupport.PASSWORD).getState());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        ChangePwActivity activity = open();
        confirm(activity, "wrong1", "new6666", "new6666");

        // The server's refusal text arrives as a toast after the asynchronous request, hence the
        // poll.
        assertTrue(waitFor(() -> "原密码错误".equals(lastToast())));
        assertFalse(activity.isFinishing());
        // The server record keeps the seeded password exactly as it was added.
        assertEquals(ProfileTestSupport.PASSWORD, ProfileTestSupport.string(user, "password"));
    }

    @Test
    public void aRepeatThatDiffersIsNotSent() throws Exception {
        ChangePwActivity activity = open();
        confirm(activity, ProfileTestSupport.PASSWORD, "new6666", "new6667");

        // No wait is needed: the mismatch is caught on the screen before any request, and the
        // server record stays unchanged.
        assertEquals("两次输入密码不一致", lastToast());
        assertFalse(activity.isFinishing());
        assertEquals(ProfileTestSupport.PASSWORD, ProfileTestSupport.string(user, "password"));
    }
}
