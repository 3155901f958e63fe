package com.evdanix.duiaapp.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.loader.SkuSorter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * The main screen as a user reaches it with course 1 chosen (in a test run with TestDuiaApplication,
 * the server started before the application), and the login from its Me tab through the login screen.
 */
public final class MainScreenSupport {

    private MainScreenSupport() {
    }

    /** The study-direction menu from the server, as on the choose-SKU screen, then the SKU chosen. */
    public static void chooseSku(long skuId) throws Exception {
        final AtomicBoolean loaded = new AtomicBoolean();
        SkuDataLoader.loadStudyDirections(new SkuSorter.SortCallback() {
            @Override
            public void onSuccess(Object sortedList) {
                loaded.set(true);
            }

            @Override
            public void onLoadFailed() {
            }
        }, false);
        assertTrue("menu not loaded", LoginTestSupport.waitFor(loaded::get));
        SkuSelectionManager.getInstance().selectSku(skuId);
    }

    public static ActivityController<MainActivity> open() throws Exception {
        chooseSku(1);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** Me tab, its login entry, the login screen's password login (the main screen paused behind it); back on the Me tab. */
    public static void logInFromTheMeTab(ActivityController<MainActivity> main, String account, String password) throws Exception {
        main.get().findViewById(R.id.mtv_main_me).performClick();
        LoginTestSupport.click(main.get().findViewById(R.id.ll_me_user));
        Intent next = started(LoginActivity.class);
        main.pause().stop();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginTestSupport.logIn(login.get(), account, password);
        assertTrue("not logged in", LoginUserManager.getInstance().isLogin());
        login.pause().stop().destroy();
        main.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The next started screen that the app's manifest resolves to that activity (others are passed over). */
    public static Intent started(Class<?> activity) throws Exception {
        final Intent[] found = new Intent[1];
        LoginTestSupport.waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (target != null && activity.getName().equals(target.activityInfo.name)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(activity.getSimpleName() + " not opened", found[0]);
        return found[0];
    }
}
