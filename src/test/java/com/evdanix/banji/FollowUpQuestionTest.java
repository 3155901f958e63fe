/*
 * Walks one user path across several activities: main screen, class tab, class home, question
 * detail, follow-up editor, and then the teacher's list of questions still to answer. Robolectric
 * only records started intents, so each next activity is built from the intent the previous one
 * recorded. The question page's HTML is fetched from the server's URL directly, and its follow-up
 * link is handed to the web view's client as if it had been tapped.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.evdanix.banji.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.community.ui.base.holder.TopicListAdapter;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.stubserver.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;

/**
 * A student's follow-up question reaches the class's teacher (beside AllQuestionTest, whose teacher's
 * login this JVM would keep).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class FollowUpQuestionTest {

    /** Before the application starts: its start reads the server's address. */
    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    /**
     * A student, logged in on the login screen from the Me tab, opens his class from the class tab, his
     * question from its posts, and follows it up on the question's page; the follow-up is listed on the
     * teacher's 待回答 page of the class forum.
     */
    @Test
    public void aStudentsFollowUpIsListedForTheTeacher() throws Exception {
        // Opens the main screen and logs in from the Me tab.
        ActivityController<MainActivity> main = BanjiTestSupport.openMainScreen();
        MainScreenSupport.logInFromTheMeTab(main, "13800000001", "abc123");
        // Taps the first class listed on the class tab.
        LoginFlowSupport.tap(BanjiTestSupport.firstClass(BanjiTestSupport.classTab(main.get(), InClassFragment.class)));
        Intent classPage = shadowOf(main.get()).getNextStartedActivity();
        // Several activities may have been started, so recorded intents are consumed until the
        // class page is found. classPage becomes null if it never was.
        while (classPage != null && !VIPClassActivity.class.getName().equals(classPage.getComponent().getClassName())) {
            classPage = shadowOf(main.get()).getNextStartedActivity();
        }
        assertNotNull("class not opened", classPage);
        VIPClassActivity home = Robolectric.buildActivity(VIPClassActivity.class, classPage).setup().get();
        RecyclerView posts = home.findViewById(R.id.rc_post_list);
        // posts may be null before the page binds it, hence the null checks inside the wait.
        assertTrue("no posts shown", waitFor(() -> posts != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2));
        AllQuestionTest.layOut(posts);
        TopicListAdapter adapter = (TopicListAdapter) posts.getAdapter();
        // Picks the row of post 9002 wherever it sits: child 0 when it is the adapter's first
        // item, otherwise child 1. This relies on the laid-out children following adapter order.
        LoginTestSupport.click(posts.getChildAt(adapter.getItem(0).getId() == 9002 ? 0 : 1));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Intents are consumed until the question detail page turns up, in the same way as for the
        // class page.
        while (open != null && !PasteDetailActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("question not opened", open);
        PasteDetailActivity page = Robolectric.buildActivity(PasteDetailActivity.class, open).setup().get();
        // The web view is created in code and has no id in the layout, so it is searched for in
        // the view tree.
        final WebView web = web(page.getWindow().getDecorView());
        assertTrue("page not loaded", waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String html;
        // The shadow web view only records the URL, so the HTML is read from that URL here. The \A
        // delimiter makes the Scanner return the whole stream as one token.
        try (Scanner source = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            html = source.useDelimiter("\\A").next();
        }
        // Captures the href of the element whose id is questionclosely, the follow-up link.
        Matcher link = Pattern.compile("id=\"questionclosely\" href=\"([^\"]+)\"").matcher(html);
        assertTrue("no 追问 link", link.find());
        // The link is given to the page's WebViewClient as if it had been tapped; the page then
        // starts the editor, whose intent is used next.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        QuestionActvity follow = Robolectric.buildActivity(QuestionActvity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) follow.findViewById(com.evdanix.community.R.id.et_question)).setText("乘以二以后还要再约分吗？");
        LoginTestSupport.click(follow.findViewById(com.evdanix.community.R.id.title_right_tv));
        // The latest toast is added to the message, so a refused send shows the reason.
        assertTrue("not sent: " + LoginTestSupport.lastToast(), waitFor(follow::isFinishing));

        // The teacher's 待回答 of the forum, as his class tab opens it.
        Intent waitingPage = new Intent(home, AllQuestionActivity.class).putExtra("bid", 301);
        AllQuestionActivity teacher = Robolectric.buildActivity(AllQuestionActivity.class, waitingPage).setup().get();
        // List 0 is the 待回答 tab of the teacher's page.
        final RecyclerView waiting = AllQuestionTest.list(teacher, 0);
        assertTrue("follow-up not listed", waitFor(() -> waiting.getAdapter().getItemCount() == 2));
        // Expects 2 items, with the follow-up at position 1 after the existing question.
        assertEquals("乘以二以后还要再约分吗？", AllQuestionTest.text(AllQuestionTest.layOut(waiting).findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    /** The page's web view (made by the page, not in its layout). */
    private static WebView web(View view) {
        // A depth-first search that returns the first WebView it finds, or null. Views that are
        // not ViewGroups end the loop at once.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
