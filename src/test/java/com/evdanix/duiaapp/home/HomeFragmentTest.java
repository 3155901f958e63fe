package com.evdanix.duiaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.loader.SkuSorter;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;

/**
 * The home tab for SKU 1 of the stand-in server: its banner, today's open classes (one is booked
 * from its card), the recommended courses, the enrolment offers and the seasonal theme.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StubServer server;

    @Before
    public void skuOneChosen() throws Exception {
        server = TestServer.ensureStarted();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().deleteAll();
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
        assertTrue("menu not loaded", waitFor(loaded::get));
        SkuSelectionManager.getInstance().selectSku(1);
    }

    @Test
    public void theSkuSectionsAreShownAndAClassIsBooked() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View root = fragment.getView();
        final RecyclerView openClasses = (RecyclerView) root.findViewById(R.id.rlv_home_openclass);
        final RecyclerView courses = (RecyclerView) root.findViewById(R.id.rlv_home_recommend);
        final RecyclerView offers = (RecyclerView) root.findViewById(R.id.rlv_home_baoban);

        // Today's classes 7001 and 7002; recommended 3001 and 3002 (3004 is retired); offers 9001, 9002.
        assertTrue("open classes not shown", waitFor(() -> openClasses.getAdapter().getItemCount() == 2));
        assertTrue("courses not shown", waitFor(() -> courses.getAdapter().getItemCount() == 2));
        assertTrue("offers not shown", waitFor(() -> offers.getAdapter().getItemCount() == 2));
        assertTrue("banner not shown", waitFor(() -> root.findViewById(R.id.dv_home_banner).getVisibility() == View.VISIBLE));
        // The theme in force is stored (row 27) once its images are in place.
        assertTrue("theme not stored", waitFor(() ->
                DaoSessionHolder.getInstance().getDaoSession().getHomeThemeEntityDao().load(27L) != null));

        openClasses.measure(0, 0);
        openClasses.layout(0, 0, 1080, 1920);
        Thread.sleep(350);
        openClasses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ctl_home_openclass).performClick();
        assertTrue("booking not stored", waitFor(() ->
                DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().load(7002L) != null));
        assertTrue("booking not counted", waitFor(() -> subscribeNum(7002) == 36));
    }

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
