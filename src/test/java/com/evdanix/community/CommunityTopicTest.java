/*
 * Runs three community flows under Robolectric against the StubServer's seeded data, all as
 * student 10001: opening and collecting a topic, writing a post, and listing my collections. Each
 * test logs in with loggedIn, starts a screen from the intent ActivityNavigator issues, acts on
 * it, and checks the server's JSON in server.data or a direct CommunityApi read. Only the first
 * test keeps its controller in a field for tearDown to destroy; the other two destroy their own
 * controllers at the end.
 */
package com.evdanix.community;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.answerquestion.collect.adapter.CollectAdapter;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Community: open a topic's detail (as MainActivity's "community" link does) and collect it;
 * write a post; list my collections.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTopicTest {

    /**
     * Set only by the topic-detail test so that tearDown can end that activity's lifecycle.
     */
    private ActivityController<PasteDetailActivity> controller;

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so the field is null for tests that never
        // assign it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static JsonObject topic(StubServer server, long id) {
        for (JsonElement element : server.data.getAsJsonObject("community").getAsJsonArray("topics")) {
            // Ids are compared as longs; the object returned is the server's own, so later reads
            // of it show the server's changes.
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no topic " + id);
    }

    /** Whether the view, or a view inside it, is a TextView showing the text. */
    private static boolean shows(View view, String text) {
        // contentEquals compares the characters whether the text is a String or styled text.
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

    /** The server, the image pipeline as the application starts it, and the seeded student 10001 logged in. */
    private static StubServer loggedIn() {
        StubServer server = LoginTestSupport.reset();
        // Fresco's static state outlives a single test, so it is initialized only once per JVM.
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader needs the directory of the app's native libraries, which a test app lacks.
            ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
            app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // No admin id is set, so this user stays a plain student.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(10001);
        user.setUsername("zhangsan");
        user.setType(0);
        UserSession.getInstance().saveUserInfo(user);
        return server;
    }

    /**
     * Opens topic 9001 from the navigator's intent, checks that it is read and shown, and collects
     * it.
     */
    @Test
    public void aTopicOpensAndIsCollected() throws Exception {
        final StubServer server = loggedIn();
        final JsonObject topic = topic(server, 9001);
        final int views = topic.get("viewNum").getAsInt();

        ActivityNavigator.getInstance().openPasteDetail(RuntimeEnvironment.getApplication(), 9001);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PasteDetailActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(PasteDetailActivity.class, next).setup();
        final PasteDetailActivity activity = controller.get();

        // The detail is fetched from the server (a read counts a view) and shown.
        assertTrue(waitFor(() -> topic.get("viewNum").getAsInt() == views + 1));
        final String title = activity.getString(R.string.pastedetail);
        // The title bar view is searched together with its children, because the title may sit in
        // a nested TextView.
        assertTrue(waitFor(() -> shows(activity.findViewById(R.id.tv_detail_titlebar), title)));

        click(activity.findViewById(R.id.sd_detail_collect));

        // A count of exactly 1 relies on topic 9001 being seeded with no collections.
        assertTrue(waitFor(() -> topic.get("collectNum").getAsInt() == 1));
        // Every collect record is scanned, and the flag is set if any one joins topic 9001 with
        // user 10001.
        boolean kept = false;
        for (JsonElement element : server.data.getAsJsonObject("community").getAsJsonArray("collects")) {
            JsonObject collect = element.getAsJsonObject();
            kept |= collect.get("topicId").getAsLong() == 9001 && collect.get("userId").getAsLong() == 10001;
        }
        assertTrue(kept);
        assertTrue(waitFor(() -> "1".contentEquals(((TextView) activity.findViewById(R.id.tv_detail_collect_red)).getText())));
    }

    /** Write a post from a forum's post bar; it is kept and listed first in the forum. */
    @Test
    public void aWrittenPostIsListedInItsForum() throws Exception {
        final StubServer server = loggedIn();
        // The version the app sends with (and signs into) the post, as an installed build has.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "4.3.1";
        // The topics array is the server's live one, so its size grows when the post is stored.
        final JsonArray topics = server.data.getAsJsonObject("community").getAsJsonArray("topics");
        final int before = topics.size();

        // Forum 301 is the forum whose list is read back below; the other arguments are as the
        // post bar passes them.
        ActivityNavigator.getInstance().openPost(RuntimeEnvironment.getApplication(), 501, 301, 10001, 0, 0, 0, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class, next).setup();
        PostActivity activity = post.get();
        String content = "第四章的练习题我整理了一份详细的解题思路，每一步都写清楚了，欢迎大家一起讨论补充。";
        ((EditText) activity.findViewById(R.id.et_title)).setText("第四章练习题思路");
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);

        // The right-hand title button sends the post.
        click(activity.findViewById(R.id.title_right_tv));

        // The last toast is put in the failure message so that a refused post shows why.
        assertTrue("not written; last toast: " + LoginTestSupport.lastToast(), waitFor(() -> topics.size() == before + 1));
        // The new topic is appended at the end; with 4 topics before, it is the one at index 4.
        JsonObject written = topics.get(before).getAsJsonObject();
        assertEquals("第四章练习题思路", written.get("title").getAsString());
        assertEquals(content, written.getAsJsonObject("topicContent").get("content").getAsString());
        assertEquals(10001, written.get("creator").getAsLong());
        // The post activity is ended here because tearDown only ends the controller field.
        post.pause().stop().destroy();

        // The forum's list (as the community home asks for it) now starts with the new post.
        BaseModel<List<HomePageTopicsBean>> page = MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getHomePageTopics(0L, 10, 301L, 10001L, 0).blockingFirst();
        // Page 0 of up to 10 topics in forum 301, read as user 10001, must start with the post
        // just written.
        assertEquals(written.get("id").getAsLong(), page.getResInfo().get(0).getId());
    }

    /** "my collections" (as MainActivity's and the menu's links open it) lists a collected topic under its day. */
    @Test
    public void myCollectionsListACollectedTopic() throws Exception {
        StubServer server = loggedIn();
        // The topic is collected straight through the API, and state 0 confirms it was stored
        // before the screen opens.
        assertEquals(0, MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .collect(9002, 10001, 0).blockingFirst().getState());

        ActivityNavigator.getInstance().openMyCollects(RuntimeEnvironment.getApplication(), 10001, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // My collections is hosted by ReplyActivity, which shows the collections title.
        assertEquals(ReplyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ReplyActivity> replies = Robolectric.buildActivity(ReplyActivity.class, next).setup();
        ReplyActivity activity = replies.get();
        assertEquals(activity.getString(R.string.moremycollect), ((TextView) activity.findViewById(R.id.tv_replytitle)).getText().toString());

        final RecyclerView list = activity.findViewById(R.id.rv_answerquestion);
        // The list must reach exactly two entries: one for the day and one for the topic.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        CollectAdapter adapter = (CollectAdapter) list.getAdapter();
        // The type-1 entry comes first and the type-0 entry, which carries the topic's title,
        // comes after it.
        assertEquals(1, adapter.getItem(0).getType());
        assertEquals(0, adapter.getItem(1).getType());
        assertEquals(topic(server, 9002).get("title").getAsString(), adapter.getItem(1).getTitle());
        // The activity is ended directly since it is not held in the controller field.
        replies.pause().stop().destroy();
    }
}
