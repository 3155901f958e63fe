package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.banji.ui.allquestion.view.AllQuestionFragment;
import com.evdanix.banji.ui.myclass.view.ClassAnswerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Job 14: a teacher's class tab lists the class forum they answer in with its question counts; its
 * "waiting" button opens the class's questions, whose two pages list the question still waiting for
 * an answer (a follow-up) and the answered one.
 */
@RunWith(RobolectricTestRunner.class)
public class AllQuestionTest {

    @Test
    public void teacherSeesTheWaitingAndAnsweredQuestionsOfAClass() throws Exception {
        BanjiTestSupport.logInStudent();
        // The stand-in's login carries no teacher role: the logged-in user becomes teacher 90001.
        UserInfoEntity teacher = UserSession.getInstance().getUserInfo();
        teacher.setType(1);
        teacher.setAdminId(90001);
        UserSession.getInstance().setUserInfo(teacher);
        UserSession.getInstance().saveUserInfo(teacher);
        // MainContentFragment makes this the class tab of a teacher.
        assertTrue(ClassAnswerFragment.isTeacher());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassAnswerFragment tab = new ClassAnswerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView classes = (RecyclerView) tab.getView().findViewById(R.id.rv_class_answer);
        assertTrue("classes not shown", waitFor(() -> classes.getAdapter().getItemCount() == 1));
        View row = layOut(classes).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A1801班级圈", text(row, R.id.tv_class));
        assertEquals("2", text(row, R.id.bt_allquestion));
        assertEquals("1", text(row, R.id.bt_waitquestion));

        row.findViewById(R.id.bt_waitquestion).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AllQuestionActivity.class.getName(), next.getComponent().getClassName());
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
    }

    /** The list of the page with the given "s" (0 waiting, 1 answered). */
    private static RecyclerView list(AllQuestionActivity activity, int s) throws Exception {
        final Fragment[] page = new Fragment[1];
        assertTrue("page " + s + " missing", waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AllQuestionFragment && fragment.getView() != null
                        && fragment.getArguments().getInt("s") == s) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        }));
        return (RecyclerView) page[0].getView().findViewById(R.id.rv_allquestion);
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
