/*
 * Robolectric tests drive question-bank screens against a stub server that is reset before each
 * test. They cover the home fragment's continue line, handing in a two-question placement paper
 * and opening the report its intent names, and sending an error report from the answer screen's
 * more menu. Each test puts a user into the sessions, builds activities with Robolectric and
 * clicks their views. It polls with LoginTestSupport.waitFor until asynchronous loads land, and
 * idles the main looper wherever a dialog must exist before it is read. Stored server data is read
 * only inside a lock on server.data.
 */
package com.evdanix.qbankbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.duiaapp.home.HomeFragment;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankBaseReportActivity;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The question bank: the home tab's "continue practice" paper (paper/list keys as
 * QBankApiClient sends them), the placement test's base report link, and the thanks after an
 * error report.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankHomeReportTest {

    /**
     * Set fresh by every setUp; the tests read its JSON data, and they only touch that data while
     * holding a lock on server.data.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Resets shared login and server state before each test, so one test's user, subjects or
        // reports cannot leak into the next; the returned server is the one whose data the tests
        // inspect.
        server = LoginTestSupport.reset();
    }

    // The home tab of a logged-in user offers the subject's brush paper to continue.
    @Test
    public void homeTabContinuesTheSubjectsBrushPaper() throws Exception {
        // Gives the application an existing directory as nativeLibraryDir and initializes Fresco
        // before any home fragment is inflated.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        UserInfoEntity info = new UserInfoEntity();
        info.setId(30001);
        info.setUsername("learner30001");
        // The login session, the question-bank session (SKU 1, subject 11) and the main screen's
        // chosen SKU are all set to the same SKU before the home fragment is built.
        UserSession.getInstance().saveUserInfo(info);
        QBankSession.setSkuCode(1);
        QBankSession.setSubjectCode(11);
        MainScreenSupport.chooseSku(1);

        // The first home fetches and keeps the SKU's subjects; the next one starts from them.
        View first = openHomeTab().getView();
        // The first fragment's subject list must reach exactly two rows, which means the SKU's
        // subjects were fetched; waitFor fails the assert if that never happens.
        assertTrue("subjects not kept", LoginTestSupport.waitFor(() -> ((RecyclerView) first.findViewById(
                com.evdanix.duiaapp.R.id.rlv_home_tiku_subject)).getAdapter().getItemCount() == 2));
        // A second fragment is built only after the subjects were kept, so it starts from them;
        // its continue line becomes visible once the continue-paper answer arrives.
        TextView cont = openHomeTab().getView().findViewById(com.evdanix.duiaapp.R.id.tv_home_tiku_continue);
        assertTrue("nothing to continue", LoginTestSupport.waitFor(() -> cont.getVisibility() == View.VISIBLE));
        assertEquals("继续做题：刷一刷：会计科目", cont.getText().toString());
    }

    // The handed-in placement test's link opens the base report with the score the server gave.
    @Test
    public void placementLinkOpensBaseReport() throws Exception {
        // logIn sets the question bank's own current user, not the UserSession login used in the
        // first test.
        logIn(30002);
        // Source 10 with key "1003" must load a paper of exactly two pages, or openPaper fails.
        QbankAnswerActivity answer = openPaper(10, "1003", 2);
        ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        // Clicks option row index 1 on pages 0 and 1; the notes record which of these the server
        // counts as right, which gives "1 / 2" below.
        option(answer, pager, 0, 1); // right
        option(answer, pager, 1, 1); // wrong
        answer.findViewById(R.id.qbank_answer_tv_submit).performClick();
        // Idles the main looper so the hand-in confirm dialog exists before
        // ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        // Handing in is asynchronous, so the started intent is polled with peek and only then
        // taken off the queue with getNextStartedActivity.
        assertTrue("no base report", LoginTestSupport.waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null));
        Intent link = shadowOf(answer).getNextStartedActivity();

        // Resolving through the package manager checks that the intent matches a declared
        // activity, as the system would, instead of only reading a component name.
        ResolveInfo target = answer.getPackageManager().resolveActivity(link, 0);
        assertNotNull("base report link not declared", target);
        assertEquals(QbankBaseReportActivity.class.getName(), target.activityInfo.name);
        // The report is built from the exact intent the answer screen started, so the name, score
        // "5" and "1 / 2" right come from what that intent carries and loads.
        QbankBaseReportActivity report = Robolectric.buildActivity(QbankBaseReportActivity.class, link).setup().get();
        assertEquals("摸底考试", text(report, R.id.qbank_base_report_tv_name));
        assertEquals("得分：5", text(report, R.id.qbank_base_report_tv_score));
        assertEquals("答对 1 / 2 题", text(report, R.id.qbank_base_report_tv_right));
    }

    // A reported error is kept by the server and thanked for.
    @Test
    public void errorReportIsThankedFor() throws Exception {
        logIn(30003);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // metaData is null when the manifest declares none, so a Bundle is created before
        // "appType" is set to 1 for the error-report path.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("appType", 1);

        // Source 4 with key "1001" must load three pages; the report is made on page 0.
        QbankAnswerActivity answer = openPaper(4, "1001", 3);
        page(answer, answer.findViewById(R.id.qbank_answer_vp), 0);
        answer.findViewById(R.id.qbank_answer_tv_more).performClick();
        // The more menu is a PopupWindow; the application shadow hands back the latest one shown.
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.qbank_cl_answer_more_jiucuo).performClick();
        // Idles so the dialog opened by the menu item exists before it is looked up and filled in.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText2)).setText("解析写错了");
        dialog.findViewById(R.id.onfirm).performClick();
        // The thanks toast only counts once the server call returned; the dialog is expected to
        // close after it.
        assertTrue("not thanked", LoginTestSupport.waitFor(() -> "感谢你的反馈".equals(LoginTestSupport.lastToast())));
        assertTrue(LoginTestSupport.waitFor(() -> !dialog.isShowing()));
        // Locks server.data so the reports array cannot change while it is scanned.
        synchronized (server.data) {
            JsonObject kept = null;
            // Keeps the last report from user 30003; the entered text is expected under the key
            // "j".
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("errorReports")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == 30003) {
                    kept = e.getAsJsonObject();
                }
            }
            assertNotNull("report not kept", kept);
            assertEquals("解析写错了", kept.get("j").getAsString());
        }
    }

    // ---- helpers ----

    private static HomeFragment openHomeTab() {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it synchronously, so
        // getView is non-null once this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void logIn(long userId) {
        // Sets the question bank's current user with the given id and VIP "0", and sets SKU code 1
        // on the version info.
        Users user = new Users();
        user.setId(userId);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        UserManager.getVersionInfo().setSkuCode(1);
    }

    /**
     * Starts the answer screen with source and key extras and returns only after the pager's
     * adapter reports exactly pages pages.
     */
    private static QbankAnswerActivity openPaper(int source, String key, int pages) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", source)
                .putExtra("QBANK_PRIMARY_KEY", key);
        QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        assertTrue("paper not shown", LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages));
        return activity;
    }

    /**
     * Jumps without smooth scroll, then polls the fragments for the one whose QBANK_TITLE_INDEX
     * argument equals index and whose view exists; the one-element array carries that view out of
     * the lambda, which can only capture effectively final locals.
     */
    private static View page(QbankAnswerActivity activity, ViewPager pager, int index) throws Exception {
        pager.setCurrentItem(index, false);
        View[] found = new View[1];
        assertTrue("page " + index + " not shown", LoginTestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("QBANK_TITLE_INDEX", -1) == index && f.getView() != null) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /**
     * option is a 0-based child index in the page's options LinearLayout; the click goes to that
     * row.
     */
    private static void option(QbankAnswerActivity activity, ViewPager pager, int index, int option) throws Exception {
        ((LinearLayout) page(activity, pager, index).findViewById(R.id.qbank_answer_ll_options)).getChildAt(option).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
