package duia.duiaapp.login.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.Iterator;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserInfoNavigator;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;

/**
 * A user of the profile tests' own on the stand-in server (so the seeded users stay as they are),
 * logged in here through the password login the app uses, and stored as the app stores a login.
 */
public final class ProfileTestSupport {

    public static final int USER_ID = 10051;
    public static final String MOBILE = "13800000051";
    public static final String PASSWORD = "zl5151";
    public static final String NICKNAME = "赵六";

    private ProfileTestSupport() {
    }

    public static JsonObject addUser(StubServer server) {
        JsonObject user = new JsonObject();
        user.addProperty("id", USER_ID);
        user.addProperty("username", "zhaoliu");
        user.addProperty("nickname", NICKNAME);
        user.addProperty("mobile", MOBILE);
        user.addProperty("password", PASSWORD);
        user.addProperty("picUrl", "");
        user.addProperty("studentId", 0);
        user.add("skuIds", new JsonArray());
        user.add("devices", new JsonArray());
        user.addProperty("faceState", 0);
        synchronized (server.data) {
            removeUser(server);
            server.data.getAsJsonArray("users").add(user);
        }
        return user;
    }

    public static void removeUser(StubServer server) {
        synchronized (server.data) {
            for (Iterator<JsonElement> it = server.data.getAsJsonArray("users").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("id").getAsInt() == USER_ID) {
                    it.remove();
                }
            }
        }
    }

    /** Logs the user in on the server and keeps the answer as the session user (memory and store). */
    public static UserInfoEntity logIn(String password) {
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword(MOBILE, password, AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        return answer.getResInfo();
    }

    public static BaseModel<UserInfoEntity> tryLogIn(String password) {
        return RetrofitProvider.getService(LoginApi.class)
                .loginByPassword(MOBILE, password, AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
    }

    /**
     * Opens the personal info screen the way the app does (UserInfoNavigator's implicit intent), with
     * the image pipeline started as the application starts it.
     */
    public static ActivityController<UserInfoActivity> openUserInfo() {
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader needs the directory of the app's native libraries, which a test app lacks.
            ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
            app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        UserInfoNavigator.openUserInfo();
        Intent intent = nextStartedByApp();
        assertNotNull("the personal info intent was not sent", intent);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers the personal info URI", target);
        assertEquals(UserInfoActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
    }

    /**
     * The activity that the app's context started last. AppContextHolder keeps the Application of
     * the first test of the JVM, so its starts are recorded by that application's instrumentation.
     */
    public static Intent nextStartedByApp() {
        ActivityThread thread = ReflectionHelpers.getField(AppContextHolder.getApplication().getBaseContext(), "mMainThread");
        ShadowInstrumentation instrumentation = Shadow.extract(thread.getInstrumentation());
        return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
    }

    public static String string(JsonObject object, String field) {
        synchronized (object) {
            JsonElement value = object.get(field);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }
}
