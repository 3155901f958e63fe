package com.evdanix.banji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import duia.duiaapp.core.event.VipClassEvent;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.LoginFlowSupport;

/**
 * Shared steps of the class-module tests: the image pipeline, and student 10001 (or a user on the
 * login screen) logged in; the main screen (in TestDuiaApplication) with a login through its Me tab,
 * and its class tab.
 */
final class BanjiTestSupport {

    private BanjiTestSupport() {
    }

    /** Starts the server, logs in zhangsan (user 10001, student 1001, member of class 501). */
    static StubServer logInStudent() {
        StubServer server = start();
        BaseModel<UserInfoEntity> answer = RetrofitProvider.getService(LoginApi.class)
                .loginByPassword("13800000001", "abc123", AppConfig.getAppId(),
                        CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()), GlobalStore.getClientType())
                .blockingFirst();
        assertEquals(answer.getStateInfo(), 0, answer.getState());
        UserSession.getInstance().setUserInfo(answer.getResInfo());
        UserSession.getInstance().saveUserInfo(answer.getResInfo());
        return server;
    }

    /** Starts the server and the image pipeline, and logs in with account and password on the login screen. */
    static StubServer logInOnScreen(String account, String password) throws Exception {
        StubServer server = start();
        LoginTestSupport.logInOnScreen(account, password);
        return server;
    }

    /**
     * Zhangsan logs in on the login screen; on the class tab a tap on his class asks for its home
     * page, which opens (as MainActivity opens it for that request) and shows the class.
     */
    static VIPClassActivity logInAndOpenClass() throws Exception {
        logInOnScreen("13800000001", "abc123");

        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment tab = new InClassFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.rv_myclass);
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_content_layout).performClick();
        assertTrue("class not asked for", waitFor(() -> EventBus.getDefault().getStickyEvent(VipClassEvent.class) != null));
        Intent intent = new Intent(main, VIPClassActivity.class)
                .putExtra("classId", EventBus.getDefault().getStickyEvent(VipClassEvent.class).getClassId());
        VIPClassActivity home = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        assertTrue("class not loaded", waitFor(() ->
                "会计实务VIP班-A1801".equals(((TextView) home.findViewById(R.id.tv_class_name)).getText().toString())));
        return home;
    }

    private static StubServer start() {
        StubServer server = LoginTestSupport.reset();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The server started, nobody logged in, course 1 chosen (the server's menu), the main screen open. */
    static ActivityController<MainActivity> openMainScreen() throws Exception {
        LoginTestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return MainScreenSupport.open();
    }

    /** Taps the class tab of the main screen; its page, of the given type. */
    static <T extends Fragment> T classTab(MainActivity main, Class<T> type) throws Exception {
        LoginFlowSupport.tap(main.findViewById(com.evdanix.duiaapp.R.id.mtv_main_class));
        Fragment content = main.getSupportFragmentManager().findFragmentById(com.evdanix.duiaapp.R.id.fl_slidingmenu_content);
        for (Fragment page : content.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) {
                return type.cast(page);
            }
        }
        throw new AssertionError("the class tab is no " + type.getSimpleName());
    }

    /** The first class row of the student's class tab (after its banners and shortcuts), laid out to be tapped. */
    static View firstClass(InClassFragment tab) throws Exception {
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_myclass);
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_content_layout);
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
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
