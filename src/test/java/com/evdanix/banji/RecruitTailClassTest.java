package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.myclass.view.ClassAnswerFragment;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Job 12 leftovers: a teacher's login carries their role and staff id, so the class tab is the
 * teacher's; the schedule of a joined temporary face-to-face class (InterviewTag 1) lists its
 * lessons without the progress header.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitTailClassTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void teacherLoginGivesTheTeachersClassTab() throws Exception {
        reset();
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000004", "teach2024", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        assertEquals(1, answer.getResInfo().getType());
        assertEquals(90001, answer.getResInfo().getAdminId());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        assertTrue(ClassAnswerFragment.isTeacher());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassAnswerFragment tab = new ClassAnswerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView classes = (RecyclerView) tab.getView().findViewById(R.id.rv_class_answer);
        assertTrue("classes not shown", waitFor(() -> classes.getAdapter().getItemCount() == 1));
    }

    @Test
    public void temporaryFaceToFaceClassScheduleHasNoHeader() throws Exception {
        StubServer server = BanjiTestSupport.logInStudent();
        JsonObject clazz = server.data.getAsJsonObject("banji").getAsJsonArray("classes").get(0).getAsJsonObject();
        synchronized (server.data) {
            clazz.addProperty("classroomType", "INTERVIEW_CLASS");
            clazz.addProperty("tempClass", 1);
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
            VIPClassActivity activity = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
            assertTrue("class not loaded", waitFor(() ->
                    "会计实务VIP班-A1801".equals(((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString())));
            activity.findViewById(R.id.rl_class_schedule).performClick();
            assertTrue("schedule not opened", waitFor(() ->
                    activity.getSupportFragmentManager().findFragmentById(R.id.fl_class_course) instanceof CourseFragment));
            CourseFragment schedule = (CourseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_class_course);
            assertEquals(1, schedule.getArguments().getInt("InterviewTag"));
            ExpandableListView list = activity.findViewById(R.id.elv_schedule);
            assertTrue("lessons not shown", waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3));
            assertEquals(View.GONE, list.findViewById(R.id.rl_have_date_layout).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.tv_paly_type).getVisibility());
        } finally {
            synchronized (server.data) {
                clazz.addProperty("classroomType", "");
                clazz.addProperty("tempClass", 0);
            }
        }
    }

    /** The server started, nobody logged in, the image pipeline ready (as BanjiTestSupport does). */
    private static void reset() {
        LoginTestSupport.reset();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    }
}
