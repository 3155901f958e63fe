/*
 * Tests the code-login tab of LoginActivity. askCode opens the screen, switches the pager to the
 * code tab, types a phone and taps "get code", and chooseSms picks SMS in the channel dialog that
 * then appears. The code the StubServer issued is read from its data. It is then either delivered
 * in a built SMS_RECEIVED broadcast that the screen reads into the code field, or typed in
 * directly. Depending on the phone, the flow logs in, opens registration with phone and code, or
 * refuses a short number with a toast before any code is issued.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.issuedCode;
import static duia.duiaapp.login.LoginTestSupport.lastToast;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.evdanix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

/**
 * Log in with a code sent to the phone, filled in from the incoming SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    private StubServer server;
    /**
     * Assigned only when askCode runs, so tearDown must check it for null.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The login screen on its code tab, with the phone typed in and "get code" tapped. */
    private LoginActivity askCode(String phone) throws Exception {
        controller = Robolectric.buildActivity(LoginActivity.class, LoginTestSupport.loginIntent(null)).setup();
        // Page 1 of the pager is the code tab; passing false skips the scroll animation so the tab
        // is current at once.
        LoginActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewpager_login)).setCurrentItem(1, false);
        ((EditText) activity.findViewById(R.id.act_loginmsg_phone)).setText(phone);
        // For a valid phone this tap opens the channel dialog rather than sending at once; for a
        // short phone it shows an error toast instead.
        click(activity.findViewById(R.id.tv_loginmsg_getcode));
        return activity;
    }

    /** Taps "SMS" in the open channel dialog. */
    private void chooseSms(LoginActivity activity) throws Exception {
        // chooseSms needs the dialog to be open; if no LoginSendCodeDialog is among the fragments,
        // dialog stays null and the click below throws.
        LoginSendCodeDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginSendCodeDialog) {
                dialog = (LoginSendCodeDialog) fragment;
            }
        }
        click(dialog.getView().findViewById(R.id.tv_msgsend));
    }

    @Test
    public void theCodeFromTheSmsLogsTheUserIn() throws Exception {
        final LoginActivity activity = askCode("13800000003");
        chooseSms(activity);
        // Type 4 is the login code type; the code is issued off the main thread, so it is polled
        // for.
        assertTrue("no code issued", waitFor(() -> issuedCode(server, "13800000003", 4) != null));
        String code = issuedCode(server, "13800000003", 4);

        // The code sits inside a longer message text, so the screen's SMS handling must pick it
        // out before putting it into the code field.
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("【示例课堂】您的登录验证码是" + code + "，5分钟内有效。"));
        assertTrue("the SMS did not fill the code", waitFor(() -> code.equals(
                ((EditText) activity.findViewById(R.id.act_loginmsg_code)).getText().toString())));
        click(activity.findViewById(R.id.tv_loginmsg_login));

        assertTrue("the login screen did not close", waitFor(() -> activity.isFinishing()));
        assertEquals(10003, UserSession.getInstance().getUserId());
        assertEquals("13800000003", LoginPreferences.getPhoneAccount());
        // The server removes a code once it has been used for a login, so none is left for this
        // phone and type.
        assertNull("the code was not used up", issuedCode(server, "13800000003", 4));
    }

    @Test
    public void aPhoneWithoutAccountGoesOnToRegistration() throws Exception {
        final LoginActivity activity = askCode("13900000009");
        chooseSms(activity);
        // no account: a registration code comes instead of a login code
        assertTrue("no registration code", waitFor(() -> issuedCode(server, "13900000009", 1) != null));
        String code = issuedCode(server, "13900000009", 1);
        ((EditText) activity.findViewById(R.id.act_loginmsg_code)).setText(code);
        // With no account the login tap opens RegisterActivity and hands over the phone and the
        // registration code, instead of logging in.
        click(activity.findViewById(R.id.tv_loginmsg_login));

        assertTrue("registration did not open", waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra(RegisterActivity.EXTRA_PHONE));
        assertEquals(code, next.getStringExtra(RegisterActivity.EXTRA_CODE));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aShortPhoneNumberGetsNoCode() throws Exception {
        // Seven digits are too short, so the toast shows right after the tap without any waiting,
        // and no code is ever issued.
        askCode("1380000");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_duia_d_errophone), lastToast());
        assertNull(issuedCode(server, "1380000", 4));
    }

    /** An SMS_RECEIVED broadcast carrying one SMS-DELIVER PDU with the text in UCS-2. */
    private static Intent smsReceived(String text) {
        // The PDU is built field by field in the 3GPP SMS-DELIVER layout;
        // ByteArrayOutputStream.write(int) writes only the low byte of each value.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                           // no SMSC
        pdu.write(0x04);                                           // SMS-DELIVER
        byte[] sender = {0x01, (byte) 0x96, 0x00, 0x00};           // 10690000, semi-octets
        // The sender length counts digits, eight for the number noted above, and is followed by
        // the address type byte.
        pdu.write(8);
        pdu.write(0x81);
        pdu.write(sender, 0, sender.length);
        pdu.write(0x00);                                           // PID
        pdu.write(0x08);                                           // DCS: UCS-2
        // The service centre time stamp, seven semi-octet bytes, which the parser expects before
        // the user data.
        byte[] time = {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x23};
        pdu.write(time, 0, time.length);
        // UCS-2 is written as UTF-16 big-endian, so each character of this text takes two bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // With UCS-2 the length byte counts octets, so the byte count is written; a body over 255
        // bytes would not fit in this single byte.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" holds one byte array per message part, and "format" tells the platform parser
        // which PDU layout to decode.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
