/*
 * Drives live-room and chat features through MainActivity, broadcasts and the live-room screens,
 * with two Robolectric shadows catching what would leave the app: session opens sent to the IM UI
 * kit and the params map handed to the share SDK. setUp resets the server and the shadows' static
 * state, login and chooseCourse put a user and a selected SKU in place, and started drains
 * recorded activity starts until one matches. Server-side effects are checked by reading
 * server.data under its lock, and asynchronous steps are awaited through LoginTestSupport.waitFor.
 */
package com.evdanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bokecc.ccsskt.example.activity.SettingActivity;
import com.bokecc.ccsskt.example.activity.TeacherActivity;
import com.bokecc.ccsskt.example.activity.ValidateActivity;
import com.bokecc.sskt.CCInteractSession;
import com.evdanix.chat.avchat.activity.AVChatActivity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.duiaapp.splash.SplashActivity;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.evdanix.living_sdk.living.ClassLivingShareActivity;
import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.xn.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.onekeyshare.OnekeyShare;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * Live-room and chat features, each from where the running program reaches it: a chat
 * notification opens its session; the teacher's room; the live share's login-free page;
 * the forum library's broadcasts and its stored init info. The shadows record what
 * reaches the IM UI kit and the share SDK, then let the stand-ins answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"},
        shadows = {LiveChatTest.ShadowNimUIKit.class, LiveChatTest.ShadowOnekeyShare.class})
public class LiveChatTest {

    // Replaces the UI kit's session launchers while listed in @Config: each call appends "p2p:" or
    // "team:" plus the id to opened instead of starting a screen, so a test compares the whole
    // list as one string.
    @Implements(NimUIKit.class)
    public static class ShadowNimUIKit {
        /**
         * Static, so it is shared by all shadow instances and would carry over between tests
         * unless setUp clears it.
         */
        static final List<String> opened = new ArrayList<>();

        @Implementation
        protected static void startP2PSession(android.content.Context context, String account) {
            opened.add("p2p:" + account);
        }

        @Implementation
        protected static void startTeamSession(android.content.Context context, String teamId) {
            opened.add("team:" + teamId);
        }
    }

    // Intercepts show: the real object's private params map is copied into shown at that moment,
    // so tests read title, url and text as the share SDK would receive them.
    @Implements(OnekeyShare.class)
    public static class ShadowOnekeyShare {
        /**
         * Null means show has not run since setUp reset it.
         */
        public static Map<String, Object> shown;

        /**
         * The OnekeyShare being shadowed, injected by Robolectric so its params field can be read.
         */
        @RealObject
        private OnekeyShare real;

        @Implementation
        protected void show(android.content.Context context) {
            // A new HashMap, so the recorded values stay as they were when show ran even if the
            // real map changes later.
            shown = new HashMap<>(ReflectionHelpers.<Map<String, Object>>getField(real, "params"));
        }
    }

    /** A message of the IM notification, as the NIM SDK hands it to the entrance activity. */
    static final class Message implements IMMessage {
        private final String session;
        private final SessionTypeEnum type;

        /**
         * session is passed on as the account or team id, so it appears after the prefix in
         * ShadowNimUIKit.opened.
         */
        Message(String session, SessionTypeEnum type) {
            this.session = session;
            this.type = type;
        }

        @Override
        public String getSessionId() {
            return session;
        }

        @Override
        public String getFromAccount() {
            // Every message has the same sender; only the session id and type differ between the
            // two notifications.
            return "im10002";
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }
    }

