package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.banji.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.banji.ui.allquestion.view.AllQuestionFragment;
import com.evdanix.banji.ui.myclass.view.ClassAnswerFragment;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.LoginTestSupport;

/**
 * A teacher, logged in on the login screen from the main screen's Me tab, keeps the teacher's
 * type, and the class tab lists the class forum they answer in with its question counts; its
 * "waiting" button opens the class's questions, whose two pages list the question still waiting for
 * an answer (a follow-up) and the answered one; the teacher answers the waiting one as the teacher,
 * and it moves to the answered page with his answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class AllQuestionTest {

    /** Before the application starts: its start reads the server's address. */
    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    @Test
    public void teacherSeesTheWaitingAndAnsweredQuestionsOfAClass() throws Exception {
        StubServer server = TestServer.ensureStarted();
        ActivityController<MainActivity> main = BanjiTestSupport.openMainScreen();
        // Teacher 13800000004 (staff 90001) logs in on the login screen and keeps the teacher's type.
        MainScreenSupport.logInFromTheMeTab(main, "13800000004", "teach2024");
        assertEquals(1, LoginUserManager.getInstance().getUserInfo().getType());

        ClassAnswerFragment tab = BanjiTestSupport.classTab(main.get(), ClassAnswerFragment.class);
        final RecyclerView classes = (RecyclerView) tab.getView().findViewById(R.id.rv_class_answer);
        assertTrue("classes not shown", waitFor(() -> classes.getAdapter().getItemCount() == 1));
        View row = layOut(classes).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A1801班级圈", text(row, R.id.tv_class));
        assertEquals("2", text(row, R.id.bt_allquestion));
        assertEquals("1", text(row, R.id.bt_waitquestion));

        row.findViewById(R.id.bt_waitquestion).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        while (next != null && !AllQuestionActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main.get()).getNextStartedActivity();
        }
        assertNotNull("no questions opened", next);
        assertEquals(301, next.getIntExtra("bid", 0));

        final AllQuestionActivity activity = Robolectric.buildActivity(AllQuestionActivity.class, next).setup().get();
        final RecyclerView waiting = list(activity, 0);
        assertTrue("waiting list not shown", waitFor(() -> waiting.getAdapter().getItemCount() == 1));
        View waitRow = layOut(waiting).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老师，第二步里的系数为什么要乘以二？", text(waitRow, R.id.tv_title));
        assertEquals("张三", text(waitRow, R.id.tv_username));

        final RecyclerView answered = list(activity, 1);
        assertTrue("answered list not shown", waitFor(() -> answered.getAdapter().getItemCount() == 1));
        View answeredRow = layOut(answered).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第三章的例题没看懂", text(answeredRow, R.id.tv_title));
        assertEquals("0人同问", text(answeredRow, R.id.tv_samequestion));

        // The waiting follow-up is answered: the answer is the teacher's (90001), not the forum's (301).
        waitRow.findViewById(R.id.bt_edit).performClick();
        AnswerActitivty answer = Robolectric.buildActivity(AnswerActitivty.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) answer.findViewById(com.evdanix.community.R.id.et_answer)).setText("两边同时乘以二，方程的解不变。");
        LoginTestSupport.click(answer.findViewById(com.evdanix.community.R.id.title_right_tv));
        assertTrue("not answered: " + LoginTestSupport.lastToast(), waitFor(answer::isFinishing));
        synchronized (server.data) {
            for (JsonElement topic : server.data.getAsJsonObject("community").getAsJsonArray("topics")) {
                if (topic.getAsJsonObject().get("id").getAsLong() == 9002) {
                    JsonArray replies = topic.getAsJsonObject().getAsJsonArray("answers");
                    assertEquals(90001, replies.get(replies.size() - 1).getAsJsonObject().get("userId").getAsLong());
                }
            }
        }

        // Both pages pulled to refresh: the follow-up has left 待回答 and leads 已回答 (latest answer first);
        // its edit button shows the question with his answer.
        page(activity, 0).refresh();
        assertTrue("still waiting", waitFor(() -> waiting.getAdapter().getItemCount() == 0));
        page(activity, 1).refresh();
        assertTrue("not answered", waitFor(() -> answered.getAdapter().getItemCount() == 2));
        View latest = layOut(answered).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("老师，第二步里的系数为什么要乘以二？", text(latest, R.id.tv_title));
        LoginTestSupport.click(latest.findViewById(R.id.bt_edit));
        assertTrue("no answer shown", waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_answer_content) != null));
        View shown = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("第三章的例题没看懂", text(shown, R.id.tv_answer_question));
        assertEquals("两边同时乘以二，方程的解不变。", text(shown, R.id.tv_answer_content));
    }

    /** The page with the given "s" (0 waiting, 1 answered). */
    private static AllQuestionFragment page(AllQuestionActivity activity, int s) throws Exception {
        final AllQuestionFragment[] page = new AllQuestionFragment[1];
        assertTrue("page " + s + " missing", waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AllQuestionFragment && fragment.getView() != null
                        && fragment.getArguments().getInt("s") == s) {
                    page[0] = (AllQuestionFragment) fragment;
                }
            }
            return page[0] != null;
        }));
        return page[0];
    }

    /** The list of the page with the given "s". */
    static RecyclerView list(AllQuestionActivity activity, int s) throws Exception {
        return (RecyclerView) page(activity, s).getView().findViewById(R.id.rv_allquestion);
    }

    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
