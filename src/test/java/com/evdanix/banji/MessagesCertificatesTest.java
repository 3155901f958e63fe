/*
 * Tests the class home's messages and certificates pages. Each test logs in, opens class 501's
 * home page, taps a row and builds the activity from the intent it recorded. The message test adds
 * messages to the server data first. It then checks paging, reading one message and deleting all
 * of them against both the list and server.data. The certificate test checks that sharing fails
 * with the library's "share failed" toast.
 */
package com.evdanix.banji;

import static com.evdanix.banji.BanjiTestSupport.waitFor;
import static duia.duiaapp.login.ui.userlogin.LoginFlowSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.banji.ui.mycertificate.view.MyCertificateActivity;
import com.evdanix.banji.ui.mynews.view.MyNewsActivity;
import com.evdanix.banji.ui.mynews.view.NewsDetailActivity;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import duia.duiaapp.core.dialog.stub.DialogStub;

/**
 * Class messages (list, read one, read all, delete all) and my certificates with sharing,
 * both from the class home page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesCertificatesTest {

    /**
     * Waits until the class name has loaded, so callers can tap its rows straight away.
     */
    private static VIPClassActivity openClassHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPClassActivity.class).putExtra("classId", 501);
        VIPClassActivity home = Robolectric.buildActivity(VIPClassActivity.class, intent).setup().get();
        assertTrue("class not loaded", waitFor(() -> "会计实务VIP班-A1801".equals(
                ((TextView) home.findViewById(R.id.tv_class_name)).getText().toString())));
        return home;
    }

    @Test
    public void classMessagesAreReadAndCleared() throws Exception {
        StubServer server = BanjiTestSupport.logInStudent();
        // Ten older messages: the first page shows ten, and the rest come when the list is pulled up.
        synchronized (server.data) {
            // Adds ten copies of message 1 with ids 70 to 79 and rising dates. deepCopy keeps each
            // copy separate from message 1. With the messages already present, the list expects 12
            // in all: 10 on the first page and 2 more on the next.
            for (int id = 70; id < 80; id++) {
                JsonObject older = messages(server).get(1).getAsJsonObject().deepCopy();
                older.addProperty("id", id);
                older.addProperty("date", 1700000000000L + id);
                messages(server).add(older);
            }
        }
        VIPClassActivity home = openClassHome();
        tap(home.findViewById(R.id.rl_class_news));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyNewsActivity.class.getName(), next.getComponent().getClassName());
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class, next).setup().get();
        ListView list = (ListView) news.findViewById(R.id.lv_my_news);
        assertTrue("messages not listed", waitFor(() -> list.getAdapter().getCount() == 10));
        // The load-more listener is a private field of SmartRefreshLayout. It is read by
        // reflection and called directly, as a pull-up would call it.
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadmoreListener");
        listener.setAccessible(true);
        SmartRefreshLayout refresh = news.findViewById(R.id.refresh_my_news);
        ((OnLoadmoreListener) listener.get(refresh)).onLoadmore(refresh);
        assertTrue("second page not listed", waitFor(() -> list.getAdapter().getCount() == 12));

        // The unread message opens its detail, which marks it read on the server.
        shadowOf(list).performItemClick(0);
        // Tapping row 0 must open the message's detail page, which the next lines build.
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(NewsDetailActivity.class, detail).setup();
        // Message 61 is the one expected to turn read, changing readSign to 1 on the server.
        assertTrue("message not read", waitFor(() -> readSign(server, 61) == 1));

        // Posting a DialogStub on the default EventBus is how this test confirms deleting all
        // messages.
        EventBus.getDefault().post(new DialogStub());
        // The deletion must empty both the server's messages and the list shown.
        assertTrue("messages not deleted", waitFor(() -> messages(server).size() == 0));
        assertTrue("list not cleared", waitFor(() -> list.getAdapter().getCount() == 0));
    }

    @Test
    public void certificatesListAndShareWithoutAPlatformClient() throws Exception {
        BanjiTestSupport.logInStudent();
        VIPClassActivity home = openClassHome();
        tap(home.findViewById(R.id.rl_class_certificate));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCertificateActivity.class.getName(), next.getComponent().getClassName());
        MyCertificateActivity certificates = Robolectric.buildActivity(MyCertificateActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) certificates.findViewById(R.id.rv_myclass_certificate);
        assertTrue("certificates not listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // A measure spec of 0 is UNSPECIFIED with size 0 for both sides. The fixed layout then
        // gives the list bounds so that row 0 gets bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("初级会计职称证书", ((TextView) row.itemView.findViewById(R.id.tv_certificate_name)).getText().toString());

        // Sharing the certificate finds no platform client to share with, so the expected toast is
        // the library's share-failed string.
        tap(row.itemView.findViewById(R.id.v_click));
        assertTrue("share not refused", waitFor(() -> RuntimeEnvironment.getApplication().getString(
                com.evdanix.library.share.R.string.duia_util_share_failed).equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns the live array inside server.data, not a copy, so adding to it changes the server's
     * data.
     */
    private static JsonArray messages(StubServer server) {
        synchronized (server.data) {
            return server.data.getAsJsonObject("banji").getAsJsonArray("messages");
        }
    }

    /**
     * Returns the readSign of the message with that id, or -1 when no message has it.
     */
    private static int readSign(StubServer server, int id) {
        synchronized (server.data) {
            for (JsonElement element : messages(server)) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return element.getAsJsonObject().get("readSign").getAsInt();
                }
            }
        }
        return -1;
    }
}
