/*
 * Drives one paper from opening to the lists it feeds. logIn resets the StubServer and makes user
 * 10001 current. The test then opens paper 1001 on the answer screen and answers its three pages
 * through choose and optionsOf. It collects the third title, hands in, and reads the server's JSON
 * back through attempt and collected. Finally it builds the report, error book and collect list
 * screens and checks what they show. Loading is asynchronous, so each step waits through
 * LoginTestSupport.waitFor, and every read of server.data holds its lock.
 */
package com.evdanix.qbankbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.stubserver.StubServer;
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

/**
 * A real paper is answered on the answer screen and handed in; the stand-in server scores it from
 * the answers given, the report screen shows the score, the error book lists the wrong title and
 * the collect list the title collected from the answer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerPaperTest {

    /**
     * Handle returned by LoginTestSupport.reset before each test; its data field is the Gson tree
     * that attempt and collected search for this user's rows.
     */
    private StubServer server;

    @Before
    public void logIn() {
        // Reset first so rows from an earlier test can't satisfy the lookups; the user id set next
        // must be 10001, the id those lookups filter on.
        server = LoginTestSupport.reset();
        Users user = new Users();
        user.setId(10001L);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        UserManager.getVersionInfo().setSkuCode(1);
    }

    @Test
    public void answeredPaperIsScoredAndReported() throws Exception {
        // As the paper lists open a real paper that was never started: source 4, the paper number as key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankAnswerActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 4)
                .putExtra("QBANK_PRIMARY_KEY", "1001");
        // setup() runs create, start and resume, so the paper request is already under way; the
        // adapter arrives later, hence the wait for a count of three pages.
        final QbankAnswerActivity activity = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.qbank_answer_vp);
        assertTrue("paper not shown", LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));

        // Title 1: B (right); title 2: A (wrong); title 3: A and C (right).
        choose(activity, pager, 0, 1);
        // Option positions are zero-based children of the page's options layout, so page 2 taps
        // position 0 and page 3 taps positions 0 and 2.
        choose(activity, pager, 1, 0);
        choose(activity, pager, 2, 0, 2);

        // Title 3 is collected from the answer screen's more menu.
        activity.findViewById(R.id.qbank_answer_tv_more).performClick();
        // The more menu is a PopupWindow rather than a view of the activity, so it is taken from
        // the application shadow as the latest one shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no more menu", more);
        more.getContentView().findViewById(R.id.qbank_cl_answer_more_collect).performClick();
        // The collect request is asynchronous, so the test polls the server's collects array for
        // title 10013 rather than asserting at once.
        assertTrue("title not collected", LoginTestSupport.waitFor(() -> collected(10013)));

        activity.findViewById(R.id.qbank_answer_tv_submit).performClick();
        // Idling the main looper runs the work the click posted, so the confirm dialog exists
        // before getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no submit dialog", dialog);
        dialog.findViewById(R.id.qbank_dialog_tv_positive).performClick();

        // paperState 100 is the value this test waits for as scored; the null check comes first
        // because attempt() returns null while no row for this user and paper exists.
        assertTrue("paper not scored", LoginTestSupport.waitFor(() -> attempt() != null
                && attempt().get("paperState").getAsInt() == 100));
        JsonObject attempt = attempt();
        // With titles 1 and 3 right and title 2 wrong, the row must hold 2 right, 1 wrong and a
        // score of 8.
        assertEquals(8.0, attempt.get("score").getAsDouble(), 0.001);
        assertEquals(2, attempt.get("rightNumber").getAsInt());
        assertEquals(1, attempt.get("wrongNumber").getAsInt());

        // The answer screen hands over to the report of this user paper.
        assertTrue("report not opened", LoginTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity
        // then takes it off the queue.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent must carry this attempt's userPaperId, or the report screen would load
        // a different attempt.
        assertEquals(attempt.get("userPaperId").getAsInt(), report.getIntExtra("QBANK_USERPAPERNUMBER", 0));

        final QbankAnswerReportActivity reportActivity = Robolectric.buildActivity(QbankAnswerReportActivity.class, report).setup().get();
        final RecyclerView list = reportActivity.findViewById(R.id.qbank_report_rv);
        assertTrue("report not shown", LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // The RecyclerView is not laid out by itself here; measure and layout create the view
        // holders, without which findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView score = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rightLv);
        // Removing ".0" lets the check pass whether the score is shown as 8 or 8.0.
        assertEquals("8", score.getText().toString().replace(".0", ""));

        // The title answered wrong is in the error book, once.
        final QbankErrorListActivity errors = Robolectric.buildActivity(QbankErrorListActivity.class).setup().get();
        final RecyclerView errorList = errors.findViewById(R.id.qbank_list_rv);
        // Exactly one row, since title 2 was the only wrong answer.
        assertTrue("error book not shown", LoginTestSupport.waitFor(() -> errorList.getAdapter().getItemCount() == 1));
        errorList.measure(0, 0);
        errorList.layout(0, 0, 1080, 1920);
        View row = errorList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中国的首都是哪座城市？", ((TextView) row.findViewById(R.id.qbank_tv_collect_content)).getText().toString());
        // An error count of 1 shows the wrong title was recorded once for this single hand-in.
        assertEquals("1", ((TextView) row.findViewById(R.id.qbank_tv_error_count)).getText().toString());

        // The collected title is in the collect list.
        final QbankCollectListActivity collects = Robolectric.buildActivity(QbankCollectListActivity.class).setup().get();
        final RecyclerView collectList = collects.findViewById(R.id.qbank_list_rv);
        assertTrue("collect list not shown", LoginTestSupport.waitFor(() -> collectList.getAdapter().getItemCount() == 1));
        collectList.measure(0, 0);
        collectList.layout(0, 0, 1080, 1920);
        assertEquals("下列哪些是偶数？", ((TextView) collectList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.qbank_tv_collect_content)).getText().toString());
    }

    /**
     * True as soon as any collect row for user 10001 names titleId; false when the array has no
     * such row.
     */
    private boolean collected(int titleId) {
        // Holding the lock on server.data keeps this loop from running while other code holding
        // the same lock changes the tree.
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsInt() == 10001 && c.get("titleId").getAsInt() == titleId) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Shows page index and taps the options at the given positions. */
    private static void choose(QbankAnswerActivity activity, ViewPager pager, int index, int... options) throws Exception {
        // Passing false moves to the page at once, but its fragment and views may appear later,
        // hence the wait.
        pager.setCurrentItem(index, false);
        // optionsOf returns null until the fragment has a view, so it is checked before counting
        // options; at least one option must be present.
        assertTrue("page " + index + " not shown", LoginTestSupport.waitFor(() -> optionsOf(activity, index) != null
                && optionsOf(activity, index).getChildCount() > 0));
        LinearLayout list = optionsOf(activity, index);
        for (int option : options) {
            list.getChildAt(option).performClick();
        }
    }

    /**
     * Matches the fragment by its QBANK_TITLE_INDEX argument rather than its place in the fragment
     * manager's list, which holds several pages; fragments without a view are skipped and null
     * means none matched.
     */
    private static LinearLayout optionsOf(QbankAnswerActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("QBANK_TITLE_INDEX", -1) == index && f.getView() != null) {
                View options = f.getView().findViewById(R.id.qbank_answer_ll_options);
                return (LinearLayout) options;
            }
        }
        return null;
    }

    /**
     * Scans every row and keeps the last one for user 10001 and paper 1001, so if several match,
     * the one furthest down the array wins; null if none matches.
     */
    private JsonObject attempt() {
        synchronized (server.data) {
            JsonObject found = null;
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("userPapers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsInt() == 10001 && a.get("paperId").getAsInt() == 1001) {
                    found = a;
                }
            }
            return found;
        }
    }
}
