/*
 * Drives each setting from the settings screen and checks its effect in shared preferences, in the
 * server's data, or in Robolectric's records of alarms, notifications, the clipboard and started
 * activities. Setup takes the server from LoginTestSupport.reset and clears the static easy-mode
 * flag; teardown logs out both the login manager and the user session. Most tests either build
 * UserSettingActivity directly or go through openFromSettings, which taps a row and builds the
 * activity from the intent that the row started. Clicks go through LoginTestSupport.click, while
 * tap waits 600 ms first, and both are followed by idling the main looper so that posted work
 * finishes before the checks.
 */
package com.evdanix.duiaapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import com.evdanix.chat.ChatSession;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.CourseVideoActivity;
import com.evdanix.duiaapp.home.HomeFragment;
import com.evdanix.duiaapp.me.receiver.NotifyAlarmReceiver;
import com.evdanix.living_sdk.living.LivingSDKBaseActivity;
import com.evdanix.logupload.LogUploader;
import com.evdanix.stubserver.StubServer;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.NavigationUtils;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evdanix.duiaapp.main.MainScreenSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import duia.duiaapp.core.dialog.LoginOutDialog;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.DbContract;
import duia.duiaapp.login.ui.userlogin.login.provider.LoginContentProvider;
import duia.duiaapp.login.ui.userinfo.ProfileTestSupport;

