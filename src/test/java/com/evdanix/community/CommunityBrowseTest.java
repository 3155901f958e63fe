/*
 * Robolectric tests that drive the class home and the community screens against a stub server
 * running in the same JVM, whose JSON data the tests seed and change directly. Each test begins
 * with logIn or logInVip. These reset the server through start, take deep copies of the community
 * and communityForums objects, and empty the app's DataCache directory. restoreData puts the
 * copies back after every test. openHome goes from class 501's home to the community home through
 * the forum row. From there, started builds each screen that a click launched, from the launching
 * intent. The other helpers read list counts and topic ids from adapters, call
 * SmartRefreshLayout's private listeners by reflection, and pump the main looper.
 */
package com.evdanix.community;

import static duia.duiaapp.login.LoginTestSupport.click;
import static duia.duiaapp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.answerquestion.entity.MyTopicBean;
import com.evdanix.community.ui.base.holder.TopicListAdapter;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.home.model.HomeDataModel;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.ui.solution.view.SolutionActivity;
import com.evdanix.community.ui.sub.view.SubForumHomeActivity;
import com.evdanix.community.ui.watch.view.TheyWatchActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;

/**
 * Browsing the class community, entered from the class home's forum row: the community
 * home with its header, pinned and latest topics (paged), advert and notice; the closing notice and
 * the lock; the notice's page and click count; the advert's page; a sub-forum; the featured,
 * best-solution, new Q&A and most-viewed lists; a row's collect star; 我的收藏 (class tab) and 我的帖子
 * (community tab) from the home's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityBrowseTest {

    /**
     * Set by start; stays null when a test fails before it logs in, which is why restoreData
     * checks it.
     */
    private StubServer server;
    /** The community data as seeded, put back after each test (the server lives as long as the JVM). */
    private JsonObject community;
    /**
     * The forums object as seeded (forums, child forums, pinned entries, notices), kept and
     * restored the same way as community.
     */
    private JsonObject communityForums;

    @After
    public void restoreData() {
        // Skipped when no test reached start, so no null snapshot is written into the server data.
        if (server != null) {
            // Both objects are replaced whole, under the same lock the tests use when they add to
            // server.data. The next start then copies the seeded values, not this test's
            // additions.
            synchronized (server.data) {
                server.data.add("community", community);
                server.data.add("communityForums", communityForums);
            }
        }
    }

    /** Starts the server and logs in zhangsan (user 10001, a student of class 501, whose forum is 301) on the login screen. */
    private void logIn() throws Exception {
        // The server must be reset before the on-screen login, because the login screen talks to
        // it.
        start();
        LoginTestSupport.logInOnScreen("13800000001", "abc123");
    }

    /** Starts the server and logs in a VIP of course 1 in class 501 (user 10031, the test's own) on the login screen. */
    private void logInVip() throws Exception {
        start();
        // The VIP is added only when the server has no user 10031 yet, so the sku and class
        // entries are not added twice. Along with the user, the code adds a sku entry with skuId 1
        // and state 1, a classIds entry of 501, and a member row for class 501 in the banji data.
        if (LoginTestSupport.user(server, 10031) == null) {
            JsonObject vip = LoginFlowSupport.addServerUser(server, 10031, "13800000031", "vip2026", "小陈");
            vip.getAsJsonArray("skuIds").add(new Gson().fromJson("{\"skuId\":1,\"state\":1}", JsonObject.class));
            vip.getAsJsonArray("classIds").add(501);
            synchronized (server.data) {
                server.data.getAsJsonObject("banji").getAsJsonArray("members").add(new Gson().fromJson("{\"classId\":501,\"userId\":10031}", JsonObject.class));
            }
        }
        LoginTestSupport.logInOnScreen("13800000031", "vip2026");
    }

    /**
     * Shared setup for both login helpers: reset the server, take the snapshots, clear the file
     * cache, and make Fresco ready.
     */
    private void start() {
        server = LoginTestSupport.reset();
        // deepCopy matters: tests change the live objects in place, and a plain reference would
        // change the snapshot with them.
        community = server.data.getAsJsonObject("community").deepCopy();
        communityForums = server.data.getAsJsonObject("communityForums").deepCopy();
        // The app's file cache of earlier tests (it lives in the cache directory).
        File[] cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DataCache").listFiles();
        // listFiles returns null when the directory does not exist yet, so the loop falls back to
        // an empty array.
        for (File file : cached == null ? new File[0] : cached) {
            file.delete();
        }
        // Before Fresco is set up, the app's nativeLibraryDir is pointed at the cache directory,
        // which exists.
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // Fresco is set up once per JVM; this guard keeps later tests from initializing it a
        // second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /** The class home of class 501; its forum row opens the community home. */
    private CommunityHomeActivity openHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        final VIPClassActivity classHome = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        // The forum row becomes visible only after the class data has loaded, so it can't be
        // clicked before that.
        assertTrue(waitFor(() -> classHome.findViewById(R.id.rl_class_bbs).getVisibility() == View.VISIBLE));
        // Empties the queue of started activities, so that started() below picks up the community
        // home and not an earlier start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the class home opened by itself
        }
        click(classHome.findViewById(R.id.rl_class_bbs));
        final CommunityHomeActivity home = started(CommunityHomeActivity.class);
        // The header text appears only once the forum info has come back from the server.
        assertTrue("forum header not shown", waitFor(() -> "A1801班级圈".contentEquals(text(home, R.id.tv_info_class_txt))));
        return home;
    }

    /**
     * Takes the next started intent, checks that it names the expected activity, and builds and
     * sets up that activity from the intent so its extras reach it. The assertions fail the test
     * when nothing was started or when the wrong screen was started.
     */
    private static <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Reads one of SmartRefreshLayout's private fields by name ("loadmoreListener" or
     * "refreshListener"). Tests can then call the listener directly instead of acting out a drag
     * gesture.
     */
    private static Object listener(SmartRefreshLayout layout, String name) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Returns -1 while the list has no adapter, so a waitFor on an exact count keeps polling until
     * the adapter is set.
     */
    private static int count(Activity activity, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Reads the topic id from the adapter's data list, not from the views, so no layout pass is
     * needed. The cast assumes the list's adapter is a BaseRecyclerAdapter of HomePageTopicsBean.
     */
    private static long idAt(Activity activity, int id, int position) {
        return ((BaseRecyclerAdapter<HomePageTopicsBean, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).data.get(position).getId();
    }

    /**
     * The live object, not a copy: changes made through it show up in the server's next responses.
     */
    private JsonObject forums() {
        return server.data.getAsJsonObject("communityForums");
    }

    /**
     * Linear search through the live topics. A missing id fails the test with an AssertionError
     * that names the id.
     */
    private JsonObject topic(long id) {
        for (JsonElement element : server.data.getAsJsonObject("community").getAsJsonArray("topics")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no topic " + id);
    }

    /** Header counts, the pinned topic, the latest topics page by page, the advert and its page. */
    @Test
    public void homeShowsForumPinnedLatestPagedAndAdvert() throws Exception {
        logIn();
        JsonArray topics = server.data.getAsJsonObject("community").getAsJsonArray("topics");
        // Adds 11 copies of topic 9001 with ids 9101 to 9111 and highlight set to 0. With 9001
        // itself, the header then counts 12 articles. The other seeded topic gives the 1 question.
        for (int i = 1; i <= 11; i++) {
            JsonObject more = topic(9001).deepCopy();
            more.addProperty("id", 9100 + i);
            more.addProperty("title", "复习笔记 " + i);
            more.addProperty("highlight", 0);
            topics.add(more);
        }
        final CommunityHomeActivity home = openHome();
        assertEquals("12", text(home, R.id.tv_info_article_txt).toString());
        assertEquals("1", text(home, R.id.tv_info_question_txt).toString());
        // Only 9001 sits in the pinned list, even though its copies share its other fields.
        assertTrue(waitFor(() -> count(home, R.id.community_topinvitation_rc) == 1));
        assertEquals(9001, idAt(home, R.id.community_topinvitation_rc, 0));
        // The first page holds 10 topics, newest first, so the last added, 9111, comes at index 0.
        assertTrue(waitFor(() -> count(home, R.id.rc_community_newinvitation) == 10));
        assertEquals(9111, idAt(home, R.id.rc_community_newinvitation, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.in_community_post).getVisibility());
        // Runs pending main-looper work for a second before loading more, so the first page has
        // settled.
        idle(1000);

        // Load more: the page after the last one shown.
        SmartRefreshLayout refresh = home.findViewById(R.id.srl_community_refesh);
        ((OnLoadmoreListener) listener(refresh, "loadmoreListener")).onLoadmore(refresh);
        // 13 topics in all (11 copies, 9001 and the other seeded topic): the second page adds the
        // last 3, and the oldest, 9001, ends up at index 12.
        assertTrue(waitFor(() -> count(home, R.id.rc_community_newinvitation) == 13));
        assertEquals(9001, idAt(home, R.id.rc_community_newinvitation, 12));
        // The next start reads the cached list: it is still the first page.
        HomeDataModel next = new HomeDataModel(home);
        next.getClassBbsInfo(home.getIntent().getLongExtra("classId", 0), 10001);
        assertEquals(9111, next.getHomePageTopics(10001).get(0).getId());

        // The advert opens its page.
        assertTrue(waitFor(() -> home.findViewById(R.id.sd_community_advert).getVisibility() == View.VISIBLE));
        // Empties earlier starts, so the next started intent is the one the advert click makes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier starts
        }
        click(home.findViewById(R.id.sd_community_advert));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = web.getStringExtra("url");
        // The advert's page address is built from the server's base url, with the advert id 1 as a
        // query value.
        assertTrue(url, url.startsWith(server.url() + "wap/community/ad?id=1"));
        // Fetches that page from the stub server and checks that its body has the advert's title.
        assertTrue(get(url).contains("会计实务考前冲刺班"));
    }

    /** A forum closing within a week says so once and hides posting; a closed forum is locked. */
    @Test
    public void closingNoticeOnceAndLockFollowTheCloseDate() throws Exception {
        logIn();
        JsonObject forum = forums().getAsJsonArray("forums").get(0).getAsJsonObject();
        // A close date 3 days from now (3 × 24 × 3600 × 1000 = 259,200,000 ms ahead) falls within
        // the week that triggers the notice.
        forum.addProperty("closeDate", System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        final CommunityHomeActivity home = openHome();
        // The notice appears as the first fragment the home adds.
        assertTrue("no closing notice", waitFor(() -> !home.getSupportFragmentManager().getFragments().isEmpty()));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof DialogFragment);
        // Kept per forum (class type 3, forum 301), and the forum is still open.
        assertEquals("true", SpUtils.getString(home, "3showcloseCommunity301", ""));
        // The default of true makes this assertion fail unless false was actually stored for forum
        // 301.
        assertFalse(SpUtils.getBoolean(home, "communityLock301", true));

        // Shown once: the next visit has no notice.
        final CommunityHomeActivity again = openHome();
        // Waiting for the 2 latest topics makes sure the home has loaded. The idle second then
        // gives a late notice the chance to appear before the check that none did.
        assertTrue(waitFor(() -> count(again, R.id.rc_community_newinvitation) == 2));
        idle(1000);
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());

        // Closed yesterday: the forum is locked and nothing can be posted, here or in a list.
        forum.addProperty("closeDate", System.currentTimeMillis() - 24L * 3600 * 1000);
        final CommunityHomeActivity closed = openHome();
        // The default of false means this only passes once the lock has been stored as true.
        assertTrue(waitFor(() -> SpUtils.getBoolean(closed, "communityLock301", false)));
        // The featured list is opened from the closed forum's home, so its hidden posting bar
        // shows that the lock carries over to the lists.
        click(closed.findViewById(R.id.ll_choice_paste));
        ChoicePasteActivity list = started(ChoicePasteActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.in_community_post).getVisibility());
    }

    /** The notice opens its page, its click is counted and it is not offered again. */
    @Test
    public void noticeOpensItsPageAndCountsTheClick() throws Exception {
        logIn();
        final CommunityHomeActivity home = openHome();
        assertTrue("no notice", waitFor(() -> home.findViewById(R.id.tv_community_affiche).getVisibility() == View.VISIBLE));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier starts
        }
        click(home.findViewById(R.id.tv_community_affiche));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = web.getStringExtra("url");
        // The notice's page address is built from the server's base url, with pageTypeId 61 as a
        // query value.
        assertTrue(url, url.startsWith(server.url() + "wap/community/notice?pageTypeId=61"));
        assertTrue(get(url).contains("直播答疑"));
        final JsonObject notice = forums().getAsJsonArray("notices").get(0).getAsJsonObject();
        // The notice is the live server object, so the click count the app sends shows up in it;
        // the user's id is recorded next to the count.
        assertTrue(waitFor(() -> notice.get("clickNum").getAsInt() == 1));
        assertTrue(notice.getAsJsonArray("clickedBy").contains(new JsonPrimitive(10001)));
        assertEquals(View.GONE, home.findViewById(R.id.tv_community_affiche).getVisibility());

        // A new visit checks that the hidden notice stays hidden. The wait for the list makes sure
        // the home's data has arrived first.
        final CommunityHomeActivity again = openHome();
        assertTrue(waitFor(() -> count(again, R.id.rc_community_newinvitation) == 2));
        assertEquals(View.GONE, again.findViewById(R.id.tv_community_affiche).getVisibility());
    }

    /** A forum split into sub-forums lists them; one opens with its pinned and latest topics. */
    @Test
    public void subForumOpensWithItsTopics() throws Exception {
        logIn();
        JsonArray children = forums().getAsJsonArray("childForums");
        // Two sub-forums, 3011 and 3012, both under forum 301.
        for (int i = 1; i <= 2; i++) {
            JsonObject child = new JsonObject();
            child.addProperty("id", 3010 + i);
            child.addProperty("bbsId", 301);
            child.addProperty("name", i == 1 ? "课堂答疑" : "学习交流");
            children.add(child);
        }
        // Topic 9002 goes into the first sub-forum and 9001 into the second; the pin below places
        // 9001 at the top of 3012.
        topic(9002).addProperty("childBbsId", 3011);
        topic(9001).addProperty("childBbsId", 3012);
        JsonObject pin = new JsonObject();
        pin.addProperty("bbsId", 301);
        pin.addProperty("childBbsId", 3012);
        pin.addProperty("topicId", 9001);
        forums().getAsJsonArray("pinned").add(pin);

        final CommunityHomeActivity home = openHome();
        assertTrue(waitFor(() -> count(home, R.id.community_subforum_rc) == 2));
        // Once sub-forums exist, the label row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.in_community_label).getVisibility());
        // The latest topics are those of the first sub-forum.
        assertTrue(waitFor(() -> count(home, R.id.rc_community_newinvitation) == 1));
        assertEquals(9002, idAt(home, R.id.rc_community_newinvitation, 0));

        RecyclerView strip = home.findViewById(R.id.community_subforum_rc);
        // Waits until the strip has bound a row for position 1, the second sub-forum (3012),
        // before clicking it.
        assertTrue(waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null));
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        final SubForumHomeActivity sub = started(SubForumHomeActivity.class);
        // The sub-forum screen shows 9001 both as its one pinned topic and as its one latest
        // topic.
        assertTrue(waitFor(() -> count(sub, R.id.community_topinvitation_rc) == 1));
        assertTrue(waitFor(() -> count(sub, R.id.rc_community_newinvitation) == 1));
        assertEquals(9001, idAt(sub, R.id.rc_community_newinvitation, 0));
    }

    /** Featured, best-solution, new Q&A and most-viewed lists from the home's labels. */
    @Test
    public void topicListsFromTheLabels() throws Exception {
        logIn();
        final CommunityHomeActivity home = openHome();
        // The 2 latest topics confirm that the home has loaded before its labels are clicked.
        assertTrue(waitFor(() -> count(home, R.id.rc_community_newinvitation) == 2));

        click(home.findViewById(R.id.ll_choice_paste));
        final ChoicePasteActivity choice = started(ChoicePasteActivity.class);
        // The featured list holds only 9001 of the seeded topics.
        assertTrue(waitFor(() -> count(choice, R.id.rc_cell_list) == 1));
        assertEquals(9001, idAt(choice, R.id.rc_cell_list, 0));

        click(home.findViewById(R.id.ll_optimal_solutions));
        final SolutionActivity solution = started(SolutionActivity.class);
        assertTrue(waitFor(() -> count(solution, R.id.rc_cell_list) == 1));
        // The best-solution row carries its answer, read here through TopicListAdapter's data
        // list.
        HomePageTopicsBean answered = ((TopicListAdapter) ((RecyclerView) solution.findViewById(R.id.rc_cell_list)).getAdapter()).data.get(0);
        assertEquals(9002, answered.getId());
        assertEquals("第二步是把等式两边同时移项，再合并同类项。", answered.getAnswer().getContent());
        // Past the last page the footer says all is loaded; a pull to refresh starts at page 1 again.
        SmartRefreshLayout cells = solution.findViewById(R.id.srl_refesh_cell);
        ((OnLoadmoreListener) listener(cells, "loadmoreListener")).onLoadmore(cells);
        final TextView footer = (TextView) ((ViewGroup) solution.findViewById(R.id.footer_cell)).getChildAt(0);
        assertTrue(waitFor(() -> "全部加载完成".contentEquals(footer.getText())));
        ((OnRefreshListener) listener(cells, "refreshListener")).onRefresh(cells);
        // The refresh listener resets the footer text right away, so this is checked without
        // waiting.
        assertEquals("上拉加载更多", footer.getText().toString());

        click(home.findViewById(R.id.ll_question_answer));
        final QuestionAnswerActivity questions = started(QuestionAnswerActivity.class);
        assertTrue(waitFor(() -> count(questions, R.id.rc_cell_list) == 1));
        assertEquals(9002, idAt(questions, R.id.rc_cell_list, 0));

        // Giving 9002 40 views puts it ahead of 9001 in the most-viewed list, which 346 to 348
        // check.
        topic(9002).addProperty("viewNum", 40);
        click(home.findViewById(R.id.ll_they_watch));
        final TheyWatchActivity watch = started(TheyWatchActivity.class);
        assertTrue(waitFor(() -> count(watch, R.id.rc_cell_list) == 2));
        assertEquals(9002, idAt(watch, R.id.rc_cell_list, 0));
        assertEquals(9001, idAt(watch, R.id.rc_cell_list, 1));
    }

    /** A latest topic's star collects it, and the count beside the star follows. */
    @Test
    public void aRowsStarCollectsItsTopic() throws Exception {
        logIn();
        final CommunityHomeActivity home = openHome();
        assertTrue(waitFor(() -> count(home, R.id.rc_community_newinvitation) == 2));
        // Takes the id of the second row, so that the star is checked against that topic on the
        // server.
        final long id = idAt(home, R.id.rc_community_newinvitation, 1);
        // The list is laid out first so that a view holder exists at position 1 to click.
        final View row = layOut(home.findViewById(R.id.rc_community_newinvitation)).findViewHolderForAdapterPosition(1).itemView;
        click(row.findViewById(R.id.ll_collect));
        // The server's collect count on the topic goes to 1, which shows the request arrived.
        assertTrue("not collected", waitFor(() -> topic(id).get("collectNum").getAsInt() == 1));
        // The count next to the star in the same row must then read 1.
        assertTrue(waitFor(() -> "1".contentEquals(((TextView) row.findViewById(R.id.tv_bottom_collect)).getText())));
    }

    /** 我的收藏 from the home's menu: the class tab lists the topics the user collected. */
    @Test
    public void myCollectionsClassTabListsTheCollectedTopic() throws Exception {
        logInVip();
        // The collection is made straight through the API for user 10031 before the screen opens.
        // blockingFirst waits for the server's answer.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).collect(9002, 10031, 0).blockingFirst();
        final ReplyActivity mine = fromMenu(openHome(), 1);
        // The view is looked up on each poll because the list may not exist yet. The screen shows
        // 2 entries, and the collected topic is the one at index 1.
        assertTrue("collections not shown", waitFor(() -> mine.findViewById(R.id.rv_mycollect) != null && count(mine, R.id.rv_mycollect) == 2));
        RecyclerView list = mine.findViewById(R.id.rv_mycollect);
        assertEquals(9002, ((CollectBean) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).data.get(1)).getId());
    }

    /** 我的帖子 from the home's menu: the community tab lists the user's forum topics. */
    @Test
    public void myPostsCommunityTabListsTheUsersTopics() throws Exception {
        logInVip();
        synchronized (server.data) {
            // Adds a topic of user 10031 to the server's bangTopics list under "me", under the
            // data lock.
            server.data.getAsJsonObject("me").getAsJsonArray("bangTopics").add(new Gson().fromJson("{\"id\":531,\"userId\":10031,"
                    + "\"groupId\":1,\"title\":\"会计基础学习计划\",\"date\":\"2026-03-01\",\"collectors\":[],\"replies\":[]}", JsonObject.class));
        }
        final ReplyActivity mine = fromMenu(openHome(), 0);
        // The community tab must be picked before the list shows the user's forum topics.
        click(mine.findViewById(R.id.rb_shequ));
        assertTrue("posts not shown", waitFor(() -> count(mine, R.id.rv_answerquestion) == 2));
        RecyclerView list = mine.findViewById(R.id.rv_answerquestion);
        // The added topic is the entry at index 1 of the 2.
        assertEquals("会计基础学习计划", ((MyTopicBean) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).data.get(1)).getMyTopic().getTitle());
    }

    /** The screen that row of the home's more menu (title bar, right) opens. */
    private static ReplyActivity fromMenu(CommunityHomeActivity home, int row) throws Exception {
        // The click opens a popup window; its content holds the menu list.
        click(home.findViewById(R.id.title_right_iv));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_functionpop);
        // The menu is laid out so that a view holder exists for the row to click.
        click(layOut(menu).findViewHolderForAdapterPosition(row).itemView);
        return started(ReplyActivity.class);
    }

    /**
     * Measures with a zero spec, then lays the list out at 1080 × 1920, so its rows are bound and
     * findViewHolderForAdapterPosition returns holders.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Runs the main looper every 10 ms until the given real time has passed, so delayed posts and
     * late callbacks get to run.
     */
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The "\\A" delimiter makes next() return the whole response body as one token. On an empty
     * body, next() throws.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
