/*
 * Drives the class home page under Robolectric against the stub server and checks both what it
 * shows and what it writes back into the server's JSON data. Assertions poll with waitFor because
 * the page loads in the background. The two helpers read the page's fragments and the server's
 * data. Each read of server.data is done while holding that object's lock, so it never interleaves
 * with other code that locks it.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The class home page (opened with classId 501, not yet cached) loads the class from the server and
 * shows its progress and forum; the newest notice opens in a dialog and is read once closed. Opened
 * from the class tab after logging in, the page offers to import the class into the resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeTest {

    @Test
    public void classHomeShowsProgressAndForumAndReadsTheNotice() throws Exception {
        // The server is kept so that the later check can read its data. Logging in comes first, so
        // the activity built next starts with the student logged in.
        final StubServer server = BanjiTestSupport.logInStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        // setup() takes the activity through create, start and resume. The page's loads start
        // there, which is why every check after this one waits.
        final VIPClassActivity activity = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();

        assertTrue("progress not shown", waitFor(() ->
                "35%".equals(((TextView) activity.findViewById(R.id.tv_my_progress)).getText().toString())));
        // These two values are asserted without waiting, so they must already be set once the
        // student's progress has appeared.
        assertEquals("60%", ((TextView) activity.findViewById(R.id.tv_teacher_progress)).getText().toString());
        assertEquals("会计实务VIP班-A1801", ((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString());
        assertTrue("forum not shown", waitFor(() ->
                "A1801班级圈".equals(((TextView) activity.findViewById(R.id.tv_bbs_name)).getText().toString())));

        // The class's forum posts are a fragment of the page too; the notice is the dialog among them.
        assertTrue("notice not shown", waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment)));
        // Every DialogFragment is dismissed, and the notice is among them; closing it is what
        // should lead to the read mark checked next.
        activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment)
                .forEach(f -> ((DialogFragment) f).dismiss());
        // 41 is the notice id and 10001 the student's user id, matched inside the server's notices
        // data.
        assertTrue("notice not marked read", waitFor(() -> readBy(server, 41, 10001)));
    }

    @Test
    public void theClassPageOffersToImportTheClassIntoTheResume() throws Exception {
        final VIPClassActivity home = BanjiTestSupport.logInAndOpenClass();
        // Fetched after the page is open, only to read the data that the import writes.
        final StubServer server = TestServer.ensureStarted();
        // The server answers that class 501 is not in zhangsan's resume yet: the import prompt.
        assertTrue("no resume import prompt", waitFor(() -> resumePrompt(home) != null));
        // The prompt is looked up again because the lambda's result is not kept. It is non-null
        // here, since waitFor has just seen it.
        TwoBtTitleContentDialog prompt = resumePrompt(home);
        // The right button of the two-button dialog accepts the import.
        prompt.getView().findViewById(R.id.tv_dialog_right).performClick();
        assertTrue("class not imported", waitFor(() -> {
            synchronized (server.data) {
                JsonArray entries = server.data.getAsJsonObject("banji").getAsJsonArray("trainExperiences");
                // This requires exactly one entry, with class 501 and user 10001. An import
                // written twice would make the size 2 and fail the wait.
                return entries.size() == 1 && entries.get(0).getAsJsonObject().get("classId").getAsInt() == 501
                        && entries.get(0).getAsJsonObject().get("userId").getAsInt() == 10001;
            }
        }));
    }

    /**
     * Matches by title text, so other TwoBtTitleContentDialog fragments are ignored. Fragments
     * whose view is not created yet are skipped, and null is returned when nothing matches.
     */
    private static TwoBtTitleContentDialog resumePrompt(VIPClassActivity home) {
        String title = home.getString(R.string.vipclass_resume_title);
        return (TwoBtTitleContentDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TwoBtTitleContentDialog && f.getView() != null && title.equals(
                        ((TextView) f.getView().findViewById(R.id.tv_dialog_title)).getText().toString()))
                .findFirst().orElse(null);
    }

    /**
     * Finds the notice with noticeId in banji.notices, then looks for userId in its readBy array.
     * For example, notice 41 with readBy [10001] gives true for user 10001. A missing notice or a
     * missing user gives false.
     */
    private static boolean readBy(StubServer server, int noticeId, int userId) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("banji").getAsJsonArray("notices")) {
                JsonObject notice = element.getAsJsonObject();
                if (notice.get("id").getAsInt() == noticeId) {
                    for (JsonElement reader : notice.getAsJsonArray("readBy")) {
                        if (reader.getAsInt() == userId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