/**
 * The me tab's settings, each from the settings screen (UserSettingActivity) as the user
 * reaches it: log out, clear the cache, upload the logs, rate the app / easy mode, the study
 * reminder, the offline settings, the sister apps of About, the WeChat account, and the watch
 * history.
 *
 * The app's helpers keep the Application of the first test of the JVM (AppContextHolder), while
 * each test has its own Application and files. The reminder's alarm reads its settings through the
 * kept one, so the reminder test is named to run first; the log-out test opens the login store there.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    /**
     * Set in setUp for each test; the log-out and log-upload checks read its data under its lock.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = LoginTestSupport.reset();
        // The flag is static and outlives a test, and the rate test needs it false until the
        // fifteenth tap.
        LivingSDKBaseActivity.EASYMODEL = false;
    }

    @After
    public void logOut() {
        // Both holders are logged out, since logInAs sets only the session while the log-out and
        // history tests log in through the full login.
        LoginUserManager.getInstance().logout();
        UserSession.getInstance().logout();
    }

    // Switching the daily reminder back on from the time row, choosing 8:30, schedules the
    // daily alarm at 8:30, and the alarm shows the reminder notification.
    @Test
    public void alarmOfTheStudyReminderFollowsTheChosenTime() throws Exception {
        MsgSettingActivity screen = openFromSettings(R.id.act_user_setting_msg_rl, MsgSettingActivity.class);
        // The reminder's settings live in this file; the getBoolean defaults below are the
        // opposite of what is expected, so only a stored value can pass.
        SharedPreferences setting = RuntimeEnvironment.getApplication()
                .getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);

        // Tapping the switch row turns the reminder off.
        click(screen.findViewById(R.id.act_user_msg_setting_study_warn_rl));
        assertFalse(setting.getBoolean("WARN_EVERYDAY", true));
        // With the reminder off, the time row first asks to switch it on.
        click(screen.findViewById(R.id.act_user_msg_setting_study_warn_time_rl));
        // The first dialog asks to switch the reminder on; its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_posivite).performClick();
        // Runs the click's posted work before the preferences are read.
        idle();
        assertTrue(setting.getBoolean("WARN_EVERYDAY", false));

        // After that confirmation the newest dialog is the time picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) picker.findViewById(R.id.time_picker);
        time.setCurrentHour(8);
        time.setCurrentMinute(30);
        // The picker's button stores the time as hour and minute joined by a colon, "8:30" here,
        // and writes it into the time row.
        picker.findViewById(R.id.time_picker_btn).performClick();
        idle();
        assertEquals("8:30", setting.getString("WARN_TIME", null));
        assertEquals("8:30", ((TextView) screen.findViewById(R.id.act_user_msg_setting_warn_time)).getText().toString());

        // Read on the Application the helpers keep, because the alarm is scheduled through that
        // one and the test's own AlarmManager would hold nothing.
        AlarmManager alarms = (AlarmManager) AppContextHolder.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("no alarm scheduled", alarm);
        // The alarm repeats once per day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The first trigger lies within one day from now: at 9:00 it is 8:30 the next morning,
        // 23.5 hours ahead; at 8:00 it is 8:30 today.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);

        // The alarm goes off.
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        Intent fired = operation.getSavedIntent();
        assertEquals(NotifyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        Context context = operation.getSavedContext();
        new NotifyAlarmReceiver().onReceive(context, fired);
        // The reminder is looked up under notification id 1 in the saved context's notification
        // manager.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull("no reminder shown", shown);
        assertEquals(context.getString(R.string.warn_everyday), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // A logged-in user confirms the log-out dialog; the session ends here and on the server.
    @Test
    public void logOutEndsTheSessionHereAndOnTheServer() throws Exception {
        // The chat module's session, which the application's start opens (ChatSdkInitializer).
        ChatSession.init(RuntimeEnvironment.getApplication());
        // Registered before logging in so that the logout's clearing of the login store reaches a
        // provider in the kept Application.
        loginStoreInTheAppsApplication();
        ProfileTestSupport.addUser(server);
        ProfileTestSupport.logIn(ProfileTestSupport.PASSWORD);
        // The returned object is the server's own record, so the reads after the logout see the
        // changes the server made to it.
        JsonObject user = LoginTestSupport.user(server, ProfileTestSupport.USER_ID);
        assertTrue(user.get("online").getAsBoolean());
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.act_setting_login_out);
        // The log-out row is expected to be visible for a logged-in user.
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(logout);
        // The dialog's right button confirms the log-out.
        dialogView(settings, LoginOutDialog.class).findViewById(R.id.tv_dialog_right).performClick();

        // Both session holders must report logged out; either alone is not enough.
        assertTrue("not logged out", LoginTestSupport.waitFor(() -> !UserSession.getInstance().isLoggedIn()
                && !LoginUserManager.getInstance().isLogin()));
        assertTrue("screen not closed", LoginTestSupport.waitFor(settings::isFinishing));
        assertEquals("退出成功", LoginTestSupport.lastToast());
        // The server changed this record on its own thread, so it is read under the data lock:
        // online is false and lastDevice is removed.
        synchronized (server.data) {
            assertFalse(user.get("online").getAsBoolean());
            assertFalse(user.has("lastDevice"));
        }
    }

    // The cache dialog's confirm empties the cache directory and the size reads 0.0KB.
    @Test
    public void clearingTheCacheEmptiesTheCacheDir() throws Exception {
        // Writes 5000 zero bytes across two files, one of them in a subdirectory, so the shown
        // size is above zero and the delete must reach nested files.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(cache, "images/cover.jpg");
        image.getParentFile().mkdirs();
        write(image, 3000);
        write(new File(cache, "page.html"), 2000);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        final TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        // The size is filled in after the screen opens, so the test waits until it shows a KB
        // value.
        assertTrue(LoginTestSupport.waitFor(() -> size.getText().toString().endsWith("KB")));
        assertFalse("0.0KB".equals(size.getText().toString()));

        click(settings.findViewById(R.id.rl_cache_delete));
        dialogView(settings, TwoBtTitleContentDialog.class).findViewById(R.id.tv_dialog_right).performClick();

        assertTrue(LoginTestSupport.waitFor(() -> "0.0KB".equals(size.getText().toString())));
        assertFalse(image.exists());
        // The delete may remove the cache directory itself or leave it empty; both pass.
        assertTrue(!cache.exists() || cache.list().length == 0);
        assertEquals(settings.getString(R.string.cache_del_success), LoginTestSupport.lastToast());
    }

    // The log row packs the logs and the zip reaches the server's log store under the user's name.
    @Test
    public void logsAreUploadedToTheServer() throws Exception {
        // The uploaded zip's name ends with this user name.
        logInAs(10001, "zhangsan");
        // The log folder is the package name followed by a log directory, and the uploaded path
        // must start with it.
        String folder = RuntimeEnvironment.getApplication().getPackageName() + File.separator + "log";
        // As the application's start does (AppInitializer), with the app's Application.
        LogUploader.getInstance().init(AppContextHolder.getApplication(), folder, folder);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        click(settings.findViewById(R.id.user_setting_log_rl));
        // The toast comes at once, before the upload reaches the server.
        assertEquals("提交成功", LoginTestSupport.lastToast());

        // Waits for a record whose path ends with an underscore, the user name and ".zip".
        assertTrue("no log uploaded", LoginTestSupport.waitFor(() -> uploadedLog("_zhangsan.zip") != null));
        JsonObject log = uploadedLog("_zhangsan.zip");
        assertTrue(log.get("path").getAsString().startsWith(folder + File.separator));
        assertTrue(log.get("size").getAsInt() > 0);
        // A zip named demoMess.zip is also left in the uploader's log directory.
        assertTrue(new File(LogUploader.getInstance().logDir, "demoMess.zip").isFile());
    }

    // The rate row opens the app's page in the market; 15 taps on the version turn on easy mode.
    @Test
    public void rateOpensTheMarketAndFifteenTapsTurnOnEasyMode() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // Drains earlier starts so that the next call returns only what the rate row started.
        lastStartedByApp();
        click(settings.findViewById(R.id.user_setting_zan_rl));
        Intent market = lastStartedByApp();
        assertNotNull("market not opened", market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        View version = settings.findViewById(R.id.user_setting_verson_tv);
        // Taps 1 to 14 leave easy mode off; the fifteenth, below, turns it on.
        for (int tap = 1; tap < 15; tap++) {
            tap(version);
        }
        assertFalse(LivingSDKBaseActivity.EASYMODEL);
        tap(version);
        assertTrue(LivingSDKBaseActivity.EASYMODEL);
        assertEquals("便捷模式开启", LoginTestSupport.lastToast());
    }

    // Mobile-data caching on and auto cache off are kept and shown again on the next visit.
    @Test
    public void offlineSettingsAreKept() throws Exception {
        NetSettingActivity screen = openFromSettings(R.id.act_user_setting_net_rl, NetSettingActivity.class);
        // isEnabled serves as the on/off mark: mobile-data caching starts off and auto cache
        // starts on.
        assertFalse(screen.findViewById(R.id.act_user_net_setting_allow_img).isEnabled());
        assertTrue(screen.findViewById(R.id.act_user_net_setting_auto_img).isEnabled());

        click(screen.findViewById(R.id.allow_rl));
        click(screen.findViewById(R.id.auto_rl));

        SharedPreferences net = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SP_USER_NET_SETTING", Context.MODE_MULTI_PROCESS);
        assertTrue(net.getBoolean("NET_ALLOW", false));
        assertFalse(net.getBoolean("NET_AUTO", true));
        // A fresh screen reads the stored values again, so the marks show the changed settings.
        NetSettingActivity again = Robolectric.buildActivity(NetSettingActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.act_user_net_setting_allow_img).isEnabled());
        assertFalse(again.findViewById(R.id.act_user_net_setting_auto_img).isEnabled());
    }

    // A sister app of the About screen opens that app's market page.
    @Test
    public void sisterAppOfAboutOpensItsMarketPage() throws Exception {
        AboutActivity about = openFromSettings(R.id.user_setting_about_rl, AboutActivity.class);
        GridView grid = (GridView) about.findViewById(R.id.act_about_gv);
        // The grid lists six sister apps.
        assertEquals(6, grid.getAdapter().getCount());
        lastStartedByApp();
        // Clicks the third item, at position 2 with id 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent market = lastStartedByApp();
        assertNotNull("market not opened", market);
        assertEquals("market://details?id=com.evdanix.duiba", market.getDataString());
    }

    // The WeChat row copies the official account id and opens WeChat.
    @Test
    public void weChatAccountIdIsCopied() throws Exception {
        FollowWeChatActivity screen = openFromSettings(R.id.user_setting_weichat_rl, FollowWeChatActivity.class);
        // The row copies the id to the clipboard and starts an activity in the messaging app's
        // package.
        click(screen.findViewById(R.id.view_wechat_jump_group));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.getString(R.string.wechat_public_id),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent weChat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
    }

    // A lecture the user watched in the player (Home → recommended course → course list → player)
    // is listed with its course and chapter, and a tap plays it.
    @Test
    public void watchHistoryListsTheWatchedLectureAndATapPlaysIt() throws Exception {
        // This class runs with the manifest's application, so the directory that Fresco's native
        // loader reads is set here, and Fresco is started only if no earlier test started it.
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Points the video module's API addresses at the server's base URLs.
        VideoUtils.saveApiUrls(RuntimeEnvironment.getApplication(), AppEnvironment.getKetangBaseUrl() + "video/", null,
                AppEnvironment.getTuBaseUrl(), AppEnvironment.getKetangBaseUrl(), AppEnvironment.getKetangBaseUrl() + "video/");
        // The course is chosen first, then the user logs in on the login screen.
        MainScreenSupport.chooseSku(1);
        LoginTestSupport.logInOnScreen("13800000001", "abc123");
        // A bare FragmentActivity hosts HomeFragment; commitNow makes its views available at once.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView recommended = (RecyclerView) main.findViewById(R.id.rlv_home_recommend);
        assertTrue("courses not shown", LoginTestSupport.waitFor(() -> recommended.getAdapter().getItemCount() == 2));
        // A RecyclerView makes no view holders until it is measured and laid out, so each list
        // gets a 1080 by 1920 layout before a row is looked up.
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1080, 1920);
        tap(recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_video_view));
        // The course list is built from the intent the home tap started.
        CourseVideoActivity courses = Robolectric.buildActivity(CourseVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView courseList = (RecyclerView) courses.findViewById(R.id.rlv_course_video);
        assertTrue("course list not shown", LoginTestSupport.waitFor(() -> courseList.getAdapter().getItemCount() == 3));
        courseList.measure(0, 0);
        courseList.layout(0, 0, 1080, 1920);
        tap(courseList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_video_view));
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(courses).getNextStartedActivity()).setup();
        VideoView video = (VideoView) player.get().findViewById(com.evdanix.video.R.id.vv_video_player);
        assertTrue("1.1 not played", LoginTestSupport.waitFor(() -> shadowOf(video).getVideoURIString() != null));
        // Seeks to 150000 ms, two and a half minutes in, and pauses the player before the history
        // is opened.
        video.seekTo(150000);
        player.pause();

        CourseHistoryActivity history = Robolectric.buildActivity(CourseHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.course_his_lv);
        // The adapter may still be null until the history is loaded, so it is checked first.
        assertTrue("nothing listed", LoginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初级会计实务 精讲", ((TextView) row.findViewById(R.id.item_course_list_title)).getText().toString());
        assertEquals("第1部分/讲座1:1.1 会计的概念与目标", ((TextView) row.findViewById(R.id.item_course_list_dicshort)).getText().toString());

        row.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("player not opened", play);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The tap opens the player for lecture 300111 and stores course 3001 for the user.
        assertEquals(300111, play.getIntExtra(NavigationUtils.EXTRA_LECTURE_ID, 0));
        assertEquals(3001, UserVideoInfoStore.getInstance().getUserVideoInfo(RuntimeEnvironment.getApplication()).getCourseId());
    }

    /** Opens the settings screen, taps the row and builds the screen that the row starts. */
    private static <T extends FragmentActivity> T openFromSettings(int row, Class<T> screen) throws Exception {
        // Fails if the row starts nothing or starts a different activity than the one asked for.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings.findViewById(row));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The view of the dialog fragment of that type which the screen shows. */
    private static View dialogView(FragmentActivity activity, Class<?> type) {
        // Idles first so the dialog fragment's transaction is committed.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reaching this point means no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The last activity started through the app's context, emptying the record. */
    private static Intent lastStartedByApp() {
        Intent last = null;
        // Drains the helper's record of started activities and keeps the last one; null when none
        // was started.
        for (Intent next = HolderApp.nextStartedActivity(); next != null; next = HolderApp.nextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /**
     * The login store's provider opened in the Application the app's helpers keep (AppContextHolder,
     * the first test's), where the logout clears the store directly, as in the app's one Application.
     */
    private static void loginStoreInTheAppsApplication() {
        // The provider is attached to the kept Application and registered under the store's
        // authority, so content resolver calls for that authority reach it.
        ProviderInfo info = new ProviderInfo();
        info.authority = DbContract.authority;
        LoginContentProvider provider = new LoginContentProvider();
        provider.attachInfo(AppContextHolder.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(DbContract.authority, provider);
    }

    /**
     * Saves the user in the session only; no login request reaches the server.
     */
    private static void logInAs(int id, String name) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        user.setUsername(name);
        user.setMobile("13800000001");
        UserSession.getInstance().saveUserInfo(user);
    }

    /**
     * Returns the first uploaded-log record whose path has that ending, or null when the server
     * has no uploadedLogs entry yet.
     */
    private JsonObject uploadedLog(String ending) {
        synchronized (server.data) {
            if (!server.data.has("uploadedLogs")) {
                return null;
            }
            for (JsonElement element : server.data.getAsJsonArray("uploadedLogs")) {
                if (element.getAsJsonObject().get("path").getAsString().endsWith(ending)) {
                    return element.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the given number of zero bytes, replacing any earlier content.
            out.write(new byte[bytes]);
        }
    }

    private static void click(View view) throws InterruptedException {
        LoginTestSupport.click(view);
    }

    /** A tap well clear of the 300 ms click throttle, so that none is dropped when the machine is busy. */
    private static void tap(View view) throws InterruptedException {
        // Waits 600 ms, twice the throttle, then idles so the tap's posted work runs.
        Thread.sleep(600);
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs all work already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
