/*
 * Checks that the schedule of a class marked as a temporary interview class hides its progress
 * header. The test edits the first class in the stub server's shared data, opens the home page of
 * class 501 and its schedule, then reads the CourseFragment's arguments and the rendered list
 * rows. The edits are made while holding the lock on server.data and are reset in a finally block,
 * so later tests on the same server see the usual class.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The schedule of a joined temporary face-to-face class (InterviewTag 1) lists its
 * lessons without the progress header. (A teacher's login and class tab: AllQuestionTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryClassScheduleTest {

    @After
    public void tearDown() {
        // Clears any RxJava scheduler or error hooks set during the test so they do not carry over
        // into later tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void temporaryFaceToFaceClassScheduleHasNoHeader() throws Exception {
        StubServer server = BanjiTestSupport.logInStudent();
        // The class entry is changed in place, so the stub server returns the new fields on its
        // next request; the test depends on this entry being class 501, whose name is awaited
        // below.
        JsonObject clazz = server.data.getAsJsonObject("banji").getAsJsonArray("classes").get(0).getAsJsonObject();
        // Locking server.data keeps these two edits from interleaving with any other code that
        // locks the same object while it reads the stub data.
        synchronized (server.data) {
            clazz.addProperty("classroomType", "INTERVIEW_CLASS");
            clazz.addProperty("tempClass", 1);
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
            VIPClassActivity activity = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
            // The home page loads on its own; polling until the class name shows proves the
            // stubbed class data has arrived before the schedule is opened.
            assertTrue("class not loaded", waitFor(() ->
                    "会计实务VIP班-A1801".equals(((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString())));
            activity.findViewById(R.id.rl_class_schedule).performClick();
            // Clicking the schedule entry swaps the fragment in fl_class_course, so the test polls
            // that container until a CourseFragment is there.
            assertTrue("schedule not opened", waitFor(() ->
                    activity.getSupportFragmentManager().findFragmentById(R.id.fl_class_course) instanceof CourseFragment));
            CourseFragment schedule = (CourseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_class_course);
            // The temporary interview class reaches the schedule as the argument InterviewTag with
            // value 1.
            assertEquals(1, schedule.getArguments().getInt("InterviewTag"));
            ExpandableListView list = activity.findViewById(R.id.elv_schedule);
            assertTrue("lessons not shown", waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3));
            // findViewById on the list returns the first matching view among its rendered rows, so
            // these checks look at the header of the first shown row.
            assertEquals(View.GONE, list.findViewById(R.id.rl_have_date_layout).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.tv_paly_type).getVisibility());
        } finally {
            synchronized (server.data) {
                // Runs even when an assertion fails, putting both fields back so the class is no
                // longer seen as a temporary interview class.
                clazz.addProperty("classroomType", "");
                clazz.addProperty("tempClass", 0);
            }
        }
    }
}
