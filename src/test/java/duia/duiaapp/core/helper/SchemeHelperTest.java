package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SchemeHelperTest {

    @Before
    public void noSkuChosen() {
        // Emptying the stored SKUs and the selection singleton is what makes the expected sku
        // extra -1.
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().deleteAll();
        SkuSelectionManager.clearInstance();
    }

    /**
     * The activity that the app's context started last. AppContextHolder keeps the Application of
     * the first test in this process, so its own main thread's instrumentation holds the record.
     */
    private static Intent nextStarted() {
        // mMainThread is a hidden field of the base context, read by reflection.
        // getNextStartedActivity removes the start it returns, so each call yields the next
        // recorded one.
        ActivityThread thread = ReflectionHelpers.getField(AppContextHolder.getApplication().getBaseContext(), "mMainThread");
        ShadowInstrumentation instrumentation = Shadow.extract(thread.getInstrumentation());
        return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
    }

    @Test
    public void loginIsOpenedThroughThePackageActionWithTheTrackingExtras() {
        String pkg = AppContextHolder.getApplication().getPackageName();
        SchemeHelper.launchWithTracking(3993, 61591, new Bundle(), "video_index", "r_video");

        Intent login = nextStarted();
        assertNotNull(login);
        assertEquals(pkg, login.getAction());
        assertEquals("duia://" + pkg + ".login", login.getDataString());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("video_index", scheme.getString("scene"));
        assertEquals("r_video", scheme.getString("position"));
        assertEquals("no sku chosen yet", -1, scheme.getInt("sku"));
        // Resolving through the package manager tests the manifest's intent filter, not just the
        // fields of the intent.
        ResolveInfo target = AppContextHolder.getApplication().getPackageManager().resolveActivity(login, 0);
        assertNotNull("the manifest routes the login URI", target);
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", target.activityInfo.name);

        // Other hosts keep the VIEW action.
        SchemeHelper.launch(3992, 61593, null);
        // The login start was already consumed above, so this returns the start made by the second
        // launch.
        Intent main = nextStarted();
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertEquals("duia.duiaapp://" + pkg + ".main", main.getDataString());
    }
}
