/*
 * Runs the topic-detail screens under Robolectric against the StubServer's seeded data. Each test
 * logs a user in with loggedIn, opens a screen through the app's own navigator or links, acts on
 * its views, and then checks up to three things: the server's JSON in server.data, the views, and
 * a fresh read through CommunityApi. The WebView here only records the URL it was asked to load.
 * So page content is checked by fetching that URL over HTTP and searching the HTML, and page links
 * are followed by passing their href to the WebView client's shouldOverrideUrlLoading.
 * Asynchronous results are awaited with waitFor around a condition.
 */
package com.evdanix.community;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.ui.learningrecord.view.LearnRecordFragment;
import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.detail.view.ReplyDetailActivity;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerActivity;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.duiba.kjb_lib.activity.ShowImageArrayActivity;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Community topic detail: the topic's H5 page from the learning-record link, like and
 * collect, the same-question mark in a list, comments and replies in a thread, share and copy link, full-screen
 * images, deleting a post and a follow-up question, and a teacher closing and opening the discussion. Seeded in
 * server-data.json "communityDetail" (forum 302, its teacher 90002).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {

    /** A forum record's jump://pasteDetail link opens the topic; its H5 page shows it and ends the loading. */
    @Test
    public void topicDetailOpensFromTheRecordLink() throws Exception {
        StubServer server = loggedIn(10001, 0);
        // topic returns the server's own JSON object for the topic, so later reads of it show
        // whatever the server has since changed in it.
        JsonObject topic = topic(server, 9802);
        int views = topic.get("viewNum").getAsInt();
        BbsRecordBean record = new BbsRecordBean();
        record.setId(9802);
        // The record only needs its id for the jump; the fragment is never attached to an
        // activity.
        new LearnRecordFragment().jumpToPasteDetail(RuntimeEnvironment.getApplication(), record);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is resolved through the package manager instead of read from its
        // component, so the check holds however the intent names its target.
        assertEquals(PasteDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        PasteDetailActivity activity = Robolectric.buildActivity(PasteDetailActivity.class, next).setup().get();

        WebView web = web(activity);
        // Opening the detail must both count one view on the server (a detail read) and hand a URL
        // to the WebView before the page is checked.
        assertTrue(waitFor(() -> topic.get("viewNum").getAsInt() == views + 1 && shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("topicId=9802"));
        // The page HTML is fetched from the server directly, because the WebView does not load it.
        String html = fetch(url);
        assertTrue(html.contains("分享一个整理错题的方法"));
        assertTrue(html.contains("这个方法不错，我也准备试试按知识点分类。"));
        // The WebView never reports the load itself, so the test calls onPageFinished, which must
        // hide the loading spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.progressLoading).getVisibility());
    }

    /** Like, collect and uncollect on the detail's bar; the next read returns the same counts. */
    @Test
    public void likeAndCollectAreWhatTheNextReadReturns() throws Exception {
        StubServer server = loggedIn(10001, 0);
        JsonObject topic = topic(server, 9802);
        int likes = topic.get("upNum").getAsInt();
        PasteDetailActivity activity = open(9802);

        click(activity.findViewById(R.id.sd_detail_favour));
        assertTrue(waitFor(() -> topic.get("upNum").getAsInt() == likes + 1));
        // text returns a CharSequence, so contentEquals compares its characters whatever the
        // concrete type; with upNum 5 the orange count must read "6".
        assertTrue(waitFor(() -> String.valueOf(likes + 1).contentEquals(text(activity, R.id.tv_detail_favour_orange))));
        click(activity.findViewById(R.id.sd_detail_collect));
        // Seeing "1" after a single collect relies on the seeded topic having no collections.
        assertTrue(waitFor(() -> "1".contentEquals(text(activity, R.id.tv_detail_collect_red))));
        click(activity.findViewById(R.id.sd_detail_collect));
        // Collecting a second time undoes the first, so the server count returns to 0 and the red
        // count is hidden rather than showing 0.
        assertTrue(waitFor(() -> topic.get("collectNum").getAsInt() == 0
                && activity.findViewById(R.id.tv_detail_collect_red).getVisibility() == View.GONE));

        // A separate API read as user 10001 proves the changes were stored, including this user's
        // own praise and collect flags.
        HomePageTopicsBean read = api().getTopicDetail(9802, 10001, 0).blockingFirst().getResInfo();
        assertEquals(likes + 1, (int) read.getUpNum());
        assertEquals(1, (int) read.getIsPraise());
        assertEquals(0, (int) read.getCollectNum());
        assertEquals(0, (int) read.getIsCollect());
    }

    /** Opened offline with nothing cached, the topic shows the error state; its retry once online shows the topic. */
    @Test
    public void anOfflineTopicShowsOnRetryOnceOnline() throws Exception {
        loggedIn(10001, 0);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // The online NetworkInfo is saved before it is cleared so that the retry below can restore
        // it.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the screen must show its retry button and never add a WebView.
        network.setActiveNetworkInfo(null);
        ActivityNavigator.getInstance().openPasteDetail(RuntimeEnvironment.getApplication(), 9802);
        ActivityController<PasteDetailActivity> detail = Robolectric.buildActivity(PasteDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View retry = detail.get().findViewById(R.id.button_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // web returns null when the window holds no WebView, which is how the offline state is
        // told apart.
        assertNull(web(detail.get()));

        network.setActiveNetworkInfo(online);
        click(retry);
        // web is searched again on each poll because the WebView only appears after a successful
        // retry.
        assertTrue("no topic page after the retry",
                waitFor(() -> web(detail.get()) != null && shadowOf(web(detail.get())).getLastLoadedUrl() != null));
        String url = shadowOf(web(detail.get())).getLastLoadedUrl();
        assertTrue(url, url.contains("topicId=9802"));
    }

    /** A student marks another's question as the same question in the new Q&A list. */
    @Test
    public void sameQuestionFromTheQuestionList() throws Exception {
        StubServer server = loggedIn(10001, 0);
        JsonObject topic = topic(server, 9804);
        int marks = topic.get("sameQuesNum").getAsInt();
        // Forum 302 is the seeded forum; the other arguments are passed as the list's callers pass
        // them.
        ActivityNavigator.getInstance().openQuestionAnswer(RuntimeEnvironment.getApplication(), 302, 0, 502, 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QuestionAnswerActivity list = Robolectric.buildActivity(QuestionAnswerActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_cell_list);
        // row only scans the children the RecyclerView has laid out, so the wait needs the adapter
        // filled first.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        View row = row(rows, "用定义法证明单调性时，作差以后一定要因式分解吗？");

        TextView same = row.findViewById(R.id.tv_samequestion);
        click(same);
        assertTrue(waitFor(() -> topic.get("sameQuesNum").getAsInt() == marks + 1));
        // The label gets "+" and the new count; with sameQuesNum 2 it must read the string's text
        // followed by "+3".
        String mark = list.getString(R.string.samequestion) + "+" + (marks + 1);
        assertTrue(waitFor(() -> mark.contentEquals(same.getText())));
        HomePageTopicsBean read = api().getTopicDetail(9804, 10001, 0).blockingFirst().getResInfo();
        assertEquals(marks + 1, (int) read.getSameQuesNum());
        assertEquals(1, (int) read.getIsSameQuestion());
    }

    /** A comment written in the detail's comment box is kept and listed on the reloaded page. */
    @Test
    public void aCommentShowsOnThePage() throws Exception {
        StubServer server = loggedIn(10001, 0);
        JsonObject topic = topic(server, 9804);
        int replies = topic.get("replyNum").getAsInt();
        PasteDetailActivity activity = open(9804);

        click(activity.findViewById(R.id.tv_review));
        // Clicking the review prompt must reveal the comment box before text can be typed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_comment_layout).getVisibility());
        String comment = "作差以后因式分解是为了判断符号，不一定非要分解。";
        ((EditText) activity.findViewById(R.id.et_comment_review)).setText(comment);
        click(activity.findViewById(R.id.tv_comment_submit));

        assertTrue(waitFor(() -> topic.get("replyNum").getAsInt() == replies + 1));
        // The comment box being cleared is the sign that the submit finished.
        assertTrue(waitFor(() -> text(activity, R.id.et_comment_review).length() == 0));
        // The last loaded URL is fetched again, so the comment must be in the server's HTML for
        // the topic page.
        assertTrue(fetch(shadowOf(web(activity)).getLastLoadedUrl()).contains(comment));
    }

    /** A comment's reply link opens its thread; a reply written there is listed in the thread. */
    @Test
    public void aReplyInACommentThread() throws Exception {
        // User 10003 replies here, a different user from the one in most tests.
        loggedIn(10003, 0);
        PasteDetailActivity activity = open(9802);
        WebView web = web(activity);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // The page's first link with id or class "reply" is intercepted by the client, which must
        // start ReplyDetailActivity for comment 1 instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(html, "reply"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("replyId", 0));
        ReplyDetailActivity thread = Robolectric.buildActivity(ReplyDetailActivity.class, next).setup().get();

        click(thread.findViewById(R.id.tv_review));
        String reply = "我是按章节分的，按知识点分确实更清楚。";
        ((EditText) thread.findViewById(R.id.et_comment_review)).setText(reply);
        click(thread.findViewById(R.id.tv_comment_submit));

        // As in the comment test, a cleared box marks a finished submit; the thread then reloads
        // its own WebView.
        assertTrue(waitFor(() -> text(thread, R.id.et_comment_review).length() == 0));
        String page = fetch(shadowOf(web(thread)).getLastLoadedUrl());
        // The thread page must still show the comment it belongs to as well as the new reply.
        assertTrue(page.contains("这个方法不错，我也准备试试按知识点分类。"));
        assertTrue(page.contains(reply));
    }

    /** Sharing a topic is refused by the share stand-in; a copied link opens the topic. */
    @Test
    public void shareIsRefusedAndTheLinkIsCopied() throws Exception {
        loggedIn(10003, 0);
        PasteDetailActivity activity = open(9802);
        click(activity.findViewById(R.id.title_right_iv));
        // The expected text comes from the share library's own resources, not this module's.
        String failed = RuntimeEnvironment.getApplication().getString(com.evdanix.library.share.R.string.duia_util_share_failed);
        assertTrue("share not refused", waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));

        WebView web = web(activity);
        // The page's "copyurl" link is intercepted, and the topic's URL must land on the system
        // clipboard.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(fetch(shadowOf(web).getLastLoadedUrl()), "copyurl"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied address is fetched to show it really serves this topic's page.
        assertTrue(fetch(copied).contains("分享一个整理错题的方法"));
        // After the copy a dialog fragment with a view must be showing.
        assertNotNull(dialog(activity));
    }

    /** A picture of the page opens the full-screen preview at that picture. */
    @Test
    public void imagesOpenFullScreen() throws Exception {
        loggedIn(10002, 0);
        PasteDetailActivity activity = open(9801);
        WebView web = web(activity);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // Each picture link has class "img"; group 1 captures its address.
        Matcher images = Pattern.compile("class=\"img\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(images.find());
        // The second find moves to the second picture, so group(1) below is that picture's
        // address.
        assertTrue(images.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, images.group(1));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowImageArrayActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> pictures = next.getStringArrayListExtra("imgUriArray");
        // All of the page's pictures are passed, not only the one clicked, so the preview can page
        // through them.
        assertEquals(2, pictures.size());
        ShowImageArrayActivity preview = Robolectric.buildActivity(ShowImageArrayActivity.class, next).setup().get();
        // The index reads "2/2" because the preview opens at the second of two pictures.
        assertEquals("2/2", text(preview, com.evdanix.duiba.kjb_lib.R.id.kjb_show_image_index).toString());
        // A PNG file starts with one non-ASCII byte, which UTF-8 decoding turns into a single
        // replacement character, so the letters PNG begin at offset 1.
        assertTrue(fetch(pictures.get(1)).startsWith("PNG", 1));
    }

    /** The author deletes a post (it is gone) and the unanswered follow-up question of a question. */
    @Test
    public void authorDeletesAPostAndAFollowUpQuestion() throws Exception {
        StubServer server = loggedIn(10001, 0);
        PasteDetailActivity post = open(9803);
        // tv_dialog_right is the dialog's right-hand button, pressed here to go through with the
        // delete.
        menu(post, R.string.delpaste);
        click(dialog(post).getView().findViewById(duia.duiaapp.duiacore.R.id.tv_dialog_right));
        assertTrue(waitFor(post::isFinishing));
        // Once deleted, the server answers a detail read with state -1, and the detail screen
        // finishes itself.
        assertEquals(-1, api().getTopicDetail(9803, 10001, 0).blockingFirst().getState());

        JsonObject question = topic(server, 9801);
        PasteDetailActivity detail = open(9801);
        menu(detail, R.string.deladdquestion);
        click(dialog(detail).getView().findViewById(duia.duiaapp.duiacore.R.id.tv_dialog_right));
        // Deleting the follow-up question leaves the topic's answers array with a single entry.
        assertTrue(waitFor(() -> question.getAsJsonArray("answers").size() == 1));
        HomePageTopicsBean read = api().getTopicDetail(9801, 10001, 0).blockingFirst().getResInfo();
        assertNull(read.getLastAddQuesId());
        // Text belonging to the deleted follow-up must be gone from the page the detail last
        // loaded.
        assertFalse(fetch(shadowOf(web(detail)).getLastLoadedUrl()).contains("区间端点"));
    }

    /** The forum's teacher closes the discussion (a student's comment is refused) and opens it again. */
    @Test
    public void teacherClosesAndOpensTheDiscussion() throws Exception {
        // Type 1 logs in user 90002 as a teacher, with the admin id set to the user id.
        StubServer server = loggedIn(90002, 1);
        JsonObject topic = topic(server, 9802);
        PasteDetailActivity activity = open(9802);
        menu(activity, R.string.offlimits);
        click(dialog(activity).getView().findViewById(duia.duiaapp.duiacore.R.id.tv_dialog_right));
        assertTrue(waitFor(() -> topic.get("allowReply").getAsInt() == 0));
        // A student's comment is posted straight through the API to forum 302 while replies are
        // closed.
        BaseModel<String> refused = api().postComment(9802, 0, 10003, 0, "android_n", "老师这个帖子还能讨论吗？", 302).blockingFirst();
        // State 203 is the server's refusal for a topic whose replies are closed.
        assertEquals(203, refused.getState());

        menu(activity, R.string.onlimits);
        click(dialog(activity).getView().findViewById(duia.duiaapp.duiacore.R.id.tv_dialog_right));
        assertTrue(waitFor(() -> topic.get("allowReply").getAsInt() == 1));
    }

    // ---- helpers ----

    /** The server, the image pipeline, and the user logged in: a student (type 0, id) or a teacher (type 1, admin id). */
    private static StubServer loggedIn(int id, int type) {
        // The server that LoginTestSupport.reset returns gives each test its data and is used to
        // inspect what the app sent.
        StubServer server = LoginTestSupport.reset();
        // Fresco keeps static state across tests in the same JVM, so it is initialized only the
        // first time.
        if (!Fresco.hasBeenInitialized()) {
            ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
            // Fresco's native loader needs a native library directory; the app's cache directory
            // is given because a test app has none.
            app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        // A teacher's admin id equals their user id; a student's admin id is 0.
        user.setAdminId(type == 1 ? id : 0);
        user.setUsername("u" + id);
        user.setType(type);
        // Saving the user into the session is what the screens and API calls read as the logged-in
        // user.
        UserSession.getInstance().saveUserInfo(user);
        return server;
    }

    private static CommunityApi api() {
        // The client is built by the same factory the app uses, so blockingFirst on its calls
        // reaches the same server.
        return MultiServiceFactory.createClassBbsService(CommunityApi.class);
    }

    /** Opens a topic's detail as the topic lists do, once its page is loaded. */
    private static PasteDetailActivity open(long topicId) throws Exception {
        ActivityNavigator.getInstance().openPasteDetail(RuntimeEnvironment.getApplication(), topicId);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PasteDetailActivity activity = Robolectric.buildActivity(PasteDetailActivity.class, next).setup().get();
        // Callers read the WebView's last loaded URL right away, so open only returns once one is
        // set.
        assertTrue(waitFor(() -> shadowOf(web(activity)).getLastLoadedUrl() != null));
        return activity;
    }

    /** Picks an entry of the title's "more" menu. */
    private static void menu(PasteDetailActivity activity, int label) throws Exception {
        click(activity.findViewById(R.id.title_right_iv));
        // The menu is a PopupWindow, taken as the latest one the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is measured 600 pixels wide and up to 2000 high, then laid out,
        // because it has not been laid out here and the RecyclerView would have no children for
        // row to scan.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView items = content.findViewById(R.id.rv_functionpop);
        click(row(items, activity.getString(label)));
    }

    /** The dialog fragment the activity shows. */
    private static DialogFragment dialog(PasteDetailActivity activity) throws Exception {
        // found is cleared on every poll so that fragments collected on earlier polls are not
        // counted twice.
        List<DialogFragment> found = new ArrayList<>();
        assertTrue(waitFor(() -> {
            found.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only dialog fragments that already have a view count, since callers look up
                // buttons in that view.
                if (f instanceof DialogFragment && f.getView() != null) {
                    found.add((DialogFragment) f);
                }
            }
            return !found.isEmpty();
        }));
        // The last match in the fragment manager's order is returned, taken as the dialog most
        // recently shown.
        return found.get(found.size() - 1);
    }

    /** The child of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are searched; a row scrolled out of view is not
        // found and fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // Text is compared with contentEquals so that styled text with the same characters still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static CharSequence text(android.app.Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static WebView web(android.app.Activity activity) {
        // The search covers the whole window from its decor view and returns null when there is no
        // WebView.
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        // The search goes depth first and returns the first WebView it meets.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first link of the page with that id or class. */
    private static String href(String html, String name) {
        // The link must carry its id or class attribute right before href; name goes into the
        // pattern as is, and the callers pass plain words.
        Matcher m = Pattern.compile("(?:id|class)=\"" + name + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue("no link " + name, m.find());
        return m.group(1);
    }

    private static JsonObject topic(StubServer server, long id) {
        for (JsonElement element : server.data.getAsJsonObject("community").getAsJsonArray("topics")) {
            // Ids are compared as longs; a missing topic fails the test rather than returning
            // null.
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no topic " + id);
    }

    private static String fetch(String address) throws Exception {
        // The stream is opened on the address and closed by try-with-resources even when the read
        // fails.
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until bytes arrive and returns -1 at the end, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole body is decoded as UTF-8 once, so a multibyte character split across two
            // 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
