/*
 * Drives registration from the code-login page for a phone that has no account. The test switches
 * LoginActivity's pager to the code page, requests a code through the send dialog and types the
 * code the stub server issued. It follows the started intent to RegisterActivity and walks its
 * password, nickname and plan pages. At the end it checks the new server record, the used-up code
 * and UserSession. Input and waits go through LoginFlowSupport helpers, and LoginTestSupport.reset
 * supplies the stub server. A second test opens RegisterActivity directly and checks that a
 * five-character password keeps it on the password page.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.issuedCode;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.lastToast;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.serverUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.type;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A phone without an account on the code login goes on to registration (password,
 * nickname, plan), and the new user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        // The server that reset returns is kept so the tests can read issued codes and user
        // records from it.
        server = duia.duiaapp.login.LoginTestSupport.reset();
    }

    @Test
    public void anUnknownPhoneOnTheCodeLoginRegistersAndIsLoggedIn() {
        final String phone = "13911110001";
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.application, LoginActivity.class)).setup().get();
        // Runs the tasks queued on the main looper so far, so anything posted during setup has run
        // before the pager is changed.
        ShadowLooper.idleMainLooper();
        ((ViewPager) login.findViewById(R.id.viewpager_login)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();

        type(login.findViewById(R.id.act_loginmsg_phone), phone);
        tap(login.findViewById(R.id.tv_loginmsg_getcode));
        LoginSendCodeDialog dialog = null;
        // The dialog has to be showing right after the tap. The loop keeps the last
        // LoginSendCodeDialog among the fragments and stays null when there is none.
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginSendCodeDialog) {
                dialog = (LoginSendCodeDialog) fragment;
            }
        }
        assertNotNull("no choice of SMS or voice", dialog);
        tap(dialog.getView().findViewById(R.id.tv_msgsend));
        // The phone has no account: the server refuses a login code and the screen asks for a register code.
        waitUntil("a register code", () -> issuedCode(server, phone, 1) != null);

        type(login.findViewById(R.id.act_loginmsg_code), issuedCode(server, phone, 1));
        tap(login.findViewById(R.id.tv_loginmsg_login));
        // peek leaves the intent queued for the getNextStartedActivity on the next line.
        waitUntil("the register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // RegisterActivity opens on its password page.
        assertEquals(RegisterActivity.PAGE_PASSWORD, register.getCurrentPage());
        type(register.findViewById(R.id.et_pw_input), "pass1234");
        tap(register.findViewById(R.id.tv_pw_next));
        // The step from password to nickname is checked right after the tap, without waiting. The
        // step from nickname to plan, below, has to be waited for.
        assertEquals(RegisterActivity.PAGE_NICK, register.getCurrentPage());
        type(register.findViewById(R.id.et_nick_input), "新同学");
        tap(register.findViewById(R.id.tv_nick_next));
        waitUntil("the plan page", () -> register.getCurrentPage() == RegisterActivity.PAGE_PLAN);
        type(register.findViewById(R.id.et_plan_wx), "wx_new_student");
        tap(register.findViewById(R.id.tv_plan_register));

        // The registration ends with the register screen finishing. The server and session are
        // checked only after that.
        waitUntil("the login after the registration", register::isFinishing);
        JsonObject user = serverUser(server, "mobile", phone);
        assertNotNull("no user on the server", user);
        // The stub server keeps the password exactly as it was submitted.
        assertEquals("pass1234", user.get("password").getAsString());
        assertEquals("新同学", user.get("nickname").getAsString());
        // issuedCode gives null once the code has been spent by the registration.
        assertNull("the register code is not used up", issuedCode(server, phone, 1));
        assertEquals(phone, UserSession.getInstance().getUserInfo().getMobile());
        assertEquals("新同学", UserSession.getInstance().getUserInfo().getUsername());
        // The session must carry the id that the server gave the new record.
        assertEquals(user.get("id").getAsInt(), UserSession.getInstance().getUserInfo().getId());
    }

    @Test
    public void aTooShortPasswordStaysOnThePasswordPage() {
        Intent intent = new Intent(RuntimeEnvironment.application, RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_PHONE, "13911110002");
        // The code is never checked on this path: the password page refuses the input before
        // anything else happens.
        intent.putExtra(RegisterActivity.EXTRA_CODE, "123456");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The password has five characters. The first test shows that eight characters pass; the
        // exact minimum is not tested here.
        type(register.findViewById(R.id.et_pw_input), "12345");
        tap(register.findViewById(R.id.tv_pw_next));

        assertEquals(RegisterActivity.PAGE_PASSWORD, register.getCurrentPage());
        assertEquals(register.getString(R.string.str_duia_d_erronlength), lastToast());
        // A refused password is not kept, so getPassword stays null.
        assertTrue(register.getPassword() == null);
    }
}
