/*
 * Tests password recovery. It seeds account 30701 with the phone and an old password on the stub
 * server, then taps "forgot password" on LoginActivity and builds RetrieveActivity from the
 * started intent. It walks the phone, code and password pages in order, reading each page from
 * getCurrentPage. A ten-digit number is refused on the device. The correct number is awaited onto
 * the code page, and the server-issued code moves it on to the password page. The test checks the
 * new password on the server, that the code is used up, and that the phone is remembered for
 * password login.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.addServerUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.issuedCode;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.lastToast;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.serverUser;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.type;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.stubserver.StubServer;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A forgotten password is replaced through a code sent to the account's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = duia.duiaapp.login.LoginTestSupport.reset();
    }

    @Test
    public void aCodeToTheAccountsPhoneSetsANewPassword() {
        final String phone = "13922220001";
        // The account exists before the flow starts, so recovery applies to a known phone with the
        // password "oldpass1".
        addServerUser(server, 30701, phone, "oldpass1", "忘了密码");
        // The entry: "forgot password" on the password login page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.application, LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        tap(login.findViewById(R.id.tv_loginpw_forget));
        // The forgot link starts RetrieveActivity during the tap, so the intent is taken without
        // waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RetrieveActivity.class.getName(), next.getComponent().getClassName());
        final RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // A mistyped number is refused on the phone, nothing is sent.
        type(retrieve.findViewById(R.id.act_step_phone), "1392222000");
        tap(retrieve.findViewById(R.id.tv_step_getcode));
        // This toast and the unchanged page show that the number was rejected locally, before any
        // code request.
        assertEquals(retrieve.getString(R.string.str_duia_d_errophone), lastToast());
        assertEquals(RetrieveActivity.PAGE_PHONE, retrieve.getCurrentPage());

        type(retrieve.findViewById(R.id.act_step_phone), phone);
        tap(retrieve.findViewById(R.id.tv_step_getcode));
        // Moving to the code page waits for the code request, so it is polled for.
        waitUntil("the code page", () -> retrieve.getCurrentPage() == RetrieveActivity.PAGE_CODE);

        // Six digits are checked at once.
        type(retrieve.findViewById(R.id.act_code_input), issuedCode(server, phone, 2));
        waitUntil("the password page", () -> retrieve.getCurrentPage() == RetrieveActivity.PAGE_PASSWORD);
        type(retrieve.findViewById(R.id.et_pw_input), "NewPass99");
        tap(retrieve.findViewById(R.id.tv_pw_next));

        waitUntil("the screen to close", retrieve::isFinishing);
        // The stub server's record for the phone now holds the new password in place of
        // "oldpass1".
        assertEquals("NewPass99", serverUser(server, "mobile", phone).get("password").getAsString());
        // After use, issuedCode gives null for this phone.
        assertNull("the retrieve code is not used up", issuedCode(server, phone, 2));
        // After a successful reset, the phone is stored in LoginPreferences as the password-login
        // account.
        assertEquals(phone, LoginPreferences.getPwAccount());
    }
}
