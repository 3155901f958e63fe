/*
 * Drives the resume and school-info screens under Robolectric against a shared stub server,
 * polling with waitFor wherever a screen loads or saves asynchronously. Robolectric records
 * started activities instead of launching them, so each step captures the started Intent and
 * builds the named activity from it by hand. Private fields such as titlePop and bean are read
 * through ReflectionHelpers. Results are checked on screen and in server.data, which the tests
 * read and change only inside synchronized blocks on that object.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.banji.ui.resume.utils.StorageUtils;
import com.evdanix.banji.ui.resume.view.ResumeActivity;
import com.evdanix.banji.ui.resume.view.ResumeBaseInfoActivity;
import com.evdanix.banji.ui.resume.view.ResumePreviewActivity;
import com.evdanix.banji.ui.school.view.SchoolInfoActivity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.recruit.ui.home.RecruitFragment;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;

/**
 * My resume, reached from the recruit tab's "my resume": an empty resume can't be previewed
 * (the base info is missing), the base info is saved and read back onto the resume, then the preview
 * opens and saves the resume as a PDF. The student's school info, reached from the Me tab's head
 * and the profile page after a login: checked as the roll card is, saved and shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Runs once before any test here, so the server is already up when an application instance
     * starts.
     */
    @BeforeClass
    public static void serverUp() {
        // Before the application of the main-screen test reads the server's address.
        TestServer.ensureStarted();
    }

    @Test
    public void resumeFromRecruitTabEditedPreviewedAndDownloaded() throws Exception {
        // The returned server is the one whose resumes array stored() reads later to confirm that
        // the save reached it.
        final StubServer server = BanjiTestSupport.logInStudent();

        // Recruit tab, title menu, 我的简历: the resume link (a first resume: the tip page).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecruitFragment tab = new RecruitFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(com.evdanix.recruit.R.id.v_title_right).performClick();
        // The title's right view opens a popup held only in the fragment's private titlePop field;
        // its content view holds the resume entry.
        PopupWindow menu = ReflectionHelpers.getField(tab, "titlePop");
        menu.getContentView().findViewById(com.evdanix.recruit.R.id.ll_resume).performClick();
        // The resume entry is started through the app rather than through this host activity, so
        // the Intent is taken from ProfileTestSupport instead of the host's shadow.
        Intent link = ProfileTestSupport.nextStartedByApp();
        assertNotNull("no resume link", link);
        assertEquals("duia.duiaapp", link.getData().getScheme());
        assertTrue(link.getData().getHost(), link.getData().getHost().endsWith("resume"));

        // The captured link is fed straight into ResumeActivity; the private bean field turning
        // non-null is the only sign that the resume has loaded.
        final ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, link).setup().get();
        assertTrue("resume not loaded", waitFor(() -> ReflectionHelpers.getField(resume, "bean") != null));
        // The name tip is visible because the seeded resume has no name yet, which is what makes
        // the preview below fail.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_name_tip).getVisibility());

        // The mistake: preview without a name is refused.
        ShadowToast.reset();
        // ShadowToast.reset above clears earlier toasts, so lastToast sees only the refusal;
        // idling the main looper lets posted toast work run before the check.
        resume.findViewById(R.id.rl_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写基本信息后预览", lastToast());
        assertNull(shadowOf(resume).getNextStartedActivity());

        // 基本信息: saved, and the resume screen reads it back.
        resume.findViewById(R.id.rl_baseinfo).performClick();
        // Tapping base info starts the editor, and the captured Intent is replayed into a real
        // ResumeBaseInfoActivity so its extras reach it.
        Intent edit = shadowOf(resume).getNextStartedActivity();
        assertEquals(ResumeBaseInfoActivity.class.getName(), edit.getComponent().getClassName());
        ResumeBaseInfoActivity editor = Robolectric.buildActivity(ResumeBaseInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_resume_name)).setText("张三");
        ((EditText) editor.findViewById(R.id.et_resume_mobile)).setText("13800000001");
        ((EditText) editor.findViewById(R.id.et_resume_email)).setText("zhangsan@example.com");
        editor.findViewById(R.id.tv_resume_save).performClick();
        // Save closes the editor only after the save call, so finishing is polled as the sign that
        // the save has completed.
        assertTrue("editor not closed", waitFor(editor::isFinishing));
        // The resume screen reloads asynchronously after the editor closes, so the name and the
        // completion percent are polled, not read once.
        assertTrue("name not read back", waitFor(() ->
                "张三".equals(((TextView) resume.findViewById(R.id.tv_name)).getText().toString())));
        assertTrue("progress not read back", waitFor(() ->
                "42%".equals(((TextView) resume.findViewById(R.id.tv_resume_percent)).getText().toString())));
        assertEquals("zhangsan@example.com", ((TextView) resume.findViewById(R.id.tv_email)).getText().toString());
        // The save must also reach the server: the stored resume of user 10001 carries the new
        // name.
        assertEquals("张三", stored(server, 10001).get("name").getAsString());

        // Preview, and its download saves the resume PDF (a click within 300 ms of the last is dropped).
        Thread.sleep(350);
        // The sleep just before this waits 350 ms, past the 300 ms window, so this preview click
        // is not dropped as a repeat of the earlier one.
        resume.findViewById(R.id.rl_preview).performClick();
        Intent preview = shadowOf(resume).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL is carried URL-encoded inside the url extra, so the expected tail is
        // encoded the same way; 10001 is the logged-in student.
        assertTrue(preview.getStringExtra("url").endsWith(java.net.URLEncoder.encode("wap/resume/preview?userId=10001", "UTF-8")));
        assertTrue(preview.getBooleanExtra("isShowDownload", false));
        // The old resume.pdf is deleted so that the wait below passes only on a file written by
        // this preview.
        final File pdf = new File(AppUtils.getPdfDir(), "resume.pdf");
        pdf.delete();
        // Only setup is run and no download control is clicked, so the preview with isShowDownload
        // set must write the PDF on its own.
        Robolectric.buildActivity(ResumePreviewActivity.class, preview).setup();
        assertTrue("pdf not saved", waitFor(() -> pdf.length() > 0));
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as text
        // without decoding errors.
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("zhangsan@example.com"));
    }

    /**
     * Replaces the seeded resume of user 10001 with one that has a province and city with their
     * ids, and puts a resume photo on the device. Saving with only the email changed must send the
     * photo and keep pid and cid.
     */
    @Test
    public void baseInfoSavedWithThePhotoKeepsTheProvinceAndCity() throws Exception {
        final StubServer server = BanjiTestSupport.logInStudent();
        // A resume saved before with its province and city, and the resume photo kept on the device.
        JsonObject saved = new JsonParser().parse("{\"userId\": 10001, \"name\": \"张三\", \"mobile\": \"13800000001\","
                + " \"province\": \"北京\", \"pid\": \"110000\", \"city\": \"海淀区\", \"cid\": \"110108\"}").getAsJsonObject();
        synchronized (server.data) {
            // stored() returns the live array element, so remove drops the seeded resume before
            // the prepared one is added.
            server.data.getAsJsonArray("resumes").remove(stored(server, 10001));
            server.data.getAsJsonArray("resumes").add(saved);
        }
        File photo = new File(StorageUtils.formatsPath + "resume_photo.png");
        photo.getParentFile().mkdirs();
        // Only the first four bytes of a PNG signature are written; the test checks that a photo
        // field is sent, not the image itself.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        try {
            // Built with no Intent, so the resume loads purely for the logged-in user.
            final ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class).setup().get();
            assertTrue("resume not loaded", waitFor(() -> ReflectionHelpers.getField(resume, "bean") != null));
            resume.findViewById(R.id.rl_baseinfo).performClick();
            ResumeBaseInfoActivity editor = Robolectric.buildActivity(ResumeBaseInfoActivity.class,
                    shadowOf(resume).getNextStartedActivity()).setup().get();
            ((EditText) editor.findViewById(R.id.et_resume_email)).setText("zhangsan@example.com");
            editor.findViewById(R.id.tv_resume_save).performClick();
            assertTrue("editor not closed", waitFor(editor::isFinishing));
            JsonObject stored = stored(server, 10001);
            assertTrue("photo not sent", stored.has("photo"));
            // The editor's email-only save must carry over the ids that were loaded, not blank
            // them.
            assertEquals("110000", stored.get("pid").getAsString());
            assertEquals("110108", stored.get("cid").getAsString());
        } finally {
            // Runs even when an assertion fails, so the photo and the resume added here do not
            // leak into later tests.
            photo.delete();
            synchronized (server.data) {
                server.data.getAsJsonArray("resumes").remove(saved);
            }
        }
    }

    /**
     * Runs under TestDuiaApplication with the listed packages instrumented, since this test goes
     * through the real main screen.
     */
    @Test
    @Config(application = TestDuiaApplication.class,
            instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
    public void schoolInfoFromTheMeTabCheckedSavedAndShownAgain() throws Exception {
        // reset() returns the server after login state is cleared, so the new user below starts
        // logged out.
        final StubServer server = LoginTestSupport.reset();
        // A student of the test's own in class 501, with a course of his and no name on his roll card yet.
        JsonObject user = LoginFlowSupport.addServerUser(server, 10061, "13800000061", "ww6161", "王六");
        // The studentId 1061 links the user to the roll card that card() looks up after saving.
        user.addProperty("studentId", 1061);
        user.getAsJsonArray("skuIds").add(new JsonParser().parse("{\"skuId\": 1, \"state\": 1}"));
        synchronized (server.data) {
            JsonArray members = server.data.getAsJsonObject("banji").getAsJsonArray("members");
            // A deep copy of the first class member is re-keyed to the new user, so he joins the
            // same class without changing the original member.
            JsonObject member = members.get(0).getAsJsonObject().deepCopy();
            member.addProperty("userId", 10061);
            member.addProperty("studentId", 1061);
            members.add(member);
        }
        ActivityController<MainActivity> screen = MainScreenSupport.open();
        MainActivity main = screen.get();
        // The login goes through the Me tab, so the head view below shows the logged-in user and
        // opens the profile.
        MainScreenSupport.logInFromTheMeTab(screen, "13800000061", "ww6161");
        // The logged-in user's head opens the profile page, its school row the school info.
        LoginTestSupport.click(main.findViewById(com.evdanix.duiaapp.R.id.ll_me_user));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                MainScreenSupport.started(UserInfoActivity.class)).setup().get();
        View schoolRow = profile.findViewById(duia.duiaapp.login.R.id.act_user_school_edit);
        // The school row must be visible for a logged-in student before it can be clicked.
        assertEquals(View.VISIBLE, schoolRow.getVisibility());
        schoolRow.performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), open.getComponent().getClassName());

        // A blank name is refused as the roll card refuses it.
        SchoolInfoActivity info = Robolectric.buildActivity(SchoolInfoActivity.class, open).setup().get();
        // LoginTestSupport.click is used for the save button; a blank name must give the same
        // toast as the roll card and leave the screen open.
        LoginTestSupport.click(info.findViewById(R.id.tv_save));
        assertEquals("请填写真实姓名", lastToast());
        assertFalse(info.isFinishing());
        ((EditText) info.findViewById(R.id.et_name)).setText("王小六");
        // What the pickers hand back.
        info.getDialogDate("男", 12041);
        info.getDialogDate("1990-05-12", 12050);
        info.getDialogDate("本科", 12033);
        info.getDialogDate("北京 海淀区", 12048);
        info.getDialogDate("在职", 12038);
        info.getDialogDate("未婚", 12039);
        info.getDialogDate("零基础", 12040);
        info.getDialogDate("需要", 12052);
        // The name and every picker value are now set, so save must pass; the failure message
        // includes the last toast to show what was refused instead.
        LoginTestSupport.click(info.findViewById(R.id.tv_save));
        assertTrue("not saved: " + lastToast(), waitFor(info::isFinishing));
        // The name is read from the roll card of student 1061 on the server, not from the screen.
        assertEquals("王小六", card(server, 1061).get("name").getAsString());

        // Reopening with the same Intent builds a fresh activity that must load the saved card;
        // the age is polled because that load is asynchronous.
        final SchoolInfoActivity again = Robolectric.buildActivity(SchoolInfoActivity.class, open).setup().get();
        assertTrue("not shown again", waitFor(() ->
                "1990-05-12".equals(((TextView) again.findViewById(R.id.tv_age)).getText().toString())));
        assertEquals("王小六", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("需要", ((TextView) again.findViewById(R.id.tv_recommend)).getText().toString());
    }

    /**
     * Returns null when no toast was shown. A toast with a custom view holding tv_toast has its
     * text read from that view; otherwise the plain toast text is returned.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.tv_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the resumes array under the server lock and returns the first entry with a matching
     * userId, or null. The entry is the live element, so remove() on the array works with it.
     */
    private static JsonObject stored(StubServer server, int userId) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("resumes")) {
                if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Same scan over the class's rollCards, matching the card's id against the given studentId as
     * a long; returns null when there is none.
     */
    private static JsonObject card(StubServer server, long studentId) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("banji").getAsJsonArray("rollCards")) {
                if (element.getAsJsonObject().get("id").getAsLong() == studentId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
