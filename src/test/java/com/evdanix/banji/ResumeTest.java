package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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

import com.evdanix.banji.ui.resume.view.ResumeActivity;
import com.evdanix.banji.ui.resume.view.ResumeBaseInfoActivity;
import com.evdanix.banji.ui.resume.view.ResumePreviewActivity;
import com.evdanix.banji.ui.school.view.SchoolInfoActivity;
import com.evdanix.recruit.ui.home.RecruitFragment;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;

/**
 * J16 my resume, reached from the recruit tab's "my resume": an empty resume can't be previewed
 * (the base info is missing), the base info is saved and read back onto the resume, then the preview
 * opens and saves the resume as a PDF. J18 the student's school info, reached from the profile page:
 * saved and shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void resumeFromRecruitTabEditedPreviewedAndDownloaded() throws Exception {
        final StubServer server = BanjiTestSupport.logInStudent();

        // Recruit tab, title menu, 我的简历: the resume link (a first resume: the tip page).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecruitFragment tab = new RecruitFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(com.evdanix.recruit.R.id.v_title_right).performClick();
        PopupWindow menu = ReflectionHelpers.getField(tab, "titlePop");
        menu.getContentView().findViewById(com.evdanix.recruit.R.id.ll_resume).performClick();
        Intent link = ProfileTestSupport.nextStartedByApp();
        assertNotNull("no resume link", link);
        assertEquals("duia.duiaapp", link.getData().getScheme());
        assertTrue(link.getData().getHost(), link.getData().getHost().endsWith("resume"));

        final ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, link).setup().get();
        assertTrue("resume not loaded", waitFor(() -> ReflectionHelpers.getField(resume, "bean") != null));
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_name_tip).getVisibility());

        // The mistake: preview without a name is refused.
        ShadowToast.reset();
        resume.findViewById(R.id.rl_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写基本信息后预览", lastToast());
        assertNull(shadowOf(resume).getNextStartedActivity());

        // 基本信息: saved, and the resume screen reads it back.
        resume.findViewById(R.id.rl_baseinfo).performClick();
        Intent edit = shadowOf(resume).getNextStartedActivity();
        assertEquals(ResumeBaseInfoActivity.class.getName(), edit.getComponent().getClassName());
        ResumeBaseInfoActivity editor = Robolectric.buildActivity(ResumeBaseInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_resume_name)).setText("张三");
        ((EditText) editor.findViewById(R.id.et_resume_mobile)).setText("13800000001");
        ((EditText) editor.findViewById(R.id.et_resume_email)).setText("zhangsan@example.com");
        editor.findViewById(R.id.tv_resume_save).performClick();
        assertTrue("editor not closed", waitFor(editor::isFinishing));
        assertTrue("name not read back", waitFor(() ->
                "张三".equals(((TextView) resume.findViewById(R.id.tv_name)).getText().toString())));
        assertTrue("progress not read back", waitFor(() ->
                "42%".equals(((TextView) resume.findViewById(R.id.tv_resume_percent)).getText().toString())));
        assertEquals("zhangsan@example.com", ((TextView) resume.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("张三", stored(server, 10001).get("name").getAsString());

        // Preview, and its download saves the resume PDF (a click within 300 ms of the last is dropped).
        Thread.sleep(350);
        resume.findViewById(R.id.rl_preview).performClick();
        Intent preview = shadowOf(resume).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith(java.net.URLEncoder.encode("wap/resume/preview?userId=10001", "UTF-8")));
        assertTrue(preview.getBooleanExtra("isShowDownload", false));
        final File pdf = new File(AppUtils.getPdfDir(), "resume.pdf");
        pdf.delete();
        Robolectric.buildActivity(ResumePreviewActivity.class, preview).setup();
        assertTrue("pdf not saved", waitFor(() -> pdf.length() > 0));
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("zhangsan@example.com"));
    }

    @Test
    public void schoolInfoFromProfileSavedAndShownAgain() throws Exception {
        final StubServer server = BanjiTestSupport.logInStudent();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(duia.duiaapp.login.R.id.act_user_school_edit).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), open.getComponent().getClassName());

        SchoolInfoActivity info = Robolectric.buildActivity(SchoolInfoActivity.class, open).setup().get();
        ((EditText) info.findViewById(R.id.et_name)).setText("张三丰");
        // What the pickers hand back.
        info.getDialogDate("男", 12041);
        info.getDialogDate("1990-05-12", 12050);
        info.getDialogDate("本科", 12033);
        info.getDialogDate("需要", 12052);
        info.findViewById(R.id.tv_save).performClick();
        assertTrue("not saved", waitFor(info::isFinishing));
        assertTrue(card(server, 1001) != null);
        assertEquals("张三丰", card(server, 1001).get("name").getAsString());

        final SchoolInfoActivity again = Robolectric.buildActivity(SchoolInfoActivity.class, open).setup().get();
        assertTrue("not shown again", waitFor(() ->
                "张三丰".equals(((EditText) again.findViewById(R.id.et_name)).getText().toString())));
        assertEquals("男", ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990-05-12", ((TextView) again.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("本科", ((TextView) again.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("需要", ((TextView) again.findViewById(R.id.tv_recommend)).getText().toString());
    }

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
