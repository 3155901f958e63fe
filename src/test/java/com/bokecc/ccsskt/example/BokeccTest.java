/*
 * Checks a lesson reminder's path into a CC small-class room against the stub server. Before each
 * test, the student logs in through the login API directly, and the lesson and its class are
 * written to the local database. validateFromReminder starts MainActivity with the reminder bundle
 * and takes the ValidateActivity intent it launches; the tests then build each screen by hand from
 * the intents it starts. The shared JSON that backs the room server is read through roomData, and
 * waitFor polls until an asynchronous answer shows on screen.
 */
package com.bokecc.ccsskt.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.ccsskt.example.activity.StudentActivity;
import com.bokecc.ccsskt.example.activity.ValidateActivity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * A small-class reminder (MainActivity's "scheme" bundle, time_type 3) opens the CC room of its
 * lesson: the validate screen shows the room from the room server, logs the student in with the
 * lesson's room password, and the student room says that its live part can't play here; asking
 * to speak queues the student on the server. A wrong password is refused on the validate screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class BokeccTest {

    // Used both as the lesson row's id and as the reminder's time_id, so the reminder finds the
    // lesson that carries room31 and pass31.
    private static final long LESSON_ID = 7731L;

    // Set before each test; roomData reads its data to see what the room server recorded.
    private StubServer server;

    @Before
    public void studentWithSmallClassLesson() {
        server = LoginTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric then reports these permissions as granted, so the screens' permission checks
        // pass without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Logs in with the API call rather than the login screen; blockingFirst waits for the
        // first answer on this thread.
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(app), GlobalStore.getClientType())
                .blockingFirst();
        // State 0 means success; the server's stateInfo becomes the failure message.
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        // The user is set in memory and also saved, for code that reads the session either way.
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        Lesson lesson = new Lesson();
        lesson.setId(LESSON_ID);
        lesson.setClassId(501);
        lesson.setCourseName("模考讲评小班课");
        lesson.setCcRoomId("room31");
        lesson.setPlayPass("pass31");
        // insertOrReplace lets the same id be written again on every run without a duplicate-key
        // failure.
        DaoSessionHolder.getInstance().getDaoSession().getLessonDao().insertOrReplace(lesson);
        // The student's class, as the class list keeps it (the reminder's room names it).
        VipClassEntity vipClass = new VipClassEntity();
        // Id 501 matches the lesson's classId, which links the lesson to this class.
        vipClass.setId(501L);
        vipClass.setTitle("会计实务VIP班");
        vipClass.setSkuId(1);
        DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().insertOrReplace(vipClass);
    }

    /** The validate screen as the reminder's MainActivity opens it. */
    private Intent validateFromReminder() {
        Bundle scheme = new Bundle();
        scheme.putString("time_type", "3");
        scheme.putString("time_id", String.valueOf(LESSON_ID));
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        launch.putExtra("scheme", scheme);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent started;
        // Takes the started intents one at a time in order and drops any that are not
        // ValidateActivity, so the first validate screen is returned.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            if (ValidateActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        // No ValidateActivity was started: the reminder's scheme did not lead to the room.
        throw new AssertionError("the reminder did not open the room's validate screen");
    }

    private static Intent nextStarted(Activity activity, Class<?> target) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] found = new Intent[1];
        // Each poll consumes one started intent, so intents for other activities are used up while
        // waiting for the target.
        waitFor(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && target.getName().equals(started.getComponent().getClassName())) {
                found[0] = started;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void reminderOpensTheRoomAndTheStudentQueuesToSpeak() throws Exception {
        Intent validate = validateFromReminder();
        // The room id comes from the lesson's ccRoomId, which the reminder found through time_id.
        assertEquals("room31", validate.getStringExtra(ValidateActivity.KEY_ROOM_ID));
        final ValidateActivity screen = Robolectric.buildActivity(ValidateActivity.class, validate).setup().get();
        final TextView roomName = (TextView) screen.findViewById(R.id.id_validate_room_name);
        assertTrue("room not shown: " + roomName.getText(),
                waitFor(() -> "第一次模考大赛讲评".equals(roomName.getText().toString())));
        // The password field is prefilled with the lesson's playPass.
        assertEquals("pass31", ((EditText) screen.findViewById(R.id.id_validate_passwd)).getText().toString());

        screen.findViewById(R.id.id_validate_room).performClick();
        Intent room = nextStarted(screen, StudentActivity.class);
        assertNotNull("the room was not opened; toast: " + ShadowToast.getTextOfLatestToast(), room);
        // After opening the room, the validate screen closes itself.
        assertTrue(screen.isFinishing());

        StudentActivity student = Robolectric.buildActivity(StudentActivity.class, room).setup().get();
        // Runs the tasks posted to the main looper during setup, so the tip text is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小班课直播在此不可用",
                ((TextView) student.findViewById(R.id.id_student_noclass_tip)).getText().toString());

        final Button mai = (Button) student.findViewById(R.id.id_student_lianmaistyle);
        assertEquals("申请连麦", mai.getText().toString());
        mai.performClick();
        assertTrue("not queued: " + ShadowToast.getTextOfLatestToast(),
                waitFor(() -> "取消排麦".equals(mai.getText().toString())));
        // The queue must hold exactly one entry: the logged-in user's id, stored as a string.
        JsonArray queue = roomData().getAsJsonArray("speakQueue");
        assertEquals(1, queue.size());
        assertEquals(String.valueOf(UserSession.getInstance().getUserInfo().getId()), queue.get(0).getAsString());
    }

    @Test
    public void aWrongRoomPasswordIsRefused() throws Exception {
        final ValidateActivity screen = Robolectric.buildActivity(ValidateActivity.class, validateFromReminder())
                .setup().get();
        waitFor(() -> "第一次模考大赛讲评".equals(((TextView) screen.findViewById(R.id.id_validate_room_name))
                .getText().toString()));
        ((EditText) screen.findViewById(R.id.id_validate_passwd)).setText("pass13");
        screen.findViewById(R.id.id_validate_room).performClick();
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refusal starts no activity and leaves the validate screen open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(!screen.isFinishing());
    }

    private JsonObject roomData() {
        // Walks the server's data while holding its lock, as the other tests do when they read
        // server.data.
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("ccRooms")) {
                if ("room31".equals(element.getAsJsonObject().get("roomid").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        // The room the lesson points to must be in the stub server's data, or the queue check
        // cannot run.
        throw new AssertionError("room31 not in the server's data");
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return LoginTestSupport.waitFor(condition);
    }
}