    // One direction (id 1) with one child (id 10) whose only leaf has skuId 11, so after
    // chooseCourse loads it findSingleSku(11) has an entry to return.
    private static final String TREE = "[{\"id\":1,\"name\":\"会计\",\"childrenList\":["
            + "{\"id\":10,\"name\":\"初级会计\",\"childrenList\":[{\"id\":101,\"skuId\":11,\"name\":\"初级职称\"}]}]}]";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Fresh server state per test; server.data is what room31 and the assertions read.
        server = LoginTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so no screen under test has to ask for these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Both shadow fields are static and would otherwise keep the previous test's record.
        ShadowNimUIKit.opened.clear();
        ShadowOnekeyShare.shown = null;
    }

    // Logs in through the Retrofit login service rather than the login screen; blockingFirst waits
    // for the single answer, and the user is both set in memory and saved.
    private UserInfoEntity login() {
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(app), GlobalStore.getClientType())
                .blockingFirst();
        // State 0 is success; on any other state the server's stateInfo text becomes the failure
        // message.
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        return answer.getResInfo();
    }

    /** Course 11 chosen, offering the consult (as the course list stores it). */
    private void chooseCourse() {
        // Stored SKUs and the cached selection are dropped first, so the tree below is the only
        // one present.
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().deleteAll();
        SkuSelectionManager.clearInstance();
        List<StudyDirectionSkuEntity> tree = new Gson().fromJson(TREE,
                new TypeToken<List<StudyDirectionSkuEntity>>() {
                }.getType());
        SkuSelectionManager.getInstance().replaceSkuTree(tree);
        SingleSkuEntity sku = SkuSelectionManager.findSingleSku(11);
        // The function value and the xiaoneng id are set on the stored SKU and written back
        // through the DAO before 11 is selected, so code reading the DAO sees them.
        sku.setFunction("zx");
        sku.setXiaoneng("xn-11");
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().update(sku);
        SkuSelectionManager.getInstance().selectSku(11);
    }

    /** The next activity started, by the current application or the one AppContextHolder keeps. */
    private Intent nextStarted() {
        // Robolectric records starts per application; starts made through HolderApp are checked
        // when the current application has none queued.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null ? started : HolderApp.nextStartedActivity();
    }

    private Intent started(Class<?> target) throws Exception {
        // Matches by component class name; an intent without a component never matches here.
        return started(i -> i.getComponent() != null && target.getName().equals(i.getComponent().getClassName()));
    }

    private Intent started(java.util.function.Predicate<Intent> wanted) throws Exception {
        // A one-element array, so the lambda can hand the match back.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains queued starts until one matches; each intent tested and rejected is consumed,
            // so a later started call can't find it.
            for (Intent i; found[0] == null && (i = nextStarted()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                }
            }
            // True stops the polling; if waitFor gives up, found[0] stays null and the caller's
            // assertNotNull fails.
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return LoginTestSupport.waitFor(condition);
    }

    @Test
    public void aChatNotificationOpensItsP2pOrTeamSession() throws Exception {
        login();
        // The notification extra carries the message the way the IM SDK attaches it; MainActivity
        // is expected to open the matching session.
        Intent p2p = new Intent(app, MainActivity.class);
        p2p.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new Message("im10002", SessionTypeEnum.P2P));
        Robolectric.buildActivity(MainActivity.class, p2p).setup();
        Intent team = new Intent(app, MainActivity.class);
        team.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new Message("team77", SessionTypeEnum.Team));
        Robolectric.buildActivity(MainActivity.class, team).setup();
        // The P2P activity was set up first, so its entry comes first in the list.
        assertEquals("[p2p:im10002, team:team77]", ShadowNimUIKit.opened.toString());

        // A call notification while no call is under way opens no call screen.
        Intent call = new Intent(app, MainActivity.class);
        call.putExtra("INTENT_ACTION_AVCHAT", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, call).setup().get();
        // Every start the call activity queued is drained and none may be the AV chat screen; no
        // start at all also passes.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(AVChatActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void aTeacherOpensTheRoomFollowsAndTakesEveryoneOffTheMic() throws Exception {
        // Starts the validate screen as presenter for room31, and started waits until that intent
        // is recorded.
        ValidateActivity.start(app, "room31", "20001", CCInteractSession.PRESENTER, "王老师", "teach31");
        Intent validate = started(ValidateActivity.class);
        ValidateActivity screen = Robolectric.buildActivity(ValidateActivity.class, validate).setup().get();
        // The click makes the screen contact the server; the wait ends once any start is queued,
        // and the latest toast explains a failure.
        screen.findViewById(com.bokecc.ccsskt.example.R.id.id_validate_room).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the teacher's room was not opened: " + ShadowToast.getTextOfLatestToast(), room);
        assertEquals(TeacherActivity.class.getName(), room.getComponent().getClassName());

        // A student is speaking and one waits in the queue.
        final JsonObject data = room31();
        synchronized (server.data) {
            JsonArray speakers = new JsonArray();
            speakers.add("10001");
            data.add("speakers", speakers);
            JsonArray queue = new JsonArray();
            queue.add("10003");
            data.add("speakQueue", queue);
        }

        final TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class, room).setup().get();
        // The live media can't be had here: the room says so instead of starting the class.
        assertEquals(CCInteractSession.NO_LIVE, ((TextView) teacher.findViewById(
                com.bokecc.ccsskt.example.R.id.id_teacher_tip)).getText().toString());

        // The wait covers the server round trip before the follow button shows as selected; the
        // server then holds user 20001 as is_follow.
        teacher.findViewById(com.bokecc.ccsskt.example.R.id.id_teacher_follow).performClick();
        assertTrue("follow not taken", waitFor(() -> teacher.findViewById(
                com.bokecc.ccsskt.example.R.id.id_teacher_follow).isSelected()));
        synchronized (server.data) {
            assertEquals("20001", data.get("is_follow").getAsString());
        }

        teacher.findViewById(com.bokecc.ccsskt.example.R.id.id_teacher_setting).performClick();
        Intent settings = shadowOf(teacher).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(com.bokecc.ccsskt.example.R.id.id_setting_down_mai).performClick();
        // The latest dialog is the confirmation, and its positive button sends the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is told apart by the toast matching the setting_down_mai_done string resource,
        // so the wait compares the resolved text.
        final String done = setting.getString(com.bokecc.ccsskt.example.R.string.setting_down_mai_done);
        assertTrue("not taken off: " + ShadowToast.getTextOfLatestToast(),
                waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        synchronized (server.data) {
            // All three effects are checked: speaking turned off, and both the speakers and the
            // queue emptied.
            assertFalse(data.get("allow_speak").getAsBoolean());
            assertEquals(0, data.getAsJsonArray("speakers").size());
            assertEquals(0, data.getAsJsonArray("speakQueue").size());
        }

        teacher.findViewById(com.bokecc.ccsskt.example.R.id.id_teacher_close).performClick();
        // The close button finishes the room screen at once, with no wait.
        assertTrue(teacher.isFinishing());
    }

    // Searches ccRooms by roomid under the lock; Gson returns the stored object, not a copy, so
    // callers must also lock server.data when they use it.
    private JsonObject room31() {
        synchronized (server.data) {
            for (JsonElement element : server.data.getAsJsonArray("ccRooms")) {
                if ("room31".equals(element.getAsJsonObject().get("roomid").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("room31 not in the server's data");
    }

    @Test
    public void sharingAnOpenClassLiveSharesItsLoginFreePage() throws Exception {
        UserInfoEntity user = login();
        OpenClassesEntity open = new OpenClassesEntity();
        open.setId(8801L);
        open.setTitle("税法公开课");
        open.setOperatorCompany(1);
        open.setCcliveId("CC-8801");
        // Stored with id 8801, so the reminder's time_id of 8801 below finds this class.
        DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().insertOrReplace(open);
        Bundle scheme = new Bundle();
        // time_type 1 with time_id 8801 is the reminder scheme that MainActivity is expected to
        // route to this class's live room.
        scheme.putString("time_type", "1");
        scheme.putString("time_id", "8801");
        Intent reminder = new Intent(app, MainActivity.class);
        reminder.putExtra("scheme", scheme);
        Robolectric.buildActivity(MainActivity.class, reminder).setup();
        assertNotNull("the open class's live room was not opened", started(LivingSDKActivity.class));

        // The live room's share page, for the room opened last.
        ClassLivingShareActivity share = Robolectric.buildActivity(ClassLivingShareActivity.class).setup().get();
        assertEquals("税法公开课", ((TextView) share.findViewById(
                com.evdanix.living_sdk.R.id.living_share_title)).getText().toString());
        share.findViewById(com.evdanix.living_sdk.R.id.living_share_btn).performClick();
        assertNotNull("nothing reached the share SDK: " + ShadowToast.getTextOfLatestToast(), ShadowOnekeyShare.shown);
        Uri url = Uri.parse((String) ShadowOnekeyShare.shown.get("url"));
        // The part before '?' must be the server's sso/wapLoginFree path; the users and wap
        // parameters each hold JSON.
        assertEquals(server.url() + "sso/wapLoginFree", url.toString().substring(0, url.toString().indexOf('?')));
        JsonObject users = new JsonParser().parse(url.getQueryParameter("users")).getAsJsonObject();
        assertEquals(user.getId(), users.get("userId").getAsInt());
        // accessToken carries the password field of the entity that login returned.
        assertEquals(user.getPassword(), users.get("accessToken").getAsString());
        JsonObject wap = new JsonParser().parse(url.getQueryParameter("wap")).getAsJsonObject();
        // The wap object must carry urlType 26, appType 1, and 8801 as both the class and the
        // course id.
        assertEquals("26", wap.get("urlType").getAsString());
        assertEquals(1, wap.get("appType").getAsInt());
        assertEquals("8801", wap.get("classId").getAsString());
        assertEquals("8801", wap.get("courseId").getAsString());
    }

    @Test
    public void theForumLibrarysBroadcastsRestartLogInConsultAndShare() throws Exception {
        chooseCourse();
        // commit writes synchronously before setXnType(null) is called, so the consult step below
        // goes by xnType 3.
        app.getSharedPreferences("online_config", android.content.Context.MODE_PRIVATE).edit()
                .putString("xnType", "3").commit();
        duia.duiaapp.core.helper.XNHelper.setXnType(null);
        final String pkg = app.getPackageName();

        // Each broadcast action is the package name plus a ".kjb." suffix.
        app.sendBroadcast(new Intent(pkg + ".kjb.restartApp"));
        assertNotNull("the app was not restarted", started(SplashActivity.class));

        app.sendBroadcast(new Intent(pkg + ".kjb.login"));
        // The login request is implicit, so it is matched by its action, checked by data and
        // scheme bundle, then resolved through the package manager to confirm which activity
        // handles it.
        Intent login = started(i -> pkg.equals(i.getAction()));
        assertNotNull("no login was asked for", login);
        assertEquals("duia://" + pkg + ".login", login.getDataString());
        assertEquals("bbs_index", login.getBundleExtra("scheme").getString("scene"));
        assertEquals("r_forum", login.getBundleExtra("scheme").getString("position"));
        ResolveInfo target = app.getPackageManager().resolveActivity(login, 0);
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", target.activityInfo.name);

        app.sendBroadcast(new Intent(pkg + ".kjb.xiaoneng"));
        Intent consult = started(WebViewActivity.class);
        assertNotNull("no adviser chat was opened", consult);
        // The url is the failure message, and it must begin with the server's wap/wxApp path.
        assertTrue(consult.getStringExtra("url"), consult.getStringExtra("url").startsWith(server.url() + "wap/wxApp?"));

        // shareTitle, shareUrl and shareText are expected as title, url and text in the share
        // params; the image url is sent but not checked.
        Intent share = new Intent(pkg + ".kjb.share");
        Bundle content = new Bundle();
        content.putString("shareTitle", "会计帮好帖");
        content.putString("shareUrl", server.url() + "bang/topic/502");
        content.putString("shareTitleImgUrl", server.url() + "img/502.png");
        content.putString("shareText", "先记税率表");
        share.putExtra("bundle", content);
        app.sendBroadcast(share);
        // The broadcast may be handled later, so the test waits for show to record its params.
        assertTrue(waitFor(() -> ShadowOnekeyShare.shown != null));
        assertEquals("会计帮好帖", ShadowOnekeyShare.shown.get("title"));
        assertEquals(server.url() + "bang/topic/502", ShadowOnekeyShare.shown.get("url"));
        assertEquals("先记税率表", ShadowOnekeyShare.shown.get("text"));
    }

    @Test
    public void theForumLibrarysInitInfoIsStoredAtStartAndFollowsLoginAndCourse() throws Exception {
        // The library's store is opened with the application that the app's helpers hold.
        final Application lib = AppContextHolder.getApplication();
        // Splash setup stores the init info: user 0 while logged out, app type 1, the release
        // environment and the current group ids.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, KjbUtils.getUserId(lib).intValue());
        assertEquals(1, KjbUtils.getAppType(lib).intValue());
        assertEquals("release", KjbUtils.getApiEnv(lib));
        assertEquals(SkuSelectionManager.getInstance().getBangGroupIds(), KjbUtils.getGroupIds(lib));

        chooseCourse();
        // Choosing course 11 is expected to update the stored SKU id.
        assertEquals(11, KjbUtils.getSkuId(lib).intValue());

        UserInfoEntity user = login();
        // The loginSuccess broadcast starts the VIP fetch; the test expects SKU 1 to become VIP
        // while SKU 2 stays not VIP.
        app.sendBroadcast(new Intent(app.getPackageName() + ".loginSuccess"));
        assertTrue("the VIP courses were not fetched", waitFor(() -> KjbUtils.isVipSku(lib, 1)));
        assertEquals(user.getId(), KjbUtils.getUserId(lib).intValue());
        assertFalse(KjbUtils.isVipSku(lib, 2));
    }
}
