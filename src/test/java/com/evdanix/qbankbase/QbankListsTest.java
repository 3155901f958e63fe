/*
 * Robolectric tests reach the question bank through its home screen and check it against a stub
 * server. They cover module start and login sync, subject switching, year and region paper
 * filters, a real paper locked behind sharing, a special practice, exam points, the chapter map,
 * the exam date and the skin. setUp resets the server and puts user 10001 on SKU 1, subject 11,
 * into the sessions the screens read. Screens are reached as a user would reach them: follow and
 * followView click, take the started intent from the shadow, check its target and build that
 * activity from it. layout sizes RecyclerViews by hand so rows have view holders before they are
 * read.
 */
package com.evdanix.qbankbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.ServerCodeManager;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.home.QbankHomeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterMapActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankPaperListActivity;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.util.ThemeManager;
import com.evdanix.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;

/**
 * The question bank from its home (the qbank://…/home link): module start and user sync, subjects,
 * paper lists with year and region filters, a special practice opened from its list, real papers
 * locked behind sharing, exam points, the chapter map, the exam date, day/night, and the qbank data
 * the home tab reads.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankListsTest {

    /**
     * Set fresh by every setUp; the tests only change or read its JSON data while holding a lock
     * on server.data.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Each test starts as user 10001 on SKU 1, subject 11 named "会计基础"; tests change these
        // (the subject switch sets 12, a login replaces the user), so they are set again every
        // time.
        server = LoginTestSupport.reset();
        Users user = new Users();
        user.setId(10001L);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        QBankSession.setSkuCode(1);
        QBankSession.setSubjectCode(11);
        QBankSession.setSubjectName("会计基础");
    }

    /** The start opens the qbank for the stand-in; a login hands user, SKU and VIP to it. */
    @Test
    public void startAndLoginSyncTheQuestionBank() {
        // resetServer(3) runs the module start: it sets server code 3, and, as the skin test
        // shows, applies the saved skin, which is day mode when none was saved.
        QBankSession.resetServer(3);
        assertEquals(3, ServerCodeManager.getServerCode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // Clears the SKU selection singleton and loads a one-direction tree whose only leaf has
        // skuId 1, so selectSku(1) has an entry to select.
        SkuSelectionManager.clearInstance();
        List<StudyDirectionSkuEntity> tree = new Gson().fromJson("[{\"id\":1,\"name\":\"会计\",\"childrenList\":["
                + "{\"id\":10,\"name\":\"初级会计\",\"childrenList\":[{\"id\":101,\"skuId\":1,\"name\":\"初级职称\"}]}]}]",
                new TypeToken<List<StudyDirectionSkuEntity>>() {
                }.getType());
        SkuSelectionManager.getInstance().replaceSkuTree(tree);
        SkuSelectionManager.getInstance().selectSku(1);
        // Login user 10021 carries a VIP entry for SKU 1 and is saved to both the session and the
        // login database before onLogin runs.
        UserInfoEntity info = new UserInfoEntity();
        info.setId(10021);
        info.setUsername("赵六");
        UserVipEntity vip = new UserVipEntity();
        vip.setSkuIds(Collections.singletonList(new UserVipEntity.SkuIdsBean(1, 1)));
        info.setUserVipEntity(vip);
        UserSession.getInstance().setUserInfo(info);
        UserLoginDao.insertUser(AppContextHolder.getContext(), info);

        // onLogin must replace setUp's user 10001 with 10021 and its name, keep SKU 1, and turn
        // the SKU 1 VIP entry into isVip true.
        UserSessionHelper.onLogin();
        assertEquals(10021, UserManager.getUserId());
        assertEquals("赵六", UserManager.getCurrentUser().getUsername());
        assertEquals(1, QBankSession.getSkuCode());
        assertTrue("VIP not handed to the question bank", UserManager.isVip());
    }

    /** The home lists the subject's real papers; the subject switcher reloads them. */
    @Test
    public void homeListsPapersAndSwitchesSubject() throws Exception {
        final QbankHomeActivity home = openHome();
        final RecyclerView list = home.findViewById(R.id.qbank_home_rv);
        // Subject 11's first load must show the 2018 Shanghai real paper and not subject 12's 2019
        // paper.
        assertTrue("papers not shown", LoginTestSupport.waitFor(() -> names(list).contains("2018年真题（上海卷）")));
        assertFalse(names(list).contains("2019年真题（财经法规）"));
        // Waits until the subjects are kept, since the switcher popup lists them.
        assertTrue("subjects not kept", LoginTestSupport.waitFor(() -> QbankUtils.loadSubjects(home) != null));

        home.findViewById(R.id.qbank_home_tv_subject).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView subjects = popup.getContentView().findViewById(R.id.qbank_pop_select_subject_rv);
        // Forced layout gives position 1, the second subject (code 12), a view holder to click.
        layout(subjects);
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(12, QBankSession.getSubjectCode());
        assertEquals("财经法规", ((TextView) home.findViewById(R.id.qbank_home_tv_subject)).getText().toString());
        // The reload must replace the list: the new subject's paper present and the old one gone.
        assertTrue("new subject's papers not shown", LoginTestSupport.waitFor(() -> names(list).contains("2019年真题（财经法规）")
                && !names(list).contains("2018年真题（上海卷）")));

        // The home tab's question-bank block reads the subjects and the statistics through QBankApiClient.
        final List<Object> got = new ArrayList<>();
        // Each callback adds one entry, so the first entry is a list on data and the string "none"
        // or "error" otherwise; a size of 2 means both of SKU 1's subjects.
        new com.evdanix.duiaapp.home.loader.HomePresenter().loadSubjects(home,
                sku1(),
                new com.evdanix.duiaapp.home.api.SkuLoadListener<Object>() {
                    public void onEmpty(duia.duiaapp.core.model.SingleSkuEntity item, int pos, boolean multi) { got.add("none"); }
                    public void onData(duia.duiaapp.core.model.SingleSkuEntity item, Object sub, int pos, boolean multi) { got.add(sub); }
                    public void onFailure(duia.duiaapp.core.model.SingleSkuEntity item, int pos, boolean multi) { got.add("error"); }
                });
        assertTrue("home subjects not read", LoginTestSupport.waitFor(() -> !got.isEmpty()));
        assertEquals(2, ((List<?>) got.get(0)).size());
        synchronized (server.data) {
            // One user paper for user 10001 with 1 right and 1 wrong, so the statistics for
            // subject 12 must show 2 done and a rate of 1 / 2 = 50.0.
            JsonObject done = new Gson().fromJson("{\"userPaperId\":9001,\"paperId\":1102,\"userId\":10001,\"paperState\":100,"
                    + "\"rightNumber\":1,\"wrongNumber\":1,\"usedTime\":60,\"scoreOrRate\":5}", JsonObject.class);
            server.data.getAsJsonObject("qbank").getAsJsonArray("userPapers").add(done);
        }
        // Cleared so waitFor waits for the statistics answer and does not see the subjects list
        // still in got.
        got.clear();
        new com.evdanix.duiaapp.home.loader.HomePresenter().loadTikuState(home, sku1(), 12,
                new com.evdanix.duiaapp.home.api.SkuLoadListener<Object>() {
                    public void onEmpty(duia.duiaapp.core.model.SingleSkuEntity item, int pos, boolean multi) { got.add("none"); }
                    public void onData(duia.duiaapp.core.model.SingleSkuEntity item, Object sub, int pos, boolean multi) { got.add(sub); }
                    public void onFailure(duia.duiaapp.core.model.SingleSkuEntity item, int pos, boolean multi) { got.add("error"); }
                });
        assertTrue("home statistics not read", LoginTestSupport.waitFor(() -> !got.isEmpty()));
        duia.duiaapp.core.model.TKStateEntity state = (duia.duiaapp.core.model.TKStateEntity) got.get(0);
        assertEquals(2, state.getUserTotalNum());
        assertEquals(50.0, state.getUserCorrectRate(), 0.01);
    }

    /** Real papers by year and region; a real paper stays locked when the share is refused. */
    @Test
    public void realPapersFilterByYearAndRegionAndStayLockedWithoutShare() throws Exception {
        // Adds the force-share online parameter on the server; init is called again so the manager
        // fetches it, and the test waits until QbankUtils reports it on.
        synchronized (server.data) {
            JsonObject param = new JsonObject();
            param.addProperty("paramName", "ONLINE_CONFIG_FORCE_SHARE_ENABLE");
            param.addProperty("paramValue", "true");
            server.data.getAsJsonArray("onlineParams").add(param);
        }
        // The app reads its parameters through the application it holds (AppContextHolder).
        OnlineConfigManager.getInstance().init(AppContextHolder.getContext());
        assertTrue(LoginTestSupport.waitFor(() -> QbankUtils.isForceShareEnabled()));

        QbankHomeActivity home = openHome();
        final QbankPaperListActivity papers = (QbankPaperListActivity) follow(home, R.id.qbank_home_entry_real, QbankPaperListActivity.class);
        final RecyclerView list = papers.findViewById(R.id.qbank_paper_list_rv);
        // Both real papers show before filtering, and the year and region filters become visible
        // only once the list has loaded.
        assertTrue(LoginTestSupport.waitFor(() -> names(list).contains("2019年真题（一）") && names(list).contains("2018年真题（上海卷）")));
        final View year = papers.findViewById(R.id.qbank_paper_list_tv_year);
        final View city = papers.findViewById(R.id.qbank_paper_list_tv_city);
        assertTrue(LoginTestSupport.waitFor(() -> year.getVisibility() == View.VISIBLE && city.getVisibility() == View.VISIBLE));

        // Only the 2018 paper passes the year filter; year is set back to the all row before the
        // region is picked, so the Beijing result is checked on its own.
        pick(year, "2018");
        assertTrue("year filter", LoginTestSupport.waitFor(() -> names(list).equals(Collections.singletonList("2018年真题（上海卷）"))));
        pick(year, "全部");
        pick(city, "北京");
        assertTrue("region filter", LoginTestSupport.waitFor(() -> names(list).equals(Collections.singletonList("2019年真题（一）"))));

        // A visible shade marks the locked paper; clicking it adds a share dialog fragment, and
        // executePendingTransactions makes it findable by its tag at once.
        View shade = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qbank_v_shade);
        assertEquals(View.VISIBLE, shade.getVisibility());
        shade.performClick();
        papers.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) papers.getFragmentManager().findFragmentByTag("share_real_dialog");
        assertNotNull("no share dialog", dialog);
        dialog.getView().findViewById(R.id.qbank_tv_share).performClick();
        // Idles the main looper 50 times with 20 ms sleeps, about one second, so any callback the
        // share click posts has run before the lock is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The unlock flag key is "whether_share" followed by SKU and subject, which string
        // concatenation makes "whether_share111" here; it must still be false.
        assertFalse("unlocked without a share", SpUtils.getBoolean(papers, "qbank-setting", "whether_share" + 1 + 11, false));
        // Rebinds and lays out the rows, so the shade shows the current lock state rather than the
        // first binding's.
        list.getAdapter().notifyDataSetChanged();
        layout(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qbank_v_shade).getVisibility());
    }

    /** A new special practice opens from its list (by its name) with its questions. */
    @Test
    public void specialPracticeOpensFromItsList() throws Exception {
        // Logs in through the login screen first, then follows the home's special-practice entry.
        LoginTestSupport.logInOnScreen("13800000001", "abc123");
        QbankPaperListActivity papers = (QbankPaperListActivity) follow(openHome(), R.id.qbank_home_entry_special, QbankPaperListActivity.class);
        final RecyclerView list = papers.findViewById(R.id.qbank_paper_list_rv);
        // One practice in the list; its random-practice button must open the answer screen with
        // two questions.
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        View practice = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qbank_tv_random_practice);
        QbankAnswerActivity answer = (QbankAnswerActivity) followView(papers, practice, QbankAnswerActivity.class);
        final ViewPager pager = answer.findViewById(R.id.qbank_answer_vp);
        assertTrue("practice not shown", LoginTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
    }

    /** Exam points with fire and children, by year; a point's sub-points with their stars. */
    @Test
    public void examPointsByYearWithStars() throws Exception {
        QbankExamPointActivity points = (QbankExamPointActivity) follow(openHome(), R.id.qbank_home_entry_points, QbankExamPointActivity.class);
        final RecyclerView list = points.findViewById(R.id.qbank_paper_list_rv);
        // Two points load; the first row must show its name, 2 children and a fire count of 1520.
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会计要素", ((TextView) first.findViewById(R.id.tv_ponit_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_child_count)).getText().toString());
        assertEquals("1520", ((TextView) first.findViewById(R.id.tv_fire_num)).getText().toString());

        final View year = points.findViewById(R.id.qbank_paper_list_tv_year);
        assertTrue(LoginTestSupport.waitFor(() -> year.getVisibility() == View.VISIBLE));
        // Picking 2018 leaves one point; clicking its row opens another QbankExamPointActivity
        // with its single sub-point and three star views.
        pick(year, "2018");
        assertTrue("year filter", LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        QbankExamPointActivity sub = (QbankExamPointActivity) followView(points, list.findViewHolderForAdapterPosition(0).itemView, QbankExamPointActivity.class);
        final RecyclerView subList = sub.findViewById(R.id.qbank_paper_list_rv);
        assertTrue(LoginTestSupport.waitFor(() -> subList.getAdapter().getItemCount() == 1));
        layout(subList);
        View row = subList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("所有者权益", ((TextView) row.findViewById(R.id.tv_lev3_name)).getText().toString());
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.ll_star)).getChildCount());
    }

    /** The chapter map opens the first practice and keeps the next one locked. */
    @Test
    public void chapterMapLocksUntilTheOneBeforeIsDone() throws Exception {
        QbankChapterMapActivity map = (QbankChapterMapActivity) follow(openHome(), R.id.qbank_home_entry_map, QbankChapterMapActivity.class);
        final RecyclerView list = map.findViewById(R.id.qbank_paper_list_rv);
        // Each of the two chapter rows holds its own RecyclerView of practices, which also needs a
        // forced layout before its rows can be clicked.
        assertTrue(LoginTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        layout(list);
        RecyclerView chapter = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_chapter);
        layout(chapter);
        // The second practice is locked: it shows the unlock toast and starts nothing.
        // getNextStartedActivity removes what it returns, so the null check shows that this click
        // queued no intent.
        chapter.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("需要解锁之前的题目", LoginTestSupport.lastToast());
        assertTrue(shadowOf(map).getNextStartedActivity() == null);
        // The first practice starts the answer screen with key "1106" and source 5.
        chapter.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(map).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("1106", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals(5, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
    }

    /** The exam date set on the home counts down there; day/night switches and is kept. */
    @Test
    public void examDateAndNightSkin() throws Exception {
        QbankHomeActivity home = openHome();
        home.findViewById(R.id.qbank_home_tv_exam_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect gathers the popup's NumberPickers depth first; the test takes the first three as
        // year, month and day.
        collect(popup.getContentView(), wheels);
        // Next year keeps the date in the future, so the home shows a countdown; it is stored
        // without zero padding, e.g. year Y+1 becomes "Y+1-1-1".
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        wheels.get(0).setValue(nextYear);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(1);
        popup.getContentView().findViewById(R.id.qbank_pop_set_exam_date_complete_tv).performClick();
        assertEquals(nextYear + "-1-1", SpUtils.getString(home, "1_EXAM_DATE", ""));
        assertTrue(((TextView) home.findViewById(R.id.qbank_home_tv_exam_date)).getText().toString().startsWith("距离考试还有"));

        // The skin toggle switches to night mode and skin type 1; forcing day mode and starting
        // the module again must bring night mode back from the saved skin.
        home.findViewById(R.id.qbank_home_tv_skin).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, ThemeManager.getInstance(home).getSkinType());
        // The next start applies the saved skin.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        QBankSession.resetServer(3);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    // ---- helpers ----

    /** The home as QbankNavigator opens it: the qbank://<host>:8888/home link resolves to it. */
    private static QbankHomeActivity openHome() {
        // Builds the deep link from the qbank_scheme_host string, port 8888 and the action package
        // name + "home"; resolveActivity checks the manifest maps it to QbankHomeActivity before
        // the activity is built from it.
        String host = RuntimeEnvironment.getApplication().getString(duia.duiaapp.duiacore.R.string.qbank_scheme_host);
        Intent link = new Intent(RuntimeEnvironment.getApplication().getPackageName() + "home", Uri.parse("qbank://" + host + ":8888/home"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("qbank home link not declared", info);
        assertEquals(QbankHomeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(QbankHomeActivity.class, link).setup().get();
    }

    /**
     * A SKU entity carrying only id 1, passed to the home presenter calls.
     */
    private static duia.duiaapp.core.model.SingleSkuEntity sku1() {
        duia.duiaapp.core.model.SingleSkuEntity sku = new duia.duiaapp.core.model.SingleSkuEntity();
        sku.setSkuId(1L);
        return sku;
    }

    private static Activity follow(Activity from, int viewId, Class<? extends Activity> target) {
        return followView(from, from.findViewById(viewId), target);
    }

    /**
     * The click must start an activity; getNextStartedActivity takes it off the shadow's queue, so
     * each intent is read once, and the target is built from it through setup.
     */
    private static Activity followView(Activity from, View view, Class<? extends Activity> target) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(target, next).setup().get();
    }

    /** Opens a filter and picks the row showing text. */
    private static void pick(View filter, String text) {
        // Rows come from the adapter's getView rather than the ListView's children, so they exist
        // without a layout pass; performItemClick uses the position as the id, and no matching
        // text throws.
        filter.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.qbank_pop_paper_list_filter_lv);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (text.equals(((TextView) row.findViewById(R.id.qbank_tv_year)).getText().toString())) {
                rows.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no filter row " + text);
    }

    private static List<String> names(RecyclerView list) {
        // Only rows that have a view holder after layout are named, so rows laid out beyond the
        // list's height are missing from the result.
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                names.add(((TextView) holder.itemView.findViewById(R.id.qbank_tv_test_paper_name)).getText().toString());
            }
        }
        return names;
    }

    private static void layout(RecyclerView list) {
        // Measures 1080 wide exactly and at most 4000 high, then lays out at the measured height
        // but never under 1920, e.g. a list measuring 600 is laid out 1920 high; the pass is done
        // twice.
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        }
    }

    /**
     * Depth-first walk that adds NumberPickers in view-tree order and does not look inside a
     * picker.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
