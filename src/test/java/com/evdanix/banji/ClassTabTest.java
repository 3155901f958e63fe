/*
 * Checks the class tab in two ways: the InClassFragment hosted alone in a plain FragmentActivity,
 * and the whole main screen through login, roll-card redirect and logout. State carries between
 * steps through the server's JSON data, the default EventBus and the local DAO cache. Server data
 * is changed under its lock, and the main activity's lifecycle is stepped by hand while other
 * activities take over.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.ui.myclass.presenter.ClassPresenter;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.banji.ui.rollcard.view.RollForClassActivity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.duiaapp.me.UserSettingActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import duia.duiaapp.core.event.VipClassEvent;
import duia.duiaapp.core.dialog.LoginOutDialog;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;

/**
 * The class tab of the main screen lists the logged-in student's classes from the stand-in server,
 * keeps them as the local class cache, and a tap on a class asks the host to open its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {

    /** Before the application starts: its start reads the server's address. */
    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    @Test
    public void classTabListsTheStudentsClassesAndOpensOne() throws Exception {
        // The returned server is not needed here: this test checks only the list, the local cache
        // and the open request.
        BanjiTestSupport.logInStudent();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment fragment = new InClassFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_myclass);

        // The class tab's banners (slot 11), the shortcut header, then the one class of user 10001.
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Nothing draws under Robolectric, so the list is measured and laid out by hand at
        // 1080x1920. Without this, findViewHolderForAdapterPosition finds no bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 2 is the class row, after the banners at 0 and the shortcut header at 1.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("会计实务VIP班-A1801",
                ((TextView) row.findViewById(R.id.tv_myclass_classname)).getText().toString());
        // The cache must hold exactly one class, matching the single class row in the list.
        assertEquals(1, DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().loadAll().size());

        row.findViewById(R.id.ll_content_layout).performClick();
        // The tap posts a sticky VipClassEvent instead of starting an activity. Because it is
        // sticky, it can be read back after it was posted.
        assertTrue("no open request", waitFor(() -> EventBus.getDefault().getStickyEvent(VipClassEvent.class) != null));
        VipClassEvent event = EventBus.getDefault().getStickyEvent(VipClassEvent.class);
        assertNotNull(event);
        assertEquals(501, event.getClassId());
    }

    /**
     * On the open main screen a student logs in from the Me tab: the class tab then lists the class
     * and, the roll card unfilled, asks for it; after a logout from the settings it lists none.
     */
    @Test
    @Config(application = TestDuiaApplication.class,
            instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
    public void theClassTabFollowsLoginAndLogoutOnTheOpenMainScreen() throws Exception {
        // The controller is kept so the main activity can later be paused, stopped and restarted
        // by hand.
        ActivityController<MainActivity> main = BanjiTestSupport.openMainScreen();
        StubServer server = TestServer.ensureStarted();
        // This holds a reference to the member object inside server.data, so the addProperty calls
        // below change the server's own data.
        JsonObject member = server.data.getAsJsonObject("banji").getAsJsonArray("members").get(0).getAsJsonObject();
        synchronized (server.data) {
            // A fill of 0 is the state in which the tap below opens the roll card instead of the
            // class.
            member.addProperty("fill", 0);
        }
        MainScreenSupport.logInFromTheMeTab(main, "13800000001", "abc123");
        InClassFragment tab = BanjiTestSupport.classTab(main.get(), InClassFragment.class);
        View row = BanjiTestSupport.firstClass(tab);
        // The presenter is a private field, read by reflection. Waiting until its fill is 0 makes
        // sure the tap happens after the fill state has arrived.
        Field presenter = InClassFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        assertTrue("fill state not read", waitFor(() -> ((ClassPresenter) presenter.get(tab)).getFill() == 0));
        LoginFlowSupport.tap(row);
        assertEquals(RollForClassActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.data) {
            // Set back to 1, so that code running later in this JVM sees the server data as it
            // was.
            member.addProperty("fill", 1);
        }

        LoginFlowSupport.tap(main.get().findViewById(R.id.mtv_main_me));
        LoginFlowSupport.tap(main.get().findViewById(R.id.rl_me_setting));
        // The main activity is paused and stopped, as it would be with the settings page in front
        // of it.
        main.pause().stop();
        // The settings page is built from the intent the main activity recorded when the settings
        // row was tapped.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        LoginFlowSupport.tap(settings.findViewById(R.id.act_setting_login_out));
        for (Fragment dialog : settings.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof LoginOutDialog) {
                // The right button of the logout dialog confirms the logout.
                dialog.getView().findViewById(R.id.tv_dialog_right).performClick();
            }
        }
        // The settings page finishing is taken as the sign that the logout is done.
        assertTrue("not logged out", waitFor(settings::isFinishing));
        // Restarting and resuming the main activity lets the class tab reload for the logged-out
        // user.
        main.restart().resume();
        final RecyclerView none = (RecyclerView) BanjiTestSupport.classTab(main.get(), InClassFragment.class)
                .getView().findViewById(R.id.rv_myclass);
        // Two items means only the banners and the shortcut header are left, with no class rows.
        assertTrue("classes still listed", waitFor(() -> none.getAdapter().getItemCount() == 2));
    }
}
