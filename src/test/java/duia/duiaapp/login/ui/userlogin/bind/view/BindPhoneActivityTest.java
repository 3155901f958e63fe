/*
 * Walks a QQ login whose server user has neither phone nor nickname through BindPhoneActivity: the
 * phone page, then the code page, then the nickname page, after which the login carries on. The
 * test seeds its own user with a thirdAccounts entry so the QQ login finds it, and reads the
 * issued code from the StubServer's data. It checks that a wrong code is refused with a toast. At
 * the end it checks both the server's user object and the session. Every step waits on the main
 * looper through the shared helpers because the server's answers arrive off the main thread.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.addServerUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.issuedCode;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.lastToast;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.type;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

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
 * A user who logs in without a phone (and nickname) binds a phone by code, sets a
 * nickname, and the login goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = duia.duiaapp.login.LoginTestSupport.reset();
    }

    @After
    public void signOut() {
        ShareSDK.signOutClients();
    }

    @Test
    public void aUserWithoutPhoneBindsOneAndSetsANickname() {
        final String phone = "13933330001";
        // A QQ account that has a user but neither phone nor nickname.
        JsonObject user = addServerUser(server, 30801, "", "qqonly1", "");
        // The thirdAccounts entry ties this user to the QQ login; its openId is the platform name,
        // an underscore, and the openid signed in below.
        JsonArray accounts = new JsonArray();
        JsonObject account = new JsonObject();
        account.addProperty("openId", "QQ_bind-openid-1");
        account.addProperty("loginType", 1);
        accounts.add(account);
        user.add("thirdAccounts", accounts);
        // The openid is what the server matches against thirdAccounts; no picture URL is given
        // here.
        ShareSDK.signInClient(QQ.NAME, "bind-openid-1", "qq user", null);

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.application, LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        tap(login.findViewById(R.id.iv_login_qq));
        // A found user without a phone makes LoginActivity start the bind screen instead of
        // finishing.
        waitUntil("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        type(bind.findViewById(R.id.act_step_phone), phone);
        tap(bind.findViewById(R.id.tv_step_getcode));
        waitUntil("the code page", () -> bind.getCurrentPage() == BindPhoneActivity.PAGE_CODE);
        // Code type 5 is the type the bind flow's code request is expected to issue under; null
        // here would mean no code was sent.
        String code = issuedCode(server, phone, 5);

        // A wrong code is refused and the page stays.
        type(bind.findViewById(R.id.act_bindvcode_inputvcode), code.equals("000000") ? "111111" : "000000");
        // The wrong value typed above was picked to differ from the real code (111111 if the code
        // is 000000, else 000000); the refusal shows as a centre toast read by lastToast.
        waitUntil("the refusal", () -> "验证码错误".equals(lastToast()));
        assertEquals(BindPhoneActivity.PAGE_CODE, bind.getCurrentPage());

        // Typing the right code alone moves on to the nickname page, with no tap.
        type(bind.findViewById(R.id.act_bindvcode_inputvcode), code);
        waitUntil("the nickname page", () -> bind.getCurrentPage() == BindPhoneActivity.PAGE_NICK);
        type(bind.findViewById(R.id.et_nick_input), "绑定用户");
        tap(bind.findViewById(R.id.tv_nick_next));

        waitUntil("the login to go on", bind::isFinishing);
        // user is the same object that was added to the server's users array, so these checks see
        // the changes the bind made there in place.
        assertEquals(phone, user.get("mobile").getAsString());
        assertEquals("绑定用户", user.get("nickname").getAsString());
        assertEquals(phone, UserSession.getInstance().getUserInfo().getMobile());
        // The session's username is expected to take the nickname typed on the last page.
        assertEquals("绑定用户", UserSession.getInstance().getUserInfo().getUsername());
        assertTrue(UserSession.getInstance().getUserInfo().getId() == 30801);
    }
}
