/*
 * Tests password login on LoginActivity, opened through the intent that
 * LoginTestSupport.loginIntent builds with a scheme bundle whose position is "home". open first
 * asks the package manager which activity answers that intent, and only then builds LoginActivity
 * with it. typeAndLogin fills in the account and password fields and clicks the login button. The
 * tests cover four cases: a successful login (screen closes, user 10001, account remembered), a
 * wrong password (server message, screen stays), an empty password refused before sending, and the
 * agreement link opening NormalWebViewActivity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

/**
 * Log in with account and password, from the login screen as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        LoginTestSupport.reset();
    }

    @After
    public void tearDown() {
        // controller stays null if open fails its resolve checks before the activity is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LoginActivity open() {
        Bundle scheme = new Bundle();
        scheme.putString("position", "home");
        Intent intent = LoginTestSupport.loginIntent(scheme);
        // resolveActivity gives null when no declared intent filter matches. The test therefore
        // checks the manifest's routing for the login URI, not only the activity class.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers the login URI", target);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    private void typeAndLogin(LoginActivity activity, String account, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_loginpw_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_loginpw_password)).setText(password);
        click(activity.findViewById(R.id.tv_loginpw_login));
    }

    @Test
    public void accountAndPasswordLogTheUserIn() throws Exception {
        final LoginActivity activity = open();
        typeAndLogin(activity, "13800000001", "abc123");

        // The login waits for the server, so the screen closing is polled for.
        assertTrue("the login screen did not close", waitFor(() -> activity.isFinishing()));
        assertEquals("登录成功", lastToast());
        assertEquals(10001, UserSession.getInstance().getUserId());
        // After a successful login, the typed account is stored in LoginPreferences as the
        // password-login account.
        assertEquals("13800000001", LoginPreferences.getPwAccount());
    }

    @Test
    public void aWrongPasswordKeepsTheScreenWithTheServersMessage() throws Exception {
        final LoginActivity activity = open();
        typeAndLogin(activity, "13800000001", "abc124");

        // This toast carries the server's error text and arrives only after the request, hence the
        // wait.
        assertTrue(waitFor(() -> "账号或密码错误".equals(lastToast())));
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        LoginActivity activity = open();
        typeAndLogin(activity, "13800000001", "");

        // No wait is needed: the empty password is refused on the device at once, with the app's
        // own login_e_pw string.
        assertEquals(activity.getString(R.string.login_e_pw), lastToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() throws Exception {
        LoginActivity activity = open();
        click(activity.findViewById(R.id.user_affair));

        // The agreement page starts during the click, so the intent is already queued and is taken
        // without waiting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page URL is the server base from AppEnvironment followed by "app/showYs".
        assertEquals(AppEnvironment.getServerUrl() + "app/showYs", next.getStringExtra("url"));
    }
}
