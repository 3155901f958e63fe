package com.evdanix.recruit.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.novicetips.PromptView;
import com.evdanix.recruit.R;
import com.evdanix.stubserver.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The recruit tab's job list against the stand-in server: the first page under the ad banner, the
 * next page on load more, and a new list when a city comes back from the city picker; the tip bubble
 * on the title menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitFragmentTest {

    @Test
    public void jobListPagesAndFiltersByCity() throws Exception {
        final RecruitFragment fragment = showFragment();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rlv_recruit);

        // 13 jobs in the seed: page 1 holds 10, under the ad row; the pinned job comes first.
        assertTrue("first page not shown", waitFor(() -> count(list) == 11));
        assertEquals("ad row first", 0, list.getAdapter().getItemViewType(0));
        assertEquals("UI设计", text(list, 1, R.id.tv_job_name));

        // Scrolling to the end loads page 2 and appends its 3 jobs.
        list.scrollBy(0, 10000);
        assertTrue("second page not appended", waitFor(() -> count(list) == 14));

        // The city picker answers Beijing: the list starts again with its 5 jobs.
        Intent picked = new Intent().putExtra("address_id", 101).putExtra("address_name", "北京");
        fragment.onActivityResult(10, Activity.RESULT_OK, picked);
        assertTrue("city filter not applied", waitFor(() -> count(list) == 6));
        assertEquals("北京", ((TextView) fragment.getView().findViewById(R.id.tv_city)).getText().toString());
        assertEquals("北京", text(list, 1, R.id.tv_place));
    }

    /** The tip bubble under the title menu shows until the menu is opened once, then never again. */
    @Test
    public void titleTipShowsUntilTheMenuIsOpened() throws Exception {
        RecruitFragment fragment = showFragment();
        PromptView tip = (PromptView) fragment.getView().findViewById(R.id.view_recruit_right);
        assertTrue("tip not shown", tip.isShown());
        assertEquals(fragment.getString(R.string.recruit_prompt_title_right),
                ((TextView) tip.findViewById(com.evdanix.novicetips.R.id.tv_content)).getText().toString());

        fragment.getView().findViewById(R.id.v_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("tip still shown", tip.isShown());
        PromptView again = (PromptView) showFragment().getView().findViewById(R.id.view_recruit_right);
        assertFalse("tip shown again", again.isShown());
    }

    private static RecruitFragment showFragment() {
        TestServer.ensureStarted();
        // The banner's image views need the image pipeline, which the application starts.
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        app.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        Fresco.initialize(RuntimeEnvironment.getApplication());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecruitFragment fragment = new RecruitFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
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
