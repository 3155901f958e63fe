/*
 * Tests the answer side of the question bank feature by feature against the StubServer under
 * Robolectric. Each test makes its own user current through logIn and opens screens through
 * openPaper, openCard, reportAfter or fromHomeMenu. It drives them with clicks and checks the
 * server's JSON through attempt, collected and errorReport, which lock server.data while reading.
 * Every activity built through track is kept in opened so tearDown can pause, stop and destroy it.
 * A page must be shown with page before its views are read, and a RecyclerView laid out with
 * layout before its holders exist; idle runs posted main-thread work.
 */
package com.evdanix.qbankbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerCardActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.home.QbankHomeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.util.MediaPlayerManager;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.LoginTestSupport;

/**
 * The answer side of the question bank, each feature from its entry against the stand-in server: answering
 * every question template (material, fill-in, accounting entry, multiple choice) with the unanswered check
 * before handing in, the placement test, the answer card and the report's way back to a question, collect,
 * error report, share, the error book, the collect list, the test records, consultation and the login
 * prompt. Each test has its own user, so the server's attempts don't mix.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerTest {

    /**
     * Reset before each test; its data tree holds the attempts, collects and error reports the
     * helpers at the bottom search.
     */
    private StubServer server;
    /**
     * Controllers of every activity built through track during one test, in build order, so
     * tearDown can wind each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Each tracked activity is paused, stopped and destroyed so none stays resumed into the
        // next test.
        for (ActivityController<?> c : opened) {
            try {
                // An activity that already finished and was destroyed makes these calls throw; the
                // exception is dropped so the remaining controllers are still torn down.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
    }

    // Every template renders and is answered; handing in with a question unanswered asks first.
    @Test
    public void everyTemplateIsAnsweredAndUnansweredPaperAsksFirst() throws Exception {
        // User 20001 appears only in this test, so attempt(20001, 1004) finds only rows this test
        // caused.
        logIn(20001);
        QbankAnswerActivity activity = openPaper(4, "1004", 3);
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);

        // Material title: the material, then its sub-titles (a choice and a fill-in) in place.
        View material = page(activity, pager, 0);
        assertTrue(text(material, R.id.qbank_answer_tv_title_des).contains("甲公司本月购入原材料"));
        LinearLayout subs = material.findViewById(R.id.qbank_answer_ll_data_titles);
        // On the material page, child 0 is the first sub-title's text, child 1 holds the choice's
        // options and child 3 is the fill-in's EditText; child 2 is not touched.
        assertEquals(4, subs.getChildCount());
        assertTrue(((TextView) subs.getChildAt(0)).getText().toString().startsWith("1、该业务"));
        ((LinearLayout) subs.getChildAt(1)).getChildAt(0).performClick();
        ((EditText) subs.getChildAt(3)).setText("1000");

        // Accounting entry: the entry typed, the debit side picked.
        View entry = page(activity, pager, 1);
        ((EditText) entry.findViewById(R.id.qbank_answer_et_fill)).setText("原材料 1000");
        TextView side = entry.findViewById(R.id.qbank_answer_tv_fenlu);
        // The side picker must be visible on the accounting-entry page; tapping it opens a popup
        // whose borrow entry sets the text checked next.
        assertEquals(View.VISIBLE, side.getVisibility());
        side.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.qbank_tv_fenlu_type_borrow).performClick();
        assertEquals("借", side.getText().toString());

        // The multiple choice is left out: handing in asks first, and going on hands in nothing.
        assertEquals(3, ((LinearLayout) page(activity, pager, 2).findViewById(R.id.qbank_answer_ll_options)).getChildCount());
        // Page 3 is still unanswered, so the dialog carries the not-done message instead of the
        // all-done one.
        Dialog ask = submit(activity);
        assertEquals(activity.getString(R.string.qbank_answer_msg_not_done), text(ask, R.id.qbank_dialog_tv_message));
        // The negative button closes the dialog without handing in: paperState stays 0, which also
        // shows the attempt row exists before any hand-in.
        ask.findViewById(R.id.qbank_dialog_tv_negative).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertEquals(0, attempt(20001, 1004).get("paperState").getAsInt());

        // After options 0 and 2 are tapped every page has an answer, so the next dialog must carry
        // the all-done message.
        LinearLayout options = page(activity, pager, 2).findViewById(R.id.qbank_answer_ll_options);
        options.getChildAt(0).performClick();
        options.getChildAt(2).performClick();
        Dialog done = submit(activity);
        assertEquals(activity.getString(R.string.qbank_answer_msg_all_done), text(done, R.id.qbank_dialog_tv_message));
        done.findViewById(R.id.qbank_dialog_tv_positive).performClick();
        // Scored rows are awaited through paperState 100; only then are rightNumber 4 and score 10
        // read.
        assertTrue("not scored", LoginTestSupport.waitFor(() -> attempt(20001, 1004).get("paperState").getAsInt() == 100));
        assertEquals(4, attempt(20001, 1004).get("rightNumber").getAsInt());
        assertEquals(10.0, attempt(20001, 1004).get("score").getAsDouble(), 0.001);
    }

    // The placement test is handed in and its result goes to the base report.
    @Test
    public void placementTestHandsOverToBaseReport() throws Exception {
        logIn(20002);
        // Source 10 with key 1003 opens the placement test, a two-page paper.
        QbankAnswerActivity activity = openPaper(10, "1003", 2);
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        choose(activity, pager, 0, 1);
        choose(activity, pager, 1, 0);
        submit(activity).findViewById(R.id.qbank_dialog_tv_positive).performClick();

        assertTrue("no base report", LoginTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent base = shadowOf(activity).getNextStartedActivity();
        // Instead of the report screen, the result goes to an intent with this data URI and the
        // package name as its action.
        assertEquals("cet://placement:8888/basereport", base.getDataString());
        assertEquals(activity.getPackageName(), base.getAction());
        // The extra is a file path; File.length returns 0 for a missing file, so the length check
        // also proves the file exists.
        File result = new File(base.getStringExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT"));
        assertEquals("qbank_result_1003.txt", result.getName());
        assertTrue(result.length() > 0);
        assertEquals(10.0, attempt(20002, 1003).get("score").getAsDouble(), 0.001);
        // The answer screen finishes itself after handing over to the base report.
        assertTrue(activity.isFinishing());
    }

    // The answer card marks and jumps to questions and hands in; the report takes a question back.
    @Test
    public void answerCardAndReportLeadBackToQuestions() throws Exception {
        logIn(20003);
        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        choose(activity, pager, 0, 1);

        // The card lists the two groups of the paper, numbered through the paper.
        QbankAnswerCardActivity card = openCard(activity);
        // Row 0 of the card list is the first group with two cells; the first cell of row 1 reads
        // 3 because numbering runs on through the whole paper.
        assertEquals(2, gridOf(card.findViewById(R.id.qbank_card_rv), 0).getChildCount());
        View third = gridOf(card.findViewById(R.id.qbank_card_rv), 1).getChildAt(0).findViewById(R.id.textTitle2);
        assertEquals("3", ((TextView) third).getText().toString());
        // Tapping number 3 moves the answer pager to index 2 and finishes the card.
        third.performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(card.isFinishing());

        choose(activity, pager, 2, 0, 2);
        // A fresh card is built, since the first one finished.
        card = openCard(activity);
        // Page 2 is unanswered, so handing in from the card also asks first; the positive button
        // hands in anyway.
        card.findViewById(R.id.qbank_card_tv_submit).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.qbank_answer_msg_not_done), text(ask, R.id.qbank_dialog_tv_message));
        ask.findViewById(R.id.qbank_dialog_tv_positive).performClick();

        QbankAnswerReportActivity report = reportAfter(activity);
        RecyclerView list = report.findViewById(R.id.qbank_report_rv);
        // Cell 1 of the grid in report row 2 starts the answer screen again, carrying title id
        // 10012 in its intent.
        gridOf(list, 2).getChildAt(1).findViewById(R.id.textTitle2).performClick();
        Intent back = shadowOf(report).getNextStartedActivity();
        assertEquals(10012, back.getIntExtra("QBANK_JUMP_TITLE_ID", 0));
        QbankAnswerActivity reread = track(Robolectric.buildActivity(QbankAnswerActivity.class, back)).setup().get();
        ViewPager rereadPager = reread.findViewById(R.id.qbank_answer_vp);
        // The screen opened from the report lands on page index 1 and hides the hand-in button.
        assertTrue(LoginTestSupport.waitFor(() -> rereadPager.getAdapter() != null && rereadPager.getCurrentItem() == 1));
        assertEquals(View.GONE, reread.findViewById(R.id.qbank_answer_tv_submit).getVisibility());
    }

    // A question is collected and un-collected from the answer screen; the collect list shows it.
    @Test
    public void collectAndUncollectShowInCollectList() throws Exception {
        logIn(20004);
        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        page(activity, activity.findViewById(R.id.qbank_answer_vp), 0);
        moreEntry(activity, R.id.qbank_cl_answer_more_collect);
        // The menu closes once the app has taken the server's answer (the server keeps it a moment before).
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waiting both for the server row and for the menu to close ensures the app has taken the
        // response before the menu is opened again.
        assertTrue("not collected", LoginTestSupport.waitFor(() -> collected(20004, 10011) && !first.isShowing()));
        Thread.sleep(2100); // the menu's click throttle
        activity.findViewById(R.id.qbank_answer_tv_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The reopened menu must offer un-collect, which shows the app kept the collected state it
        // received.
        assertEquals(activity.getString(R.string.qbank_not_collect), text(more.getContentView(), R.id.qbank_tv_answer_more_collect));
        more.getContentView().findViewById(R.id.qbank_cl_answer_more_collect).performClick();
        assertTrue("not un-collected", LoginTestSupport.waitFor(() -> !collected(20004, 10011)));

        page(activity, activity.findViewById(R.id.qbank_answer_vp), 1);
        // Another pause for the menu's click throttle before the next entry tap.
        Thread.sleep(2100);
        moreEntry(activity, R.id.qbank_cl_answer_more_collect);
        assertTrue(LoginTestSupport.waitFor(() -> collected(20004, 10012)));

        // Title 10011 was un-collected and 10012 collected, so the list must hold exactly one row.
        QbankCollectListActivity collects = (QbankCollectListActivity) fromHomeMenu(R.id.qbank_home_pop_collect_ll);
        RecyclerView list = collects.findViewById(R.id.qbank_list_rv);
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        assertEquals("中国的首都是哪座城市？", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.qbank_tv_collect_content));
    }

    // An error in a question is reported with what the user wrote.
    @Test
    public void errorInQuestionIsReported() throws Exception {
        logIn(20005);
        // The app's appType meta-data (manifest), which the report carries.
        Application app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo changes the package info that the PackageManager hands
        // out, so the app reads appType 1 from meta-data.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The manifest may declare no meta-data, in which case the Bundle is created before the
        // key is put.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("appType", 1);

        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        page(activity, activity.findViewById(R.id.qbank_answer_vp), 0);
        moreEntry(activity, R.id.qbank_cl_answer_more_jiucuo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText2)).setText("选项C的数字印错了");
        dialog.findViewById(R.id.onfirm).performClick();
        // The report is awaited by user id; the checks below compare the stored row with the typed
        // text and id 10011 of the page shown.
        assertTrue("not reported", LoginTestSupport.waitFor(() -> errorReport(20005) != null));
        assertEquals("选项C的数字印错了", errorReport(20005).get("j").getAsString());
        assertEquals(10011, errorReport(20005).get("d").getAsInt());
    }

    // Sharing a question fetches the share content and hands it to the share SDK (not available here).
    @Test
    public void questionIsSharedThroughShareSdk() throws Exception {
        logIn(20006);
        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        page(activity, activity.findViewById(R.id.qbank_answer_vp), 0);
        moreEntry(activity, R.id.qbank_cl_answer_more_share);
        // "分享失败" comes only from the share SDK's answer, after the server's share content was read.
        assertTrue(LoginTestSupport.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    // The error book lists a wrong question, redoes its paper and removes it.
    @Test
    public void errorBookRedoesAndRemovesQuestion() throws Exception {
        logIn(20007);
        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        choose(activity, pager, 0, 1);
        choose(activity, pager, 1, 0);
        choose(activity, pager, 2, 0, 2);
        // Same answers as the scored paper test, so one question ends wrong and lands in the error
        // book.
        submit(activity).findViewById(R.id.qbank_dialog_tv_positive).performClick();
        assertTrue(LoginTestSupport.waitFor(() -> attempt(20007, 1001).get("paperState").getAsInt() == 100));

        QbankErrorListActivity errors = (QbankErrorListActivity) fromHomeMenu(R.id.qbank_home_pop_wrong_ll);
        RecyclerView list = errors.findViewById(R.id.qbank_list_rv);
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));

        layout(list);
        // Tapping a row opens a dialog: the positive button starts a redo and the negative button
        // removes the question.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_positive).performClick();
        Intent redo = shadowOf(errors).getNextStartedActivity();
        // The redo is opened with source 6; unlike the screen opened from the report, it keeps the
        // hand-in button visible.
        assertEquals(6, redo.getIntExtra("QBANK_PAPER_SOURCE", 0));
        QbankAnswerActivity again = track(Robolectric.buildActivity(QbankAnswerActivity.class, redo)).setup().get();
        ViewPager againPager = again.findViewById(R.id.qbank_answer_vp);
        assertTrue(LoginTestSupport.waitFor(() -> againPager.getAdapter() != null && againPager.getAdapter().getCount() == 3));
        assertEquals(View.VISIBLE, again.findViewById(R.id.qbank_answer_tv_submit).getVisibility());

        // Laid out again because the error list's holders may have been rebuilt while the redo
        // screen was open.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_tv_negative).performClick();
        // Removal is asynchronous, so the test waits for an empty adapter before checking the
        // empty view.
        assertTrue("not removed", LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, errors.findViewById(R.id.qbank_list_tv_empty).getVisibility());
    }

    // The test records list the papers started, filtered by type.
    @Test
    public void testRecordsFilterByType() throws Exception {
        logIn(20008);
        // Opening a paper is enough for it to be listed; neither paper is handed in.
        openPaper(4, "1001", 3);
        openPaper(4, "1004", 3);
        QbankTestRecordActivity records = (QbankTestRecordActivity) fromHomeMenu(R.id.qbank_home_pop_record_ll);
        RecyclerView list = records.findViewById(R.id.qbank_list_rv);
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));

        records.findViewById(R.id.qbank_list_tv_filter).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_type);
        // Position and id 3 pick the type named in the trailing comment; performItemClick calls
        // the list's item listener with those values.
        types.performItemClick(null, 3, 3); // 历年真题
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        // Only one paper is left, and its row must contain a view showing that title.
        assertTrue(((TextView) findText(list.findViewHolderForAdapterPosition(0).itemView, "2019年真题（一）")) != null);
    }

    // The report's consult button asks the app's consultation receiver.
    @Test
    public void reportOpensConsultation() throws Exception {
        logIn(20009);
        QbankAnswerActivity activity = openPaper(4, "1001", 3);
        choose(activity, activity.findViewById(R.id.qbank_answer_vp), 0, 1);
        submit(activity).findViewById(R.id.qbank_dialog_tv_positive).performClick();
        QbankAnswerReportActivity report = reportAfter(activity);
        RecyclerView list = report.findViewById(R.id.qbank_report_rv);
        layout(list);
        // The consult button sits in report row 0, which exists after layout.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qbannk_zixunbtn).performClick();
        idle();
        Intent consult = null;
        // Every matching broadcast overwrites consult, so the latest one with the consultation
        // action is checked.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ((report.getPackageName() + ".qBankOpenZiXun").equals(i.getAction())) {
                consult = i;
            }
        }
        assertNotNull("no consultation broadcast", consult);
        assertEquals("c_report", consult.getStringExtra("QBANK_XN_SOURCE"));
        // queryBroadcastReceivers resolves the intent against the manifest loaded for the test, so
        // the first result names the receiver declared for this action.
        List<ResolveInfo> receivers = report.getPackageManager().queryBroadcastReceivers(consult, 0);
        assertEquals("com.evdanix.duiaapp.receiver.TiKuReceiver", receivers.get(0).activityInfo.name);
    }

    // Logged out, the question bank's menu asks for login instead of opening the error book.
    @Test
    public void loggedOutMenuPromptsLogin() throws Exception {
        // With no current user, the menu entry must send the user to login instead of the error
        // book.
        UserManager.setCurrentUser(null);
        QbankHomeActivity home = track(Robolectric.buildActivity(QbankHomeActivity.class)).setup().get();
        home.findViewById(R.id.qbank_home_tv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qbank_home_pop_wrong_ll).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        // The login intent is a URI built on the package name; its scheme bundle carries task
        // finish, and resolveActivity checks which activity the manifest maps it to.
        assertEquals("duia://" + home.getPackageName() + ".login", login.getDataString());
        assertEquals("finish", login.getBundleExtra("scheme").getString("task"));
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity",
                home.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }

    // ---- helpers ----

    private void logIn(long userId) {
        // Makes the given id the current user with vip "0" and sets the sku code to 1 before any
        // screen is built.
        Users user = new Users();
        user.setId(userId);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        UserManager.getVersionInfo().setSkuCode(1);
    }

    /**
     * Registers the controller for tearDown and returns it so calls can be chained.
     */
    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** The answer screen as the lists open a paper: source and key, until its pages are shown. */
    private QbankAnswerActivity openPaper(int source, String key, int pages) throws Exception {
        // Builds the intent the way the paper lists do, with the source and key extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", source)
                .putExtra("QBANK_PRIMARY_KEY", key);
        QbankAnswerActivity activity = track(Robolectric.buildActivity(QbankAnswerActivity.class, intent)).setup().get();
        ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        // pages must equal the paper's page count, or the wait times out and the test fails.
        assertTrue("paper not shown", LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages));
        return activity;
    }

    /** Shows page index and returns its view. */
    private static View page(QbankAnswerActivity activity, ViewPager pager, int index) throws Exception {
        pager.setCurrentItem(index, false);
        // A one-element array, because the lambda can only write into an effectively final
        // reference.
        View[] found = new View[1];
        assertTrue("page " + index + " not shown", LoginTestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The fragment is found by its QBANK_TITLE_INDEX argument; one without a view yet
                // doesn't count, so the wait goes on.
                if (f.getArguments() != null && f.getArguments().getInt("QBANK_TITLE_INDEX", -1) == index && f.getView() != null) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    private static void choose(QbankAnswerActivity activity, ViewPager pager, int index, int... options) throws Exception {
        // Taps options by zero-based child position, in the order given, after page has made the
        // view available.
        LinearLayout list = page(activity, pager, index).findViewById(R.id.qbank_answer_ll_options);
        for (int option : options) {
            list.getChildAt(option).performClick();
        }
    }

    /**
     * Taps hand-in, runs the posted work and returns the confirm dialog; every caller decides
     * which button to press.
     */
    private static Dialog submit(QbankAnswerActivity activity) {
        activity.findViewById(R.id.qbank_answer_tv_submit).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no submit dialog", dialog);
        return dialog;
    }

    /**
     * Opens the more menu, taps the entry with the given id in the latest popup, then idles so
     * dialogs or requests it posts are started.
     */
    private static void moreEntry(QbankAnswerActivity activity, int entryId) {
        activity.findViewById(R.id.qbank_answer_tv_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(entryId).performClick();
        idle();
    }

    private QbankAnswerCardActivity openCard(QbankAnswerActivity activity) {
        activity.findViewById(R.id.qbank_answer_tv_card).performClick();
        // The card is only queued as a started intent, so it is checked for the right class and
        // built by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankAnswerCardActivity.class.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(QbankAnswerCardActivity.class, intent)).setup().get();
    }

    private QbankAnswerReportActivity reportAfter(QbankAnswerActivity activity) throws Exception {
        assertTrue("report not opened", LoginTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QbankAnswerReportActivity report = track(Robolectric.buildActivity(QbankAnswerReportActivity.class, intent)).setup().get();
        RecyclerView list = report.findViewById(R.id.qbank_report_rv);
        // Waits for more than two rows, since gridOf later reads row 2 of the report list.
        assertTrue("report not shown", LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        return report;
    }

    /** The screen that the question bank home's more menu opens from the given entry. */
    private Activity fromHomeMenu(int entryId) {
        QbankHomeActivity home = track(Robolectric.buildActivity(QbankHomeActivity.class)).setup().get();
        home.findViewById(R.id.qbank_home_tv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entryId).performClick();
        // The entry's intent is built into whichever activity class its component names.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return track(Robolectric.buildActivity(classOf(intent), intent)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so the test fails without a checked
            // exception to declare.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The grid of question numbers in the row at position of a report or answer card list. */
    private static GridView gridOf(RecyclerView list, int position) {
        layout(list);
        GridView grid = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.report_girdview);
        // An exact 1080 by 1200 size makes the GridView create its cells, which are missing before
        // layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1200);
        return grid;
    }

    private static void layout(RecyclerView list) {
        // An exact height of 20000 pixels lays out every row of these short lists, so a holder
        // exists at each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null when
     * none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last row matching both ids, so if several match, the one furthest down the array
     * wins; null when none matches.
     */
    private JsonObject attempt(int userId, int paperId) {
        synchronized (server.data) {
            JsonObject found = null;
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("userPapers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsInt() == userId && a.get("paperId").getAsInt() == paperId) {
                    found = a;
                }
            }
            return found;
        }
    }

    /**
     * True on the first collect row matching both ids, false when none does.
     */
    private boolean collected(int userId, int titleId) {
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsInt() == userId && c.get("titleId").getAsInt() == titleId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the first error report row for userId, or null if none exists yet, which is what the
     * polling above waits on.
     */
    private JsonObject errorReport(int userId) {
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("errorReports")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** An audio whose source can't be set stops loading, so it can be tried again; release then frees the player. */
    @Test
    public void anAudioThatFailsToLoadCanBeTriedAgainAndIsReleased() {
        // The manager is a single shared instance, so release at the end frees what these plays
        // set up.
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        final List<Boolean> loadingStates = new ArrayList<>();
        String url = server.url() + "qbank/audio/missing.mp3";
        // Each play reports one loading change through the listener even though the source fails,
        // so two entries show the second play started again.
        manager.play(url, null, (mp, loading) -> loadingStates.add(loading), null, null);
        manager.play(url, null, (mp, loading) -> loadingStates.add(loading), null, null);
        assertEquals(2, loadingStates.size());
        // After the failed load the URL is no longer current, which is why the second play was not
        // treated as already playing.
        assertFalse(manager.isCurrent(url));

        manager.release();
        AudioManager audio = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The shadow keeps the last listener passed to abandonAudioFocus; a non-null value shows
        // release gave up audio focus.
        assertNotNull("audio focus kept", shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}
