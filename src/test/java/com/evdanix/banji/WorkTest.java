/*
 * Drives the class homework page and the sit-in class flow of class 501 against a shared stub
 * server under Robolectric. Each test starts from a logged-in home page, then polls with waitFor
 * because data arrives from the stub asynchronously. List rows are read by asking the adapter for
 * a fresh child view instead of scrolling the list. The homework test hands in a paper through
 * QbankAnswerActivity, built from the intent the home page started, and checks that the stub
 * recorded it. One sit-in test adds a class and a lesson to the stub data under its lock and
 * removes them in finally. The lookup helpers return null until the wanted fragment has a view, so
 * callers poll them.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.otherclass.view.OtherClassActivity;
import com.evdanix.banji.ui.otherclassdialog.view.OtherClassDialog;
import com.evdanix.banji.ui.otherclassdialog.view.OtherClassFragment;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.banji.ui.work.other.WorkRoundProgressBar;
import com.evdanix.banji.ui.work.view.WorkFragment;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.core.helper.AppPreferences;

/**
 * Class homework and sit-in classes, from the class home page of class 501: the homework
 * page lists the bought chapters with each lesson's homework and the chapter's score chart; a lesson's
 * homework opens in the question bank and, handed in there, comes back with its right rate. The sit-in
 * entry lists the other classes of the class type; choosing one opens its page with its lessons and
 * its homework.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * The current user is replaced by one with id 10001, the same id that handedIn matches in the
     * stub's userPapers records.
     */
    @Test
    public void homeworkChaptersShowTheirStateAndScoreChart() throws Exception {
        final StubServer server = BanjiTestSupport.logInStudent();
        Users user = new Users();
        user.setId(10001L);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        UserManager.getVersionInfo().setSkuCode(1);
        final VIPClassActivity home = openClassHome();

        WorkFragment work = openWork(home);
        final ExpandableListView list = work.getView().findViewById(R.id.elv_work);
        // Chapters 1 and 2 are bought (chapter 3 is not); lesson 9001 has a homework not started yet.
        assertTrue("homework not shown", waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2
                && progressOf(list, 0, 0).getTextState() == WorkRoundProgressBar.STATE_NOT_STARTED));
        // A homework not yet started shows this label in the row's right text.
        assertEquals("开始", rightText(list, 0, 0));
        // Lesson 9003 (a video) has no homework.
        assertEquals(WorkRoundProgressBar.STATE_NO_WORK, progressOf(list, 0, 2).getTextState());
        assertEquals("第一章 总论", ((TextView) work.getView().findViewById(R.id.tv_chart_chapter)).getText().toString());
        TextView noMarks = work.getView().findViewById(R.id.tv_no_marks);
        // The empty-marks note stays visible while no homework of the chapter has been handed in.
        assertEquals(View.VISIBLE, noMarks.getVisibility());
        assertEquals("你还没有开始做作业哦！", noMarks.getText().toString());

        // A lesson without homework opens nothing.
        row(list, 0, 2).findViewById(R.id.rl_content_layout).performClick();
        // getNextStartedActivity returns null here because the click on a lesson without homework
        // queued no intent.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The homework of lesson 9001 opens in the question bank (homework source 3).
        row(list, 0, 0).findViewById(R.id.rl_content_layout).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is read once.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("homework not opened", started);
        assertEquals("9001", started.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals(3, started.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals(501, started.getIntExtra("QBANK_CLASS_ID", 0));
        // Opening the homework stores paper 1 as the last homework of class 501 in the app
        // preferences.
        assertEquals(1, AppPreferences.getBanjiLastWorkId(501));

        // Answered there: title 1 right (A), title 2 wrong (A), handed in.
        final QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class,
                new Intent(started).setClass(RuntimeEnvironment.getApplication(), QbankAnswerActivity.class)).setup().get();
        final ViewPager pager = answer.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_vp);
        // The paper has two titles, so the pager adapter must report two pages before any option
        // is chosen.
        assertTrue("homework paper not shown", waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        choose(answer, pager, 0);
        choose(answer, pager, 1);
        answer.findViewById(com.evdanix.qbankbase.R.id.qbank_answer_tv_submit).performClick();
        // Idling the main looper runs the posted work that creates the submit dialog before
        // getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no submit dialog", dialog);
        dialog.findViewById(com.evdanix.qbankbase.R.id.qbank_dialog_tv_positive).performClick();
        // handedIn polls the stub data until paper 1002 of user 10001 has paperState 100.
        assertTrue("homework not handed in", waitFor(() -> handedIn(server, 1002)));

        // Back on the class page, the homework shows its right rate and the chart its points.
        home.getSupportFragmentManager().popBackStackImmediate();
        // The homework page is opened again after the back stack is popped, so its list is rebuilt
        // from the stub data.
        WorkFragment again = openWork(home);
        final ExpandableListView list2 = again.getView().findViewById(R.id.elv_work);
        assertTrue("rate not shown", waitFor(() -> list2.getExpandableListAdapter().getGroupCount() == 2
                && progressOf(list2, 0, 0).getTextState() == WorkRoundProgressBar.STATE_FINISHED));
        // One title of two was answered right, giving a right rate of 50.
        assertEquals(50, progressOf(list2, 0, 0).getProgress());
        assertEquals("解析", rightText(list2, 0, 0));
        assertEquals(View.GONE, again.getView().findViewById(R.id.tv_no_marks).getVisibility());
    }

    @Test
    public void aSitInClassIsChosenAndItsPageOpens() throws Exception {
        final VIPClassActivity home = BanjiTestSupport.logInAndOpenClass();

        home.findViewById(R.id.rl_class_sitin).performClick();
        // dialogOf returns null until the dialog is added, and the check on getView waits until
        // its layout exists.
        assertTrue("sit-in dialog not shown", waitFor(() -> dialogOf(home) != null && dialogOf(home).getView() != null));
        final OtherClassDialog dialog = dialogOf(home);
        // Running classes of class type 3: A1802 (王老师); the ended one, A1705, is in the second tab.
        assertTrue("sit-in classes not listed", waitFor(() -> listOf(dialog, 0) != null && listOf(dialog, 0).getAdapter().getCount() == 1));
        ListView running = listOf(dialog, 0);
        // The row comes straight from the adapter with no convertView, so it is a fresh view that
        // is not attached to the list, yet its click listener still runs.
        View row = running.getAdapter().getView(0, null, running);
        assertEquals("A1802", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
        assertEquals("王老师", ((TextView) row.findViewById(R.id.tv_teacher_name)).getText().toString());

        row.findViewById(R.id.rl_content_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("sit-in class not opened", started);
        assertEquals(OtherClassActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the sit-in class as classId, the home class as main_classId
        // and the sit-in lesson's schedule id.
        assertEquals(511, started.getIntExtra("classId", 0));
        assertEquals(501, started.getIntExtra("main_classId", 0));
        assertEquals(9512, started.getIntExtra("classScheduleId", 0));

        // The sit-in class's page: its number in the title, the course tab with its two chapters.
        final OtherClassActivity page = Robolectric.buildActivity(OtherClassActivity.class, started).setup().get();
        // Both tabs of the sit-in page must have views before either list is read.
        assertTrue("course tab not shown", waitFor(() -> fragmentOf(page, CourseFragment.class) != null
                && fragmentOf(page, WorkFragment.class) != null));
        final ExpandableListView lessons = fragmentOf(page, CourseFragment.class).getView().findViewById(R.id.elv_schedule);
        assertTrue("sit-in lessons not shown", waitFor(() -> lessons.getExpandableListAdapter() != null
                && lessons.getExpandableListAdapter().getGroupCount() == 2));

        // Its 作业 tab: the homework of sit-in lesson 9511 (paper 1002).
        ((ViewGroup) page.findViewById(R.id.view_indicator)).getChildAt(1).performClick();
        // Index 1 of the indicator is the homework tab, which was clicked just above.
        final ExpandableListView work = fragmentOf(page, WorkFragment.class).getView().findViewById(R.id.elv_work);
        // The test waits until the first row holds a real homework, because it may first render
        // with the no-homework state.
        assertTrue("sit-in homework not shown", waitFor(() -> work.getExpandableListAdapter().getGroupCount() > 0
                && progressOf(work, 0, 0).getTextState() != WorkRoundProgressBar.STATE_NO_WORK));
        assertEquals(View.GONE, fragmentOf(page, WorkFragment.class).getView().findViewById(R.id.tv_work_empty).getVisibility());
    }

    @Test
    public void aSitInClassWhoseIdIsPartOfTheUsersClassIdListsItsHomeworkChapters() throws Exception {
        final VIPClassActivity home = BanjiTestSupport.logInAndOpenClass();
        // ensureStarted returns the running stub server, the same one the home page reads from.
        StubServer server = TestServer.ensureStarted();
        // A running class 50 of the same class type (its id is a part of his 501), with one sit-in lesson.
        JsonObject work = server.data.getAsJsonObject("work");
        // deepCopy keeps the original first class untouched while the copy gets id 50 and a new
        // number.
        JsonObject clazz = work.getAsJsonArray("classes").get(0).getAsJsonObject().deepCopy();
        clazz.addProperty("classId", 50);
        clazz.addProperty("classNo", "A1803");
        JsonObject lesson = work.getAsJsonArray("lessons").get(0).getAsJsonObject().deepCopy();
        lesson.addProperty("id", 9501);
        lesson.addProperty("classId", 50);
        JsonArray lessons = server.data.getAsJsonObject("schedule").getAsJsonArray("lessons");
        // The class and the lesson are added together under the lock so the stub never serves one
        // without the other.
        synchronized (server.data) {
            work.getAsJsonArray("classes").add(clazz);
            lessons.add(lesson);
        }
        try {
            home.findViewById(R.id.rl_class_sitin).performClick();
            assertTrue("sit-in dialog not shown", waitFor(() -> dialogOf(home) != null && dialogOf(home).getView() != null));
            final OtherClassDialog dialog = dialogOf(home);
            // The added class makes two running classes; the assertion below relies on it being at
            // index 1.
            assertTrue("sit-in classes not listed", waitFor(() -> listOf(dialog, 0) != null && listOf(dialog, 0).getAdapter().getCount() == 2));
            View row = listOf(dialog, 0).getAdapter().getView(1, null, listOf(dialog, 0));
            assertEquals("A1803", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
            row.findViewById(R.id.rl_content_layout).performClick();
            final OtherClassActivity page = Robolectric.buildActivity(OtherClassActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

            // Not one of his classes: its 作业 tab lists the chapter of its sit-in lesson.
            assertTrue("homework tab not shown", waitFor(() -> fragmentOf(page, WorkFragment.class) != null));
            ((ViewGroup) page.findViewById(R.id.view_indicator)).getChildAt(1).performClick();
            final ExpandableListView chapters = fragmentOf(page, WorkFragment.class).getView().findViewById(R.id.elv_work);
            // Only the chapter of the single added lesson is listed, so exactly one group is
            // expected.
            assertTrue("sit-in chapters not shown", waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 1));
        } finally {
            // Runs even when an assertion fails, removing the added entries so later tests see the
            // stub data as it was.
            synchronized (server.data) {
                work.getAsJsonArray("classes").remove(clazz);
                lessons.remove(lesson);
            }
        }
    }

    /**
     * Opens the home page of class 501 and waits for its name to load. It then polls for up to 3
     * seconds, idling the main looper every 10 ms, until a DialogFragment appears, and dismisses
     * every one found. If none shows up in time, the loop ends and nothing is dismissed.
     */
    private static VIPClassActivity openClassHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        final VIPClassActivity activity = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        assertTrue("class not loaded", waitFor(() ->
                "会计实务VIP班-A1801".equals(((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString())));
        // The class's newest notice comes up once (unread); it is closed.
        long deadline = System.currentTimeMillis() + 3000;
        while (activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment) && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
            }
        }
        // Idling after dismiss lets the fragment removal finish before the caller clicks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the homework entry and waits until fl_class_course holds a WorkFragment, which
     * replaces whatever page was shown there.
     */
    private static WorkFragment openWork(final VIPClassActivity home) throws Exception {
        home.findViewById(R.id.rl_class_work).performClick();
        assertTrue("homework page not opened", waitFor(() ->
                home.getSupportFragmentManager().findFragmentById(R.id.fl_class_course) instanceof WorkFragment));
        return (WorkFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_class_course);
    }

    /**
     * Each call builds a new, unattached child view with no convertView and isLastChild set to
     * false, so progressOf and rightText each read their own copy of the row.
     */
    private static View row(ExpandableListView list, int group, int child) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return adapter.getChildView(group, child, false, null, list);
    }

    private static WorkRoundProgressBar progressOf(ExpandableListView list, int group, int child) {
        return row(list, group, child).findViewById(R.id.progress_bar);
    }

    private static String rightText(ExpandableListView list, int group, int child) {
        return ((TextView) row(list, group, child).findViewById(R.id.tv_right)).getText().toString();
    }

    /** Shows the title at index and taps its first option (A). */
    private static void choose(QbankAnswerActivity activity, ViewPager pager, int index) throws Exception {
        // Switching pages without smooth scroll makes the pager create that title's fragment at
        // once.
        pager.setCurrentItem(index, false);
        assertTrue("title " + index + " not shown", waitFor(() -> optionsOf(activity, index) != null
                && optionsOf(activity, index).getChildCount() > 0));
        optionsOf(activity, index).getChildAt(0).performClick();
    }

    /**
     * Finds the title fragment by its QBANK_TITLE_INDEX argument; the default of -1 means
     * fragments without that key never match an index of 0 or more. It returns null until the
     * fragment has a view.
     */
    private static LinearLayout optionsOf(QbankAnswerActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("QBANK_TITLE_INDEX", -1) == index && f.getView() != null) {
                return f.getView().findViewById(com.evdanix.qbankbase.R.id.qbank_answer_ll_options);
            }
        }
        return null;
    }

    private static boolean handedIn(StubServer server, int paperId) {
        // The scan runs under the same lock the tests use to edit server.data, so it never reads
        // the list halfway through a change.
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonObject("qbank").getAsJsonArray("userPapers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsInt() == 10001 && a.get("paperId").getAsInt() == paperId
                        && a.get("paperState").getAsInt() == 100) {
                    return true;
                }
            }
            return false;
        }
    }

    private static OtherClassDialog dialogOf(VIPClassActivity home) {
        // Returns the first OtherClassDialog among the home page's fragments, or null if none is
        // attached yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherClassDialog) {
                return (OtherClassDialog) f;
            }
        }
        return null;
    }

    /** The class list of the dialog's tab (pageTag 0 running, 1 ended), once its fragment has a view. */
    private static ListView listOf(OtherClassDialog dialog, int pageTag) {
        // The tab fragments live in the dialog's child fragment manager, not the activity's, and
        // each is told apart by its pageTag argument.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof OtherClassFragment && f.getArguments().getInt("pageTag") == pageTag && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragmentOf(OtherClassActivity page, Class<T> type) {
        // Returns the first fragment of the given type that already has a view, or null, so
        // callers poll until the tab is created.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
