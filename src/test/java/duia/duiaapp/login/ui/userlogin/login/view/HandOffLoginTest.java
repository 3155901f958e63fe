/*
 * Checks that LoginActivity, when started with extras naming a partner's result action and a
 * partner entry, reports the outcome of the login to that partner. setUp puts those extras on the
 * intent and takes the activity through its full lifecycle. partnerResult then reads back what was
 * sent: it scans every broadcast the Robolectric application recorded and keeps the stateType of
 * the last one that has the partner's action. A login through the password fields is expected to
 * broadcast 200 and to start an intent with the partner's action. Pressing back is expected to
 * broadcast 400. tearDown takes the controller down after each test.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;

/**
 * Another app logs in through this one and gets the result back.
 */
@RunWith(RobolectricTestRunner.class)
public class HandOffLoginTest {

    private static final String RESULT_ACTION = "com.example.partner.LOGIN_RESULT";
    /**
     * This is passed in the three_result_packname extra, yet the first test looks for it as the
     * action of a started intent, not as a package name.
     */
    private static final String PARTNER_MAIN = "com.example.partner.MAIN";

    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        // The StubServer that reset returns is not needed in this class.
        LoginTestSupport.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("three_result_action", RESULT_ACTION);
        intent.putExtra("three_result_packname", PARTNER_MAIN);
        intent.putExtra("is_need_three", "1");
        // setup() runs create, start, resume and the later lifecycle steps, so the views are ready
        // when each test begins.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The stateType of the last result broadcast to the partner, or null. */
    private Integer partnerResult() {
        Integer state = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (RESULT_ACTION.equals(sent.getAction())) {
                // getIntExtra falls back to 0, so a matching broadcast without stateType gives 0,
                // not null. The loop keeps overwriting, so the last matching broadcast wins.
                state = sent.getIntExtra("stateType", 0);
            }
        }
        return state;
    }

    @Test
    public void aLoginIsReportedToThePartnerWhichIsReopened() throws Exception {
        LoginActivity activity = controller.get();
        // In this hand-off setup the sanfangimg view must be GONE before anything is typed.
        assertEquals(View.GONE, activity.findViewById(R.id.sanfangimg).getVisibility());
        ((EditText) activity.findViewById(R.id.et_loginpw_account)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_loginpw_password)).setText("abc123");
        click(activity.findViewById(R.id.tv_loginpw_login));

        // The broadcast may come after click returns, so the test polls with waitFor instead of
        // checking once.
        assertTrue("no result for the partner", waitFor(() -> partnerResult() != null));
        assertEquals(Integer.valueOf(200), partnerResult());
        // The app's own after-login route starts too; the partner's screen is among the started.
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes each intent it returns, so this loop consumes the queue
        // until it reaches the partner's action or runs out and gets null.
        while (reopened != null && !PARTNER_MAIN.equals(reopened.getAction())) {
            reopened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the partner was not reopened", reopened);
    }

    @Test
    public void leavingTheScreenReportsACancel() throws Exception {
        controller.get().onBackPressed();

        // There is no wait here, so the cancel broadcast has to be sent during onBackPressed
        // itself.
        assertEquals(Integer.valueOf(400), partnerResult());
    }
}
