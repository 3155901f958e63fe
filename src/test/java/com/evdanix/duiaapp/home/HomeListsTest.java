/*
 * Opens the home screen's list activities for SKU 1 against the shared TestServer and polls with
 * waitFor until their adapters hold the server's data. The recent-notice list mixes String day
 * headers with OpenClassesEntity rows. Booking one of its classes must add a row to the local
 * table, raise the class's subscribeNum in server.data, and mark the listed entity as booked. The
 * course list must show only the SKU's current courses, with their titles and chapter counts.
 */
package com.evdanix.duiaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.adapter.RecentNoticeAdapter;
import com.evdanix.duiaapp.main.MainScreenSupport;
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

import java.util.List;
import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.OpenClassesEntity;

/**
 * The home tab's lists of the selected SKU, from the stand-in server: the open classes of the next
 * 7 days, where a class is booked (kept locally and counted on the server), and the SKU's courses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private StubServer server;

    /**
     * Runs before each test, so every run starts from SKU 1 with no stored bookings. A leftover
     * row would let the load check pass before any click.
     */
    @Before
    public void skuOneChosen() throws Exception {
        server = TestServer.ensureStarted();
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().deleteAll();
        MainScreenSupport.chooseSku(1);
    }

    @Test
    public void recentOpenClassesAreListedByDayAndABookingIsKept() throws Exception {
        RecentNoticeActivity activity = Robolectric.buildActivity(RecentNoticeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_recent_notice);
        // Today: a header and classes 7001, 7002; in two days: a header and 7003 (7004 is 9 days out).
        assertTrue("classes not listed", waitFor(() -> list.getAdapter().getItemCount() == 5));
        // With five items the order is: header, 7001, 7002, header, 7003. So index 2 and index 4
        // are the last class of each day.
        List<Object> items = ((RecentNoticeAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof String);
        assertEquals(7002L, ((OpenClassesEntity) items.get(2)).getId().longValue());
        assertEquals(7003L, ((OpenClassesEntity) items.get(4)).getId().longValue());

        // Layout binds the rows, so that findViewHolderForAdapterPosition(4) returns a holder and
        // not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Class 7003 (in two days) has not started whatever the time of day.
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        TextView reserve = (TextView) row.findViewById(R.id.tv_recent_notice_reserve);
        // The button must show the bookable text before the click. A class already booked or
        // started would show other text.
        assertEquals("预约", reserve.getText().toString());
        Thread.sleep(350);
        reserve.performClick();

        // First the local side of the booking: a stored row with the class's id.
        assertTrue("booking not stored", waitFor(() ->
                DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().load(7003L) != null));
        // Then the server side: subscribeNum returns -1 until class 7003 exists in the data, and
        // the wait ends only when its count is 13.
        assertTrue("booking not counted", waitFor(() -> subscribeNum(7003) == 13));
        // The entity at index 4 is read after the click. It must now be marked booked, which shows
        // the listed item itself was updated, not only the database.
        assertTrue(((OpenClassesEntity) items.get(4)).getIsSub());
    }

    @Test
    public void theSkuCoursesAreListedWithoutRetiredOnes() throws Exception {
        CourseVideoActivity activity = Robolectric.buildActivity(CourseVideoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_course_video);
        // Courses 3001-3003 of SKU 1; 3004 has serverType 1 and is left out.
        assertTrue("courses not listed", waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is course 3001, the first course of SKU 1.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初级会计实务 精讲", ((TextView) row.findViewById(R.id.tv_recommendclass_title)).getText().toString());
        // The row joins the course's chapter and section counts into one line.
        assertEquals("共：12章86节", ((TextView) row.findViewById(R.id.tv_recommendclass_index)).getText().toString());
        assertNotNull(row.findViewById(R.id.rl_video_view));
    }

    /**
     * Reads under the server.data lock and returns -1 when no open class has the given id.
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
     * Polls for up to 20 seconds, idling the main looper each round before checking the condition.
     * It returns false on timeout, so the caller's message names what never appeared.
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
