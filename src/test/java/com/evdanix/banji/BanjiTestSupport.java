package com.evdanix.banji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.evdanix.stubserver.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.util.CommonUtils;

/** Shared steps of the class-module tests: the image pipeline, and student 10001 (or a user on the login screen) logged in. */
final class BanjiTestSupport {

    private BanjiTestSupport() {
    }

    /** Starts the server, logs in zhangsan (user 10001, student 1001, member of class 501). */
    static StubServer logInStudent() {
        StubServer server = LoginTestSupport.reset();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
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
        StubServer server = LoginTestSupport.reset();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        LoginTestSupport.logInOnScreen(account, password);
        return server;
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
