/*
 * Checks which dialog VipClassHelper.showGuaranteeOrInsuranceDialog puts on a plain activity for a
 * VIP class. The choice depends on the class's guarantee and insurance flags and on what the
 * server answers for the logged-in student. With the guarantee signed but not the insurance, the
 * insurance dialog appears after two reported requests; a pending drop-out yields a one-button
 * notice after one request instead. An unsigned guarantee brings its agreement dialog with no
 * request at all. Picking an action opens PayWebViewActivity with a pay type and page URL, and the
 * insurance page's completion link posts a sticky ReloadEvent and finishes the page.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.stubserver.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import duia.duiaapp.core.dialog.ClassSafeDialog;
import duia.duiaapp.core.dialog.OneBtTitleDialog;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.impl.LifecycleCallback;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.webview.PayWebViewActivity;
import duia.duiaapp.core.webview.WebJumpBridge;
import duia.duiaapp.core.webview.other.ReloadEvent;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.helper.UserSession;

@RunWith(RobolectricTestRunner.class)
// The WeChat SDK jar has Java 7 classes without stack maps; instrumenting them adds the frames.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class VipClassHelperTest {

    /** Counts the request pairs that VipClassHelper reports. */
    private static class Requests implements LifecycleCallback {
        /**
         * Each start and end callback adds one here, so a test can check that every request that
         * started also ended.
         */
        int started;
        int ended;

        @Override
        public void onRequestStart() {
            started++;
        }

        @Override
        public void onRequestEnd() {
            ended++;
        }
    }

    private AppCompatActivity activity;
    private FragmentManager manager;
    /**
     * JUnit makes a new test instance for every test, so these counts start at zero each time.
     */
    private final Requests requests = new Requests();

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        // The helper keeps a static dismissed flag, which is reset so one test's state cannot
        // carry into the next.
        VipClassHelper.setDismissed(false);
        // setup takes the activity through create, start and resume, so fragments can be committed
        // to its manager.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        manager = activity.getSupportFragmentManager();
    }

    /** The logged-in user (userId, studentId) of the stand-in server's class data. */
    private static void login(int userId, int studentId) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setStudentId(studentId);
        // Only the ids and a name are set, because the server's class data is keyed by these ids.
        user.setStudentName("学员" + studentId);
        UserSession.getInstance().saveUserInfo(user);
    }

    /**
     * guarantee and insurance are the 0 or 1 signed flags that the helper branches on, and the
     * fixed order id reappears in the insurance page URL.
     */
    private static VipClassEntity vipClass(long classId, long classStudentId, int guarantee, int insurance) {
        VipClassEntity entity = new VipClassEntity();
        entity.setId(classId);
        entity.setClassStudentId(classStudentId);
        entity.setOrderId(880021);
        entity.setMyGuarantee(guarantee);
        entity.setMyInsurance(insurance);
        return entity;
    }

    private <T extends Fragment> T shown(final Class<T> type) throws Exception {
        waitFor(() -> find(type) != null);
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A dialog counts as shown only once its view exists, which is after its fragment
            // transaction has run on the looper.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * After ten seconds this returns without error, and the caller's next check then fails on the
     * missing result.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private PayWebViewActivity openNext() {
        // getNextStartedActivity consumes the recorded intent, so each call sees the page opened
        // after the previous one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no page was opened", next);
        assertEquals(PayWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a real activity, so its WebView and pay type can be
        // inspected.
        return Robolectric.buildActivity(PayWebViewActivity.class, next).setup().get();
    }

    @Test
    public void insuranceIsChosenFromTheDialogAndSignedInItsPage() throws Exception {
        login(9001, 1001);
        // A sticky event left over from elsewhere would let the later assertion pass without this
        // run posting one.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);

        assertTrue(VipClassHelper.showGuaranteeOrInsuranceDialog(activity, vipClass(501, 70001, 1, 0), manager, requests));
        ClassSafeDialog dialog = shown(ClassSafeDialog.class);

        // Class 501 lets its student suspend the class, so both actions are offered.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_dialog_down).getVisibility());
        // For this student, deciding on the insurance dialog takes two server requests, and each
        // is paired with an end callback.
        assertEquals(2, requests.started);
        assertEquals(requests.started, requests.ended);

        // The upper button picks the insurance, which opens the page with pay type 12.
        dialog.getView().findViewById(R.id.tv_dialog_up).performClick();
        PayWebViewActivity page = openNext();
        assertEquals("12", page.getPayType());
        WebView webView = page.findViewById(R.id.wv_pay);
        // The URL carries the class id, order id and class student id from the entity built above:
        // 501, 880021 and 70001.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("wap/insurance?classId=501&orderId=880021&classStudentId=70001"));
        assertTrue(shadowOf(webView).getJavascriptInterface("supportJs") instanceof WebJumpBridge);

        // The insurance page reports the signed agreement with {"status":"0"}.
        String link = "http://127.0.0.1/wap/insurance/done?data=" + URLEncoder.encode("{\"status\":\"0\"}", "UTF-8");
        // The completion link is passed to the WebViewClient as a navigation would be, with status
        // 0 as URL-encoded JSON in its data parameter.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the class screens are told to reload", EventBus.getDefault().getStickyEvent(ReloadEvent.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDropOutInProgressShowsItsNoticeInsteadOfTheInsurance() throws Exception {
        login(9002, 1002);

        assertTrue(VipClassHelper.showGuaranteeOrInsuranceDialog(activity, vipClass(502, 70002, 1, 0), manager, requests));
        OneBtTitleDialog notice = shown(OneBtTitleDialog.class);

        assertEquals("休学申请中", ((TextView) notice.getView().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The notice is shown in place of the insurance dialog, not alongside it.
        assertEquals(null, find(ClassSafeDialog.class));
        // Only one request is made before the notice is chosen.
        assertEquals(1, requests.started);
        assertEquals(1, requests.ended);
    }

    @Test
    public void theGuaranteeAgreementComesBeforeTheInsurance() throws Exception {
        login(9001, 1001);

        assertTrue(VipClassHelper.showGuaranteeOrInsuranceDialog(activity, vipClass(501, 70001, 0, 0), manager, requests));
        TwoBtTitleContentDialog dialog = shown(TwoBtTitleContentDialog.class);
        // With guarantee 0 the agreement dialog appears without any request being counted.
        assertEquals(0, requests.started);

        // The right button opens the guarantee agreement page, whose pay type is 13.
        dialog.getView().findViewById(R.id.tv_dialog_right).performClick();
        PayWebViewActivity page = openNext();
        assertEquals("13", page.getPayType());

        // With both flags at 1 the helper returns false and shows nothing.
        assertFalse("nothing is shown once both are signed",
                VipClassHelper.showGuaranteeOrInsuranceDialog(activity, vipClass(501, 70001, 1, 1), manager, requests));
    }
}
