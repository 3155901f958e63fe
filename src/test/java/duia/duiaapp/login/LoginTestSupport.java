package duia.duiaapp.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * What the login tests share: a clean login state against the stand-in server, the login screen's
 * intent as the app builds it, bounded waits for answers, the last toast and the issued codes.
 */
public final class LoginTestSupport {

    public static final String PACKAGE = "com.evdanix.duiaapp";

    private LoginTestSupport() {
    }

    /**
     * Starts the server, forgets any logged-in user and launch bundle, and drops sticky events. The
     * phone and SMS permissions that the login screen asks for are granted.
     */
    public static StubServer reset() {
        StubServer server = TestServer.ensureStarted();
        // The question bank's store is opened by the app's start (MediaInitializer.initQbank).
        QBankSession.resetServer(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        UserSession.getInstance().logout();
        LoginPrefs.getInstance().saveScheme(null);
        EventBus.getDefault().removeAllStickyEvents();
        ShadowToast.reset();
        return server;
    }

    /**
     * The login screen's intent as SchemeHelper.launch(DUIA, LOGIN, bundle) builds it: the data URI
     * duia://<pkg>.login, the package name as the action, the caller's bundle as "scheme".
     */
    public static Intent loginIntent(Bundle scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("duia://" + PACKAGE + ".login"));
        if (scheme != null) {
            intent.putExtra("scheme", scheme);
        }
        intent.setAction(PACKAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Logs in with account and password on the login screen, as the app opens it, until the screen closes. */
    public static void logInOnScreen(String account, String password) throws Exception {
        Bundle scheme = new Bundle();
        scheme.putString("position", "home");
        logIn(Robolectric.buildActivity(LoginActivity.class, loginIntent(scheme)).setup().get(), account, password);
    }

    /** Types account and password on the login screen and logs in, until the screen closes. */
    public static void logIn(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_loginpw_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_loginpw_password)).setText(password);
        click(login.findViewById(R.id.tv_loginpw_login));
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("not logged in: " + lastToast());
        }
    }

    /** Runs the main looper until the condition holds (the IO thread's answers arrive there), at most 20 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets the 300 ms click throttle of BindingClickHelper pass before the same view is clicked again. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the last centre toast (ToastUtils.showCenterToast), or null. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.tv_toast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The code the server issued to mobile for the code type, or null. */
    public static String issuedCode(StubServer server, String mobile, int type) {
        synchronized (server.data) {
            JsonArray codes = server.data.getAsJsonArray("verifyCodes");
            for (JsonElement element : codes) {
                JsonObject code = element.getAsJsonObject();
                if (mobile.equals(code.get("mobile").getAsString()) && code.get("type").getAsInt() == type) {
                    return code.get("code").getAsString();
                }
            }
            return null;
        }
    }

    /** The server's record of a user. */
    public static JsonObject user(StubServer server, int id) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("users")) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return element.getAsJsonObject();
                }
            }
            return null;
        }
    }
}
