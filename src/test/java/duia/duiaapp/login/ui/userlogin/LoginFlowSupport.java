package duia.duiaapp.login.ui.userlogin;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import duia.duiaapp.login.R;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the login step-screen tests share: waiting for the stand-in server's answers (IO thread,
 * then the main looper), reading what the server holds, typing, tapping, and the last toast.
 */
public final class LoginFlowSupport {

    public interface Condition {
        boolean holds();
    }

    private LoginFlowSupport() {
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, Condition condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for: " + what);
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps a view. Taps are throttled per view (300 ms), so a second tap on the same view waits
     * that long first.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(320);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last centre toast (ToastUtils.showCenterToast), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.tv_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the server issued to mobile for that code type, or null. */
    public static String issuedCode(StubServer server, String mobile, int type) {
        synchronized (server.data) {
            if (!server.data.has("verifyCodes")) {
                return null;
            }
            for (JsonElement element : server.data.getAsJsonArray("verifyCodes")) {
                JsonObject code = element.getAsJsonObject();
                if (mobile.equals(code.get("mobile").getAsString()) && code.get("type").getAsInt() == type) {
                    return code.get("code").getAsString();
                }
            }
            return null;
        }
    }

    /**
     * Adds a user of the test's own to the server (the seed users are shared with other tests); an
     * empty mobile or nickname leaves that field empty.
     */
    public static JsonObject addServerUser(StubServer server, int id, String mobile, String password, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", nickname);
        user.addProperty("nickname", nickname);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("studentId", 0);
        user.add("skuIds", new JsonArray());
        user.add("classIds", new JsonArray());
        user.add("devices", new JsonArray());
        user.addProperty("faceState", 0);
        user.addProperty("type", 0);
        synchronized (server.data) {
            server.data.getAsJsonArray("users").add(user);
        }
        return user;
    }

    /** The server's user with that value in field, or null. */
    public static JsonObject serverUser(StubServer server, String field, String value) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.has(field) && !user.get(field).isJsonNull() && value.equals(user.get(field).getAsString())) {
                    return user;
                }
            }
            return null;
        }
    }
}
