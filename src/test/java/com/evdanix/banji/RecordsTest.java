/*
 * Checks the two shortcuts on the class tab's shortcut header. openShortcut hosts InClassFragment,
 * taps a shortcut and returns the intent it started, which the test then builds into the records
 * or calendar activity. The record tabs load 500 ms after they resume, so the main looper's clock
 * is advanced past that before reading their lists. Lists are laid out by hand at 1080x1920 so
 * rows are bound. Calendar days are tapped with synthetic touch events at coordinates computed
 * from the month's grid.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.ui.coursecalendar.other.CalendarUtils;
import com.evdanix.banji.ui.coursecalendar.other.MonthDateView;
import com.evdanix.banji.ui.coursecalendar.view.CourseCalendarActivity;
import com.evdanix.banji.ui.learningrecord.view.LearnRecordFragment;
import com.evdanix.banji.ui.learningrecord.view.LearningRecordActivity;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.living_sdk.living.ui.record.RecordPlayActivity;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.core.helper.UserInfoSync;

/**
 * The class tab's shortcuts: the learning records list, tab by tab, the student's watched class
 * lessons, watched videos, papers and forum topics, and open a lesson's replay and a paper's report; the
 * course calendar shows a month, the lessons of a chosen day and opens a lesson's replay.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void learningRecordsListTheWatchedLessonsAndOpenAReplay() throws Exception {
        StubServer server = BanjiTestSupport.logInStudent();
        // The student's VIP classes, as the login keeps them: watch records of other classes are not listed.
        UserInfoSync.syncVipInfo();
        assertTrue("no VIP info", waitFor(() -> LoginUserManager.getInstance().getUserVip() != null));
        // Input: a paper the user handed in, as the question bank keeps it.
        synchronized (server.data) {
            JsonObject attempt = new JsonObject();
            attempt.addProperty("userPaperId", 5001);
            attempt.addProperty("paperId", 1001);
            attempt.addProperty("userId", 10001);
            attempt.addProperty("paperState", 100);
            attempt.addProperty("rightNumber", 2);
            attempt.addProperty("wrongNumber", 1);
            attempt.addProperty("score", 8);
            server.data.getAsJsonObject("qbank").getAsJsonArray("userPapers").add(attempt);
        }
        Intent intent = openShortcut(R.id.ll_myclass_record);
        assertEquals(LearningRecordActivity.class.getName(), intent.getComponent().getClassName());

        LearningRecordActivity records = Robolectric.buildActivity(LearningRecordActivity.class, intent).setup().get();
        // tab() stays null until the first record fragment has its view and is resumed.
        assertTrue("record tabs not shown", waitFor(() -> tab(records, 0) != null));
        // The tab loads 500 ms after it resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        final RecyclerView list = (RecyclerView) tab(records, 0).getView().findViewById(R.id.rv_learning_record);
        // Student 1001's watch records of class 501, last watched first.
        assertTrue("records not listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Laid out so that both rows get view holders.
        layout(list);
        View second = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初级会计VIP班-CJ501", text(second, R.id.tv_top));
        assertEquals("第一章 总论 - 第二讲 会计要素", text(second, R.id.tv_middle));

        // The live lesson 9002 has no CC recording: nothing opens.
        ShadowToast.reset();
        second.findViewById(R.id.ll_content).performClick();
        assertTrue("no toast", waitFor(() -> "老师未上传录播课".equals(toastText())));
        // Nothing may be started by the lesson without a recording.
        assertNull(shadowOf(records).getNextStartedActivity());

        // Lesson 9001 was a CC live lesson: its replay opens, from the watched position.
        Thread.sleep(350);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_content).performClick();
        // peek leaves the intent in place, so the next line can take it.
        assertTrue("replay not opened", waitFor(() -> peekStarted(records) != null));
        Intent replay = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), replay.getComponent().getClassName());

        // 上传视频: the user's watch history of the video courses, synced from the server.
        final RecyclerView videos = showTab(records, 1);
        assertTrue("watch history not listed", waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2));
        layout(videos);
        // Rows are found by their title, since the order of the watch history is not fixed here.
        View unpaid = rowWithTop(videos, "税法精讲（未购）");
        assertEquals("第一章 税法总论-税收法律关系", text(unpaid, R.id.tv_middle));
        assertNotNull(rowWithTop(videos, "初级会计实务精讲"));
        // A course of a SKU the user has not bought is not played.
        ShadowToast.reset();
        // Tapping the course that was not bought must only show a toast.
        unpaid.findViewById(R.id.ll_content).performClick();
        assertTrue("no toast", waitFor(() -> "购买本课程后才可以观看".equals(toastText())));
        assertNull(shadowOf(records).getNextStartedActivity());

        // 题库记录: the user's handed-in paper opens its report.
        final RecyclerView papers = showTab(records, 2);
        assertTrue("papers not listed", waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1));
        layout(papers);
        View paper = papers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("真题试卷", text(paper, R.id.tv_top));
        assertEquals("2019年真题（一）", text(paper, R.id.tv_middle));
        assertEquals("8分", text(paper, R.id.tv_bottom));
        paper.findViewById(R.id.ll_content).performClick();
        assertTrue("report not opened", waitFor(() -> peekStarted(records) != null));
        Intent report = shadowOf(records).getNextStartedActivity();
        // The paper's report is opened through a URI whose path is /answerreport. Its number is
        // the userPaperId 5001, passed as a string.
        assertEquals("/answerreport", report.getData().getPath());
        assertEquals("5001", report.getStringExtra("QBANK_USERPAPERNUMBER"));

        // 问答记录: the topics the user wrote or viewed in the forums.
        final RecyclerView topics = showTab(records, 3);
        // At least two topics, since the forums may list more than the one checked.
        assertTrue("topics not listed", waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() >= 2));
        layout(topics);
        assertEquals("帖子", text(rowWithMiddle(topics, "期末复习资料汇总"), R.id.tv_top));
    }

    @Test
    public void courseCalendarShowsTheLessonsOfADayAndOpensAReplay() throws Exception {
        BanjiTestSupport.logInStudent();
        Intent intent = openShortcut(R.id.ll_myclass_calendar);
        assertEquals(CourseCalendarActivity.class.getName(), intent.getComponent().getClassName());

        CourseCalendarActivity calendar = Robolectric.buildActivity(CourseCalendarActivity.class, intent).setup().get();
        MonthDateView month = (MonthDateView) calendar.findViewById(R.id.monthdayview);
        TextView title = (TextView) calendar.findViewById(R.id.tv_date_text);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 in the expected title.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title.getText().toString());

        // Back to October 2025, the month of the first chapter's lessons.
        int back = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2025 * 12 + Calendar.OCTOBER);
        // A tap within the click throttle's 300 ms is dropped, so the taps go on until the month shows.
        for (int i = 0; i < 3 * back && !"2025年10月".equals(title.getText().toString()); i++) {
            // Each tap is followed by a 320 ms sleep, past the throttle, and an idle so the month
            // change can run. The loop ends early once the title matches.
            calendar.findViewById(R.id.rl_left).performClick();
            Thread.sleep(320);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2025年10月", title.getText().toString());

        // A tap on 8 October lists that day's lesson once the month's lessons are in.
        ListView lessons = (ListView) calendar.findViewById(R.id.lv_mycourse);
        // The list has a header, so its adapter is a HeaderViewListAdapter. The day's lessons are
        // in the wrapped adapter.
        final ListAdapter dayLessons = ((HeaderViewListAdapter) lessons.getAdapter()).getWrappedAdapter();
        // The day is tapped again on each poll, because the month's lessons may arrive after the
        // first tap.
        assertTrue("lessons of the day not shown", waitFor(() -> {
            tapDay(month, 2025, Calendar.OCTOBER, 8);
            return dayLessons.getCount() == 1;
        }));
        // The selected day must be the 8th.
        assertEquals(8, month.getmSelDay());
        View row = dayLessons.getView(0, null, lessons);
        assertEquals("第一讲 会计概述", text(row, R.id.tv_course_name));
        assertEquals("19:00 - 21:00", text(row, R.id.tv_living_time));
        assertEquals("看回放", text(row, R.id.tv_right));

        // 9 October has no lesson.
        tapDay(month, 2025, Calendar.OCTOBER, 9);
        assertEquals(0, dayLessons.getCount());
        // An empty day makes the empty view visible.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.rl_empty).getVisibility());

        tapDay(month, 2025, Calendar.OCTOBER, 8);
        // The row is built again because the adapter's data changed when the day was tapped again.
        row = dayLessons.getView(0, null, lessons);
        row.findViewById(R.id.tv_right).performClick();
        assertTrue("replay not opened", waitFor(() -> peekStarted(calendar) != null));
        assertEquals(RecordPlayActivity.class.getName(),
                shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
    }

    /** The class tab with the student's classes; a tap on one of its shortcuts gives the intent it starts. */
    private static Intent openShortcut(int shortcut) throws Exception {
        // A bare FragmentActivity hosts the tab, so the shortcut's intent is recorded on it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment fragment = new InClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_myclass);
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        layout(list);
        // Position 1 is the shortcut header; the view with the given id inside it is tapped.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(shortcut).performClick();
        assertTrue("nothing started", waitFor(() -> peekStarted(host) != null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Intent peekStarted(android.app.Activity activity) {
        // Looks at the next started intent without consuming it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /**
     * The tab is found by the index in its arguments, not by pager position. Only a fragment that
     * has its view and is resumed counts; otherwise the result is null.
     */
    private static Fragment tab(FragmentActivity activity, int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LearnRecordFragment && fragment.getArguments().getInt(LearnRecordFragment.INTENT_INT_INDEX) == index
                    && fragment.getView() != null && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    /** Shows a record tab and lets it load (it loads 500 ms after it resumes); gives its list. */
    private static RecyclerView showTab(LearningRecordActivity activity, int index) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        assertTrue("tab " + index + " not shown", waitFor(() -> tab(activity, index) != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return (RecyclerView) tab(activity, index).getView().findViewById(R.id.rv_learning_record);
    }

    private static View rowWithTop(RecyclerView list, String top) {
        return rowWith(list, R.id.tv_top, top);
    }

    private static View rowWithMiddle(RecyclerView list, String middle) {
        return rowWith(list, R.id.tv_middle, middle);
    }

    /**
     * Call only after layout: every position must have a bound view holder. Returns the first row
     * whose view with this id shows value, or null.
     */
    private static View rowWith(RecyclerView list, int id, String value) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (value.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    private static void tapDay(MonthDateView month, int year, int monthOfYear, int day) {
        // Measured once at an exact 1080 width with an unspecified height, so the view picks its
        // own height for the grid.
        if (month.getWidth() == 0) {
            month.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            month.layout(0, 0, month.getMeasuredWidth(), month.getMeasuredHeight());
        }
        int firstDay = CalendarUtils.getFirstDayOfWeek(year, monthOfYear);
        int rows = CalendarUtils.getWeekRowCount(CalendarUtils.getDaysInMonth(year, monthOfYear), firstDay);
        // Zero-based grid cell of the day, where firstDay is a Calendar weekday constant. For
        // example, a month starting on Calendar.WEDNESDAY (4) puts day 8 at cell 10.
        int cell = firstDay - Calendar.SUNDAY + day - 1;
        // The touch point is the centre of the cell. For cell 10 that is column 3 and row 1, so x
        // = 3.5 * 1080 / 7 = 540.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * month.getHeight() / rows;
        long time = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, make one tap.
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layout(View view) {
        // Exact 1080x1920 specs, so the view is laid out the same way each time.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // Reads the text from the toast's custom view, through its tv_toast TextView. Returns null
        // when there is no toast, no custom view or no such TextView.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        return message == null ? null : message.getText().toString();
    }
}
