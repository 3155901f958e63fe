/*
 * Checks the roll-card gate on the class tab. With the first member's fill flag set to 0, tapping
 * a class starts RollForClassActivity instead of opening the class. An incomplete card is refused,
 * and a complete save makes the server set fill to 1, after which the same tap posts a sticky
 * VipClassEvent for class 501. The RecyclerView is measured and laid out by hand so its rows
 * exist, and the fragment's private presenter is read by reflection to wait until the fill state
 * has loaded.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.lastToast;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.ui.myclass.presenter.ClassPresenter;
import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.banji.ui.rollcard.view.RollForClassActivity;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import duia.duiaapp.core.event.VipClassEvent;

/**
 * A student whose roll card is not filled gets it on opening a class from the class tab; a card
 * left incomplete is refused with the first empty field, a complete one is saved on the server and
 * the class opens from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class RollCardTest {

    @Test
    public void unfilledStudentFillsTheRollCardBeforeTheClassOpens() throws Exception {
        StubServer server = BanjiTestSupport.logInStudent();
        // member is the live server object, so this one reference both sets fill to 0 here and
        // shows the saved value later.
        final JsonObject member = server.data.getAsJsonObject("banji").getAsJsonArray("members").get(0).getAsJsonObject();
        synchronized (server.data) {
            member.addProperty("fill", 0);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InClassFragment fragment = new InClassFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_myclass);
        // Three rows are expected; position 2, taken below, is the class row that is tapped.
        assertTrue("class list not shown", waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Without an explicit measure and layout, findViewHolderForAdapterPosition has no holder
        // to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        final View row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_content_layout);

        // Once the fill state is in, opening the class asks for the roll card first.
        Field field = InClassFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ClassPresenter presenter = (ClassPresenter) field.get(fragment);
        // Tapping before the presenter has read fill 0 would open the class directly, so the test
        // waits for it.
        assertTrue("fill state not read", waitFor(() -> presenter.getFill() == 0));
        tap(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RollForClassActivity.class.getName(), next.getComponent().getClassName());
        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class, next).setup().get();

        ((TextView) card.findViewById(R.id.et_name)).setText("张三");
        // The values up to the area are set but the work status is not, so save must name that
        // first empty field and leave fill at 0.
        card.getDialogDate("男", 12041);
        card.getDialogDate("1990-05-12", 12050);
        card.getDialogDate("本科", 12033);
        card.getDialogDate("北京 海淀区", 12048);
        tap(card.findViewById(R.id.tv_save));
        assertEquals("请选择工作状态", lastToast());
        assertEquals(0, member.get("fill").getAsInt());

        // The remaining pickers are filled, so save now passes; fill turns to 1 on the server only
        // after the card screen closes.
        card.getDialogDate("在职", 12038);
        card.getDialogDate("未婚", 12039);
        card.getDialogDate("零基础", 12040);
        card.getDialogDate("需要", 12052);
        tap(card.findViewById(R.id.tv_save));
        assertTrue("card not saved", waitFor(card::isFinishing));
        synchronized (server.data) {
            assertEquals(1, member.get("fill").getAsInt());
        }

        // From now on the class opens.
        tap(row);
        // With fill at 1, the tap opens the class by posting a sticky event, polled here and
        // checked for class 501.
        assertTrue("class not opened", waitFor(() -> EventBus.getDefault().getStickyEvent(VipClassEvent.class) != null));
        assertEquals(501, EventBus.getDefault().getStickyEvent(VipClassEvent.class).getClassId());
    }
}
