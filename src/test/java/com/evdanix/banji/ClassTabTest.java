package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.ui.myclass.view.InClassFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.core.event.VipClassEvent;
import duia.duiaapp.core.helper.DaoSessionHolder;

/**
 * The class tab of the main screen lists the logged-in student's classes from the stand-in server,
 * keeps them as the local class cache, and a tap on a class asks the host to open its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {

    @Test
    public void classTabListsTheStudentsClassesAndOpensOne() throws Exception {
        BanjiTestSupport.logInStudent();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment fragment = new InClassFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_myclass);

        // The class tab's banners (slot 11), the shortcut header, then the one class of user 10001.
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("会计实务VIP班-A1801",
                ((TextView) row.findViewById(R.id.tv_myclass_classname)).getText().toString());
        assertEquals(1, DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().loadAll().size());

        row.findViewById(R.id.ll_content_layout).performClick();
        assertTrue("no open request", waitFor(() -> EventBus.getDefault().getStickyEvent(VipClassEvent.class) != null));
        VipClassEvent event = EventBus.getDefault().getStickyEvent(VipClassEvent.class);
        assertNotNull(event);
        assertEquals(501, event.getClassId());
    }
}
