/*
 * Drives a QQ login through LoginActivity into AuthPhoneActivity, then checks the new user on the
 * StubServer and in the session. The StubServer comes from LoginTestSupport.reset() before each
 * test. The registration pages are walked in order: phone, code, password, plan. The shared
 * helpers type, tap and run the main looper, and the issued code is read straight from the
 * server's data. The QQ client signed in during the test is signed out afterwards so it does not
 * carry into the next test.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.addServerUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.issuedCode;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.serverUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.type;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first QQ login of an account leads through the third-party registration, which ties
 * the account to a new user; the next QQ login finds that user.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPhoneActivityTest {

    /**
     * Set by startServer before every test; the helpers read and write its data under its own
     * lock, since the server answers on another thread.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = duia.duiaapp.login.LoginTestSupport.reset();
    }

    @After
    public void signOut() {
        // Undoes the test's signInClient, so a later test's QQ login does not find this account
        // already signed in.
        ShareSDK.signOutClients();
    }

    /**
     * Builds and sets up a fresh LoginActivity, runs its pending main-looper work, then taps the
     * QQ icon; the login answer arrives asynchronously, so callers must wait for its result
     * themselves.
     */
    private LoginActivity loginWithQq() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.application, LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        tap(login.findViewById(R.id.iv_login_qq));
        return login;
    }

    @Test
    public void aNewQqAccountRegistersAndLogsInNextTime() {
        final String phone = "13944440001";
        // The openid signed in here comes back prefixed with the platform name, as the third_key
        // extra and later as the tied account's openId, "QQ_auth-openid-1".
        ShareSDK.signInClient(QQ.NAME, "auth-openid-1", "小企鹅", AppEnvironment.getServerUrl() + "img/share_default.png");
        // The nickname of the QQ account is taken: the server offers free ones.
        addServerUser(server, 30301, "13944449999", "taken123", "小企鹅");

        final LoginActivity login = loginWithQq();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        waitUntil("the third-party registration", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QQ_auth-openid-1", next.getStringExtra("third_key"));

        // Built from the intent LoginActivity started, so extras such as third_key reach the
        // screen as they would in the app.
        final AuthPhoneActivity auth = Robolectric.buildActivity(AuthPhoneActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("小企鹅", ((TextView) auth.findViewById(R.id.et_auth_nick)).getText().toString());
        type(auth.findViewById(R.id.act_auth_phone), phone);
        // With the taken nickname this first tap stays on the phone page; the server answers with
        // free nicknames, shown in tv_auth_repeat, for example "小企鹅1".
        tap(auth.findViewById(R.id.tv_auth_getcode));
        final View repeat = auth.findViewById(R.id.tv_auth_repeat);
        waitUntil("the offered nicknames", () -> repeat.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) repeat).getText().toString().contains("小企鹅1"));
        assertEquals(AuthPhoneActivity.PAGE_PHONE, auth.getCurrentPage());

        type(auth.findViewById(R.id.et_auth_nick), "小企鹅1");
        // tap sleeps 320 ms first, past the 300 ms per-view throttle, so this second tap on the
        // same get-code view is not dropped.
        tap(auth.findViewById(R.id.tv_auth_getcode));
        waitUntil("the code page", () -> auth.getCurrentPage() == AuthPhoneActivity.PAGE_CODE);
        // Type 1 is the code type issued for this registration; typing the code alone moves on to
        // the password page, with no tap.
        type(auth.findViewById(R.id.act_code_input), issuedCode(server, phone, 1));
        waitUntil("the password page", () -> auth.getCurrentPage() == AuthPhoneActivity.PAGE_PASSWORD);
        type(auth.findViewById(R.id.et_pw_input), "qqpass88");
        tap(auth.findViewById(R.id.tv_pw_next));
        // No wait here: the move from the password step to the plan page is expected to happen
        // directly on the tap.
        assertEquals(AuthPhoneActivity.PAGE_PLAN, auth.getCurrentPage());
        tap(auth.findViewById(R.id.tv_plan_register));

        // isFinishing turns true once the login that follows the registration completes and the
        // screen closes.
        waitUntil("the login after the registration", auth::isFinishing);
        JsonObject user = serverUser(server, "mobile", phone);
        assertNotNull("no user on the server", user);
        assertEquals("QQ_auth-openid-1",
                user.getAsJsonArray("thirdAccounts").get(0).getAsJsonObject().get("openId").getAsString());
        assertEquals("qqpass88", user.get("password").getAsString());
        // The picture path is built from the id the server assigned; for an id N it must read
        // head/N.png.
        assertEquals("head/" + user.get("id").getAsInt() + ".png", user.get("picUrl").getAsString());
        assertEquals(phone, UserSession.getInstance().getUserInfo().getMobile());

        // Next time the same QQ account logs straight in as that user.
        UserSession.getInstance().logout();
        // Logging out first makes the second QQ login start without a user; this time the screen
        // is expected to finish by itself rather than start the registration.
        final LoginActivity again = loginWithQq();
        waitUntil("the login of the tied user", again::isFinishing);
        assertEquals(user.get("id").getAsInt(), UserSession.getInstance().getUserInfo().getId());
    }
}
