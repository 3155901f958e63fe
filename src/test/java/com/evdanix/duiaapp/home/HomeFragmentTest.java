/*
 * Tests HomeFragment against the shared TestServer. Each test starts from SKU 1 with no stored
 * bookings, then hosts the fragment in a bare activity, or opens the whole main screen after a
 * login. Results arrive asynchronously, so every check polls with waitFor until the lists, texts
 * and database rows reflect the server's data. A booking is checked on both sides: a row in the
 * local OpenClassesEntity table and the subscribeNum kept in server.data. Rows are clicked only
 * after the RecyclerView has been measured and laid out, because only then do its view holders
 * exist.
 */
package com.evdanix.duiaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.home.QbankHomeActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.LoginTestSupport;

/**
 * The home tab for SKU 1 of the stand-in server: its banner, today's open classes (one is booked
 * from its card), the recommended courses, the enrolment offers and the seasonal theme; a subject
 * chip and a course switch; the question bank opened from its block and continue line.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set before each test; subscribeNum reads the server's live JSON through it.
     */
    private StubServer server;

    @BeforeClass
    public static void serverUp() {
        // Before the application of a main-screen test reads the server's address.
        TestServer.ensureStarted();
    }

    /**
     * Runs before every test. Without the deleteAll, a booking left by an earlier test would
     * already be in the table, and the load checks below would pass without any click.
     */
    @Before
    public void skuOneChosen() throws Exception {
        server = TestServer.ensureStarted();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The native library directory is pointed at an existing path before Fresco.initialize
        // runs on the next line.
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().deleteAll();
        MainScreenSupport.chooseSku(1);
    }

    @Test
    public void theSkuSectionsAreShownAndAClassIsBooked() throws Exception {
        // homeTab commits with commitNow, so the view already exists here and the findViewById
        // calls below do not return null.
        final View root = homeTab().getView();
        final RecyclerView openClasses = (RecyclerView) root.findViewById(R.id.rlv_home_openclass);
        final RecyclerView courses = (RecyclerView) root.findViewById(R.id.rlv_home_recommend);
        final RecyclerView offers = (RecyclerView) root.findViewById(R.id.rlv_home_baoban);

        // Today's classes 7001 and 7002; recommended 3001 and 3002 (3004 is retired); offers 9001, 9002.
        assertTrue("open classes not shown", waitFor(() -> openClasses.getAdapter().getItemCount() == 2));
        // Each section gets its own wait of up to 20 seconds, and the failure message names the
        // section that did not arrive.
        assertTrue("courses not shown", waitFor(() -> courses.getAdapter().getItemCount() == 2));
        assertTrue("offers not shown", waitFor(() -> offers.getAdapter().getItemCount() == 2));
        assertTrue("banner not shown", waitFor(() -> root.findViewById(R.id.dv_home_banner).getVisibility() == View.VISIBLE));
        // The theme in force is stored (row 27) once its images are in place.
        assertTrue("theme not stored", waitFor(() ->
                DaoSessionHolder.getInstance().getDaoSession().getHomeThemeEntityDao().load(27L) != null));

        // Measuring with unspecified specs and laying out at 1080 by 1920 makes the RecyclerView
        // bind its rows. Without this, findViewHolderForAdapterPosition returns null.
        openClasses.measure(0, 0);
        openClasses.layout(0, 0, 1080, 1920);
        Thread.sleep(350);
        // Position 1 is class 7002, the second of today's two classes. Clicking its card books it.
        openClasses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ctl_home_openclass).performClick();
        assertTrue("booking not stored", waitFor(() ->
                DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().load(7002L) != null));
        // subscribeNum returns -1 while class 7002 is missing from the server data. So the wait
        // only ends once the server's count for that class is exactly 36.
        assertTrue("booking not counted", waitFor(() -> subscribeNum(7002) == 36));
    }

    // A subject chip gives the question-bank block its state, and switching to 英语四级
    // (no functions) from the course name clears the sections of the course before.
    @Test
    public void aSubjectChipAndACourseSwitchRefreshTheSections() throws Exception {
        HomeFragment fragment = homeTab();
        final View root = fragment.getView();
        final TextView state = (TextView) root.findViewById(R.id.tv_home_tiku_state);
        final RecyclerView chips = (RecyclerView) root.findViewById(R.id.rlv_home_tiku_subject);
        // All three conditions must hold in the same poll: two chips, the state text asking for a
        // subject, and the recommended section visible.
        assertTrue("no subject chips", waitFor(() -> chips.getAdapter().getItemCount() == 2
                && "请先选择科目".equals(state.getText().toString())
                && root.findViewById(R.id.ll_home_recommend).getVisibility() == View.VISIBLE));
        chips.measure(0, 0);
        chips.layout(0, 0, 1080, 300);
        Thread.sleep(350);
        // The click goes to the chip's v_replace child, not the row. Selecting the second subject
        // changes the state text to the no-record message.
        chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_replace).performClick();
        assertTrue("state not refreshed", waitFor(() -> "还没有做题记录，开始刷题吧".equals(state.getText().toString())));

        // Tapping the course name starts ChooseSkuActivity. Robolectric only records the intent,
        // so the test builds and sets up the activity from that intent itself.
        root.findViewById(R.id.tv_home_sku_name).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ChooseSkuActivity choose = Robolectric.buildActivity(ChooseSkuActivity.class, next).setup().get();
        tap(choose, "语言");
        tap(choose, "英语四级");
        // The fragment's own root is polled after the choice. The course switch must reach the
        // already shown fragment, which renames the course and hides all three sections.
        assertTrue("sections of the course before kept", waitFor(() -> "英语四级".contentEquals(((TextView) root.findViewById(R.id.tv_home_sku_name)).getText())
                && root.findViewById(R.id.ll_home_recommend).getVisibility() == View.GONE
                && root.findViewById(R.id.ll_home_openclass).getVisibility() == View.GONE
                && root.findViewById(R.id.ll_home_baoban).getVisibility() == View.GONE));
    }

    // After a login from the Me tab, the Home tab's question-bank block opens the
    // question-bank home, and its continue line (subject 会计基础 chosen) the paper it names.
    @Test
    @Config(application = TestDuiaApplication.class,
            instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
    public void theQuestionBankBlockAndItsContinueLineOpenTheQuestionBank() throws Exception {
        // Called before the main screen opens, so the Me-tab login that follows starts from the
        // reset state.
        LoginTestSupport.reset();
        ActivityController<MainActivity> screen = MainScreenSupport.open();
        MainActivity main = screen.get();
        MainScreenSupport.logInFromTheMeTab(screen, "13800000001", "abc123");
        main.findViewById(R.id.mtv_main_home).performClick();
        final RecyclerView chips = (RecyclerView) main.findViewById(R.id.rlv_home_tiku_subject);
        assertTrue("no subject chips", waitFor(() -> chips.getAdapter().getItemCount() == 2));
        chips.measure(0, 0);
        chips.layout(0, 0, 1080, 300);
        Thread.sleep(350);
        // Position 0 is the subject 会计基础. Choosing it makes the continue line name the last paper.
        chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_replace).performClick();
        final TextView line = (TextView) main.findViewById(R.id.tv_home_tiku_continue);
        assertTrue("no continue line", waitFor(() -> "继续做题：刷一刷：会计科目".equals(line.getText().toString())));

        line.performClick();
        Intent paper = MainScreenSupport.started(QbankAnswerActivity.class);
        // The started intent must carry the primary key and source extras checked here. The
        // default 0 only appears if the source extra is missing.
        assertEquals("1105", paper.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals(8, paper.getIntExtra("QBANK_PAPER_SOURCE", 0));
        // The block itself opens the question-bank home. Only the class of the started screen is
        // checked; the returned intent is not examined.
        main.findViewById(R.id.ll_home_tiku).performClick();
        MainScreenSupport.started(QbankHomeActivity.class);
    }

    /** Taps the list row (or view) that shows the text, once it is shown. */
    /** The Home tab in a plain host screen. */
    private static HomeFragment homeTab() {
        // A bare FragmentActivity built through setup is resumed, so the added fragment goes
        // straight to its resumed state.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Waits until a TextView with exactly this text is in the window, then climbs from it to the
     * first ancestor with a click listener. A label inside a list row therefore clicks the row.
     */
    private static void tap(Activity activity, String text) throws Exception {
        assertTrue(text + " not shown", waitFor(() -> withText(activity.getWindow().getDecorView(), text) != null));
        View row = withText(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Thread.sleep(350);
        row.performClick();
    }

    /**
     * Depth-first search in child order. It returns the first view whose whole text equals the
     * given text, or null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads while holding the server.data lock. Returns -1 when no open class has this id, so a
     * wait on a count keeps polling instead of failing with an exception.
     */
    private int subscribeNum(int id) {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonObject("home").getAsJsonArray("openClasses")) {
                JsonObject live = element.getAsJsonObject();
                if (live.get("id").getAsInt() == id) {
                    return live.get("subscribeNum").getAsInt();
                }
            }
        }
        return -1;
    }

    /**
     * Polls for up to 20 seconds. Each round idles the main looper so posted callbacks and UI
     * updates run, checks the condition, then sleeps 10 ms. A timeout returns false instead of
     * throwing, so the caller's assertTrue reports its own message.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
