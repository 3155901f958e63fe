package com.evdanix.duiaapp.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.loader.SkuSorter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    public static MainActivity open() throws Exception {
        final AtomicBoolean loaded = new AtomicBoolean();
        SkuDataLoader.loadStudyDirections(new SkuSorter.SortCallback() {
            @Override
            public void onSuccess(Object sortedList) {
                loaded.set(true);
            }

            @Override
            public void onComplete() {
            }
        }, false);
        assertTrue("menu not loaded", LoginTestSupport.waitFor(loaded::get));
        SkuSelectionManager.getInstance().selectSku(1);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** Me tab, its login entry, the login screen's password login; back on the Me tab. */
    public static void logInFromTheMeTab(MainActivity main, String account, String password) throws Exception {
        main.findViewById(R.id.mtv_main_me).performClick();
        LoginTestSupport.click(main.findViewById(R.id.ll_me_user));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_loginpw_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_loginpw_password)).setText(password);
        LoginTestSupport.click(login.findViewById(R.id.tv_loginpw_login));
        assertTrue("not logged in", LoginTestSupport.waitFor(() -> login.isFinishing() && LoginUserManager.getInstance().isLogin()));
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
