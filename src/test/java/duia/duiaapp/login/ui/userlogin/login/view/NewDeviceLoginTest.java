/*
 * Tests the new-device check on a password login. Before each test, the stub server's record for
 * user 10002 is given a devices list with a single entry. reachCodeScreen then drives the flow in
 * order: it logs in on LoginActivity as "lisi", follows the started intent to
 * LoginIdentityVerifyActivity and checks that the intent carries the account's phone. It clicks
 * verify and builds LoginVerifyCodeActivity from the next intent. Each test reads the issued code
 * from the server's data instead of an SMS and types it in. The right code must close the screen,
 * log in 10002 and add a second device; a wrong one must leave everything as it was.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.issuedCode;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;

/**
 * A password login on a device the account does not know is confirmed by a code sent to
 * the account's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceLoginTest {

    private StubServer server;
    /**
     * The flow builds three activities in a chain. Every controller is kept here so that tearDown
     * can pause, stop and destroy each of them, even when a test fails halfway.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        // The user record is changed under the lock on server.data, so the edit cannot interleave
        // with other code that synchronizes on that same object.
        synchronized (server.data) {
            // the account knows one other device only
            JsonArray devices = new JsonArray();
            devices.add("device-of-lisi-phone");
            // Only "device-of-lisi-phone" is known, so the tests expect the Robolectric device to
            // be treated as new. The check at the end counts this one entry plus the added device.
            LoginTestSupport.user(server, 10002).add("devices", devices);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Password login as the account, up to the code screen; returns it. */
    private LoginVerifyCodeActivity reachCodeScreen() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                LoginTestSupport.loginIntent(null)).setup();
        controllers.add(login);
        ((EditText) login.get().findViewById(R.id.et_loginpw_account)).setText("lisi");
        ((EditText) login.get().findViewById(R.id.et_loginpw_password)).setText("lisi888");
        click(login.get().findViewById(R.id.tv_loginpw_login));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        assertTrue("no identity check", waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null));
        Intent identity = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(LoginIdentityVerifyActivity.class.getName(), identity.getComponent().getClassName());
        // The login used the name "lisi", but the identity screen must be handed the account's
        // phone number, which is where the code goes.
        assertEquals("13800000002", identity.getStringExtra("phone"));

        ActivityController<LoginIdentityVerifyActivity> verify = Robolectric.buildActivity(
                LoginIdentityVerifyActivity.class, identity).setup();
        controllers.add(verify);
        click(verify.get().findViewById(R.id.tv_login_status_verify));
        assertTrue("no code screen", waitFor(() -> shadowOf(verify.get()).peekNextStartedActivity() != null));
        ActivityController<LoginVerifyCodeActivity> code = Robolectric.buildActivity(
                LoginVerifyCodeActivity.class, shadowOf(verify.get()).getNextStartedActivity()).setup();
        controllers.add(code);
        return code.get();
    }

    @Test
    public void theCodeSentToTheAccountsPhoneLetsTheNewDeviceIn() throws Exception {
        final LoginVerifyCodeActivity screen = reachCodeScreen();
        // The code is read from the stub server for the account's phone, so the test needs no SMS.
        String code = issuedCode(server, "13800000002", 3);

        // six digits submit by themselves
        ((EditText) screen.findViewById(R.id.act_verifyvcode_inputvcode)).setText(code);

        // Setting the text alone triggers the check, without a tap. The code screen finishing is
        // taken as the sign of success.
        assertTrue("the code screen did not close", waitFor(() -> screen.isFinishing()));
        assertEquals(10002, UserSession.getInstance().getUserId());
        // The count goes from one to two, so a successful code adds this device to the account on
        // the server.
        assertEquals(2, LoginTestSupport.user(server, 10002).getAsJsonArray("devices").size());
    }

    @Test
    public void aWrongCodeKeepsTheDeviceOut() throws Exception {
        final LoginVerifyCodeActivity screen = reachCodeScreen();
        String code = issuedCode(server, "13800000002", 3);
        // Any six digits that differ from the issued code will do: 000000, or 111111 when 000000
        // happens to be the issued code.
        String wrong = code.equals("000000") ? "111111" : "000000";

        ((EditText) screen.findViewById(R.id.act_verifyvcode_inputvcode)).setText(wrong);

        // The error toast comes back after the server's answer, so it is awaited. Afterwards the
        // screen must stay open and no session must exist.
        assertTrue(waitFor(() -> "验证码错误".equals(lastToast())));
        assertFalse(screen.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
