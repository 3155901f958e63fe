/*
 * Robolectric test that opens a job page for sid 9008 with a finished resume for user 10001 stored
 * on the StubServer, and follows the send dialog's preview path. The test calls the page's bridge
 * method directly, takes the preview URL from the started intent, fetches the login-free entry
 * page and follows its refresh target to the preview HTML, whose fields and escaping it checks. A
 * second fetch with the token replaced shows the entry refusing it. Finally the preview activity
 * sends, and the server's record must hold resume 30002. The added resume is removed from server
 * data in finally, under the same lock the server uses.
 */
package com.evdanix.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.recruit.ui.webview.js.JsBridge;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * Beyond RecruitTabTest: the preview that the send dialog of a finished resume opens goes
 * through the login-free entry as the logged-in user and shows that user's stored resume; sent from
 * there, the record carries the user's resume although the job page passes none.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePreviewTest {

    private static final Pattern REFRESH = Pattern.compile("url=([^\"]+)\"");

    @Test
    public void previewShowsTheUsersResumeAndTheSendKeepsIt() throws Exception {
        StubServer server = logIn();
        JsonObject resume = new JsonParser().parse("{\"id\":30002,\"userId\":10001,\"name\":\"张三\",\"sex\":1,"
                + "\"mobile\":\"13800000001\",\"email\":\"zhangsan@example.com\",\"city\":\"北京\",\"jobIntension\":\"会计\","
                + "\"jobIntensionInfo\":{\"job\":\"会计\",\"city\":\"北京\"},\"educations\":[{\"id\":1,\"school\":\"北京财经学院\","
                + "\"profession\":\"会计学\"}],\"workExperiences\":[],\"introduce\":\"细心<认真>\"}").getAsJsonObject();
        // The server thread reads the same JSON tree, so it is changed only under its lock.
        synchronized (server.data) {
            server.data.getAsJsonArray("resumes").add(resume);
        }
        try {
            // Opened straight from the job URL the app's helper builds, without the recruit list.
            Intent job = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("url", IntentUtils.jumpToJobDetail("9008"));
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, job).setup().get();
            // A stored progress of "100" selects the finished-resume dialog text.
            AppPreferences.setBanjiResumeProgress(page, "100");
            WebView web = webView(page.findViewById(R.id.rl_content));
            // The page's send button: supportJs.Resumes(0, sid, 0).
            assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("supportJs.Resumes(0,9008,0)"));
            ((JsBridge) shadowOf(web).getJavascriptInterface("supportJs")).Resumes(0, 9008, 0);
            TwoBtTitleContentDialog dialog = dialog(page);
            assertEquals("您的简历已完善，是否投递？", ((TextView) dialog.getView().findViewById(R.id.tv_dialog_content)).getText().toString());
            dialog.getView().findViewById(R.id.tv_dialog_left).performClick();
            Intent preview = shadowOf(page).getNextStartedActivity();
            assertEquals(PreviewResumeActivity.class.getName(), preview.getComponent().getClassName());

            // The login-free entry accepts the user's token and leads on to the user's preview.
            String entry = fetch(preview.getStringExtra("url"));
            // The entry answers with a refresh page, not the preview itself.
            Matcher target = REFRESH.matcher(entry);
            assertTrue(entry, target.find());
            // The URL sits in an HTML attribute, so its escaped ampersands are turned back before
            // fetching.
            String html = fetch(target.group(1).replace("&amp;", "&"));
            assertTrue(html, html.contains("<h1>张三</h1>") && html.contains("13800000001") && html.contains("北京财经学院 会计学"));
            // The introduce text contains angle brackets, which must appear escaped in the page.
            assertTrue(html, html.contains("<h2>求职意向</h2><p>会计 北京</p>") && html.contains("细心&lt;认真&gt;"));

            // A token that isn't the user's is refused at the entry.
            String forged = preview.getStringExtra("url").replaceFirst("accessToken%22%3A%22[0-9a-f]+", "accessToken%22%3A%22x");
            // fetch reads the error stream for failing codes, so the refusal text is readable
            // either way.
            assertTrue(fetch(forged).contains("login failed"));

            // 确认投递 on the preview: the record carries the user's resume 30002.
            PreviewResumeActivity previewPage = Robolectric.buildActivity(PreviewResumeActivity.class, preview).setup().get();
            LoginTestSupport.click(previewPage.findViewById(R.id.tv_bottom));
            // rid is the resume id, taken from the user's stored resume, as the job page passed
            // none.
            assertTrue("not sent", LoginTestSupport.waitFor(() -> sentResume(server, 9008) == 30002L));
        } finally {
            // Removes the added resume so it does not outlive this test in the shared data.
            synchronized (server.data) {
                server.data.getAsJsonArray("resumes").remove(resume);
            }
        }
    }

    /** zhangsan (user 10001) logged in. */
    private static StubServer logIn() {
        // Same setup as in RecruitTabTest, with reset and login in one method.
        StubServer server = LoginTestSupport.reset();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        return server;
    }

    private static TwoBtTitleContentDialog dialog(WebViewActivity activity) {
        // Idling commits pending fragment transactions, so a dialog just shown is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        TwoBtTitleContentDialog last = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TwoBtTitleContentDialog && fragment.isAdded()) {
                last = (TwoBtTitleContentDialog) fragment;
            }
        }
        // The last added dialog is returned; the test fails here if none is shown.
        assertNotNull("no dialog", last);
        return last;
    }

    private static WebView webView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition also guards against views that are not groups, which have no
        // children.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The resume id of user 10001's record for the job, or -1. */
    private static long sentResume(StubServer server, long saId) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("recruit").getAsJsonArray("sendRecords")) {
                JsonObject record = element.getAsJsonObject();
                // The first record for user 10001 and the job decides the result.
                if (record.get("uid").getAsLong() == 10001 && record.get("saId").getAsLong() == saId) {
                    return record.get("rid").getAsLong();
                }
            }
            return -1;
        }
    }

    private static String fetch(String address) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new URL(address).openConnection();
        // Codes of 400 and above are read from the error stream, since getInputStream throws for
        // them.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
