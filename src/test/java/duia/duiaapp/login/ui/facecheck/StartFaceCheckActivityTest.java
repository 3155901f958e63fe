/*
 * Drives the face check entry screen through three paths under Robolectric. Each path starts from
 * a real password login against the stub server, whose user record carries faceState -5. setUp
 * seeds that user and drains the start queue of the application held by AppContextHolder, so the
 * first intent later read from that queue is the one the login produces. tearDown destroys every
 * activity built through start and deletes the user and its face check records. The tests cover a
 * liveness screen that finishes cancelled, a server record with no attempts left, and a camera
 * permission that is denied; asynchronous answers are polled with waitFor.
 */
package duia.duiaapp.login.ui.facecheck;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.megvii.livenesslib.LivenessActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * A login that the server answers with -5 (face check needed) goes to the face check. The
 * liveness SDK is a stand-in whose licence is refused, so its screen closes without a result and the
 * user stays on the face check entry; with no attempts left the "attempts used up" dialog offers the
 * teacher instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFaceCheckActivityTest {

    /**
     * Own id, so removeUser deletes only this test's user and face check records and leaves the
     * other users in the server data in place.
     */
    private static final int USER_ID = 10052;
    private static final String MOBILE = "13800000052";
    private static final String PASSWORD = "face52";

    /**
     * Every read or write of server.data in this class is done while holding the lock on
     * server.data itself.
     */
    private StubServer server;
    /**
     * Collects every controller created by start, in start order, so tearDown can pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        JsonObject user = new JsonObject();
        user.addProperty("id", USER_ID);
        user.addProperty("username", "sunqi");
        user.addProperty("nickname", "孙七");
        user.addProperty("mobile", MOBILE);
        user.addProperty("password", PASSWORD);
        user.addProperty("studentId", 0);
        user.add("devices", new JsonArray());
        // -5 is the state the login answer must carry for the app to go to the face check;
        // loginToFaceCheck asserts that the same value arrives as the intent's type extra.
        user.addProperty("faceState", -5);
        // The old record is removed first so that a leftover from an earlier run cannot leave two
        // users with the same id; both steps run under one lock, so no request sees the user half
        // replaced.
        synchronized (server.data) {
            removeUser();
            server.data.getAsJsonArray("users").add(user);
        }
        // Forget what earlier tests started through the app's context.
        while (ReflectionHelpers.callInstanceMethod(appInstrumentation(), "getNextStartedActivity") != null) {
            // getNextStartedActivity removes the intent it returns, so an empty body is enough:
            // the loop only drains, and the later reads in loginToFaceCheck and
            // aRefusedCameraExplainsThePermission see only this test's starts.
            continue;
        }
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so activities from a test that stopped halfway
        // are still taken down.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Also clears face check records, so the zero-attempts record added by
        // withNoAttemptsLeftTheTeacherIsOffered does not reach another test.
        removeUser();
    }

    /**
     * Edits both arrays in place through the iterator's remove, deleting every entry with this id,
     * duplicates included; it expects users and faceChecks.records to exist and each element to
     * carry its id field, otherwise getAsJsonArray or getAsInt fails.
     */
    private void removeUser() {
        synchronized (server.data) {
            for (Iterator<JsonElement> it = server.data.getAsJsonArray("users").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("id").getAsInt() == USER_ID) {
                    it.remove();
                }
            }
            JsonObject faceChecks = server.data.getAsJsonObject("faceChecks");
            for (Iterator<JsonElement> it = faceChecks.getAsJsonArray("records").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("userId").getAsInt() == USER_ID) {
                    it.remove();
                }
            }
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and the later lifecycle steps, so the returned activity
        // has its views laid out and ready for clicks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The app's context's instrumentation: AppContextHolder keeps the Application of the JVM's first test. */
    private static ShadowInstrumentation appInstrumentation() {
        // Reads the hidden mMainThread field of the base context, then takes the shadow of that
        // thread's Instrumentation, which records the activities started through this context.
        ActivityThread thread = ReflectionHelpers.getField(AppContextHolder.getApplication().getBaseContext(), "mMainThread");
        return Shadow.extract(thread.getInstrumentation());
    }

    /** Logs in with the password on the login screen and follows the app to the face check entry. */
    private StartFaceCheckActivity loginToFaceCheck() throws Exception {
        // After the screen is built, the next lines type the seeded credentials and press the
        // login button, which sends the request to the stub server.
        LoginActivity login = start(LoginActivity.class, LoginTestSupport.loginIntent(null));
        ((EditText) login.findViewById(R.id.et_loginpw_account)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_loginpw_password)).setText(PASSWORD);
        click(login.findViewById(R.id.tv_loginpw_login));

        // A one-element array lets the lambda keep the intent it polls, because a lambda can only
        // capture effectively final locals.
        final Intent[] faceCheck = new Intent[1];
        // The start is read from the app's context rather than the login activity's shadow, since
        // the app starts the next screen through that context after its asynchronous login answer.
        assertTrue("the face check was not opened", waitFor(() ->
                (faceCheck[0] = ReflectionHelpers.callInstanceMethod(appInstrumentation(), "getNextStartedActivity")) != null));
        assertEquals(StartFaceCheckActivity.class.getName(), faceCheck[0].getComponent().getClassName());
        assertEquals(-5, faceCheck[0].getIntExtra("type", 0));
        // The login has already stored the user in the session, although the face check is still
        // pending.
        assertEquals(USER_ID, UserSession.getInstance().getUserInfo().getId());

        // Robolectric only records starts, so the recorded intent is replayed here into a real
        // activity.
        StartFaceCheckActivity activity = start(StartFaceCheckActivity.class, faceCheck[0]);
        // For type -5 the hint must be the str_face_newphone text.
        assertEquals(activity.getString(R.string.str_face_newphone),
                ((TextView) activity.findViewById(R.id.tv_face_hint)).getText().toString());
        return activity;
    }

    /** Whether the activity has opened the liveness check since the last look. */
    private static boolean openedLiveness(Activity activity) {
        // Drains every remaining plain start of the activity and reports whether any went to
        // LivenessActivity; the queue is emptied either way, so a second call right after returns
        // false.
        boolean opened = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Implicit intents without a component are skipped instead of failing on getComponent.
            opened |= next.getComponent() != null && LivenessActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return opened;
    }

    private static DialogFragment dialog(StartFaceCheckActivity activity, Class<? extends DialogFragment> type) {
        // Returns the first fragment of the given type, or null; once a dialog has been dismissed
        // and removed it is no longer listed, which the last wait in
        // withNoAttemptsLeftTheTeacherIsOffered relies on.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theRefusedLivenessCheckLeavesTheUserOnTheFaceCheck() throws Exception {
        // With CAMERA granted before the click, the screen skips the permission request;
        // aRefusedCameraExplainsThePermission leaves it ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final StartFaceCheckActivity activity = loginToFaceCheck();
        click(activity.findViewById(R.id.tv_start_face));

        // The attempts left come from the server; with some left and the camera allowed, the
        // liveness screen opens.
        final ShadowActivity shadow = shadowOf(activity);
        // peek leaves the entry in the queue so that the next line can take it.
        assertTrue("the liveness check was not opened", waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult liveness = shadow.getNextStartedActivityForResult();
        assertEquals(LivenessActivity.class.getName(), liveness.intent.getComponent().getClassName());
        // The request code ties the result delivered below to the activity's liveness handling.
        assertEquals(StartFaceCheckActivity.PAGE_INTO_LIVENESS, liveness.requestCode);
        // startActivityForResult is also recorded among the plain starts; this check empties that
        // queue, so the null check further down sees only later starts.
        assertTrue(openedLiveness(activity));

        // Without a licence the liveness screen closes without a result.
        LivenessActivity refused = start(LivenessActivity.class, liveness.intent);
        // The liveness screen finishes during setup, so it is already finishing when start
        // returns.
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        // receiveResult hands the cancelled code and the result intent to onActivityResult, as the
        // system does when the liveness screen closes.
        shadow.receiveResult(liveness.intent, shadowOf(refused).getResultCode(), shadowOf(refused).getResultIntent());

        // A cancelled result must neither close the entry screen nor open another page, and the
        // server's faceState stays -5.
        assertFalse(activity.isFinishing());
        assertNull("another page was opened", shadow.getNextStartedActivity());
        synchronized (server.data) {
            assertEquals(-5, LoginTestSupport.user(server, USER_ID).get("faceState").getAsInt());
        }
    }

    @Test
    public void withNoAttemptsLeftTheTeacherIsOffered() throws Exception {
        synchronized (server.data) {
            // The record says no attempts are left for this user; it is added before the login so
            // that it is in place when the start button asks the server.
            JsonObject record = new JsonObject();
            record.addProperty("userId", USER_ID);
            record.addProperty("left", 0);
            server.data.getAsJsonObject("faceChecks").getAsJsonArray("records").add(record);
        }
        final StartFaceCheckActivity activity = loginToFaceCheck();
        click(activity.findViewById(R.id.tv_start_face));

        // The dialog follows an asynchronous answer, hence the poll; no liveness start may have
        // come before it.
        assertTrue("no attempts-used-up dialog", waitFor(() -> dialog(activity, FaceCountOverDialog.class) != null));
        assertFalse(openedLiveness(activity));
        DialogFragment over = dialog(activity, FaceCountOverDialog.class);
        // The dialog has been shown, so its view exists and the teacher button can be found in it.
        click(over.getView().findViewById(R.id.tv_teacher));

        // "Contact the teacher" goes out as the login-success broadcast that opens the teacher chat.
        Intent teacher = null;
        // Keeps the last matching broadcast, so if several were sent the newest one is checked.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ((activity.getPackageName() + ".loginSuccess").equals(sent.getAction())) {
                teacher = sent;
            }
        }
        assertNotNull("no login-success broadcast", teacher);
        assertEquals("START_TEACHER", teacher.getStringExtra("START_TEACHER"));
        // The same click also dismisses the dialog; this is polled because the removal from the
        // fragment manager can happen later.
        assertTrue(waitFor(() -> dialog(activity, FaceCountOverDialog.class) == null));
    }

    @Test
    public void aRefusedCameraExplainsThePermission() throws Exception {
        // No CAMERA grant in this test, so the click goes through the permission library.
        final StartFaceCheckActivity activity = loginToFaceCheck();
        click(activity.findViewById(R.id.tv_start_face));

        // The camera is not allowed: the permission request screen asks, and the user says no.
        final Intent[] ask = new Intent[1];
        // The request screen may be started from the app's context or from the activity, so both
        // queues are polled; the assignment inside the || keeps whichever one was non-null.
        assertTrue("the camera was not asked for", waitFor(() ->
                (ask[0] = ReflectionHelpers.callInstanceMethod(appInstrumentation(), "getNextStartedActivity")) != null
                        || (ask[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(PermissionActivity.class.getName(), ask[0].getComponent().getClassName());
        PermissionActivity request = start(PermissionActivity.class, ask[0]);
        // Calling onRequestPermissionsResult directly stands for the system's answer that the
        // camera was denied.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The library checks the answer once more a moment later.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // The explanation dialog appears on the face check screen, not on the permission screen,
        // and liveness is never opened.
        assertTrue("no permission dialog", waitFor(() -> dialog(activity, OutOfPermissionDialog.class) != null));
        assertFalse(openedLiveness(activity));
        // A non-null view shows that the dialog was actually created, not only added.
        assertNotNull(dialog(activity, OutOfPermissionDialog.class).getView());
    }
}
