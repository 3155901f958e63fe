/*
 * Consult requests are driven through real broadcasts and through direct XNHelper calls, then
 * checked by the activity started, the events the stub server recorded, the stored unread count
 * and the toast shown. setUp builds a one-branch SKU tree before each test. selectSku writes a
 * SKU's function list and adviser id to the database before selecting it, and setXnType picks the
 * chat kind from the online config preferences. The report reaches the server off the test thread,
 * so awaitConsultReport polls the server's data rather than reading it once.
 */
package com.evdanix.duiaapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.evdanix.xn.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.HolderApp;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.duiacore.R;

/**
 * Talking to a study adviser: the question bank's and the video player's consult broadcasts open the
 * adviser chat that the online parameter xnType names, and the consult is reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultReceiverTest {

    /**
     * One direction holding one subject holding one leaf with skuId 11; selectSku looks up exactly
     * that id, so the two must change together.
     */
    private static final String TREE = "[{\"id\":1,\"name\":\"会计\",\"childrenList\":["
            + "{\"id\":10,\"name\":\"初级会计\",\"childrenList\":[{\"id\":101,\"skuId\":11,\"name\":\"初级职称\"}]}]}]";

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        // The server's url() and data are read later by the URL and report assertions.
        server = TestServer.ensureStarted();
        app = AppContextHolder.getApplication();
        // Stored SKUs and the cached selection are wiped before each test, so fields edited by an
        // earlier test cannot leak into the next one.
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().deleteAll();
        SkuSelectionManager.clearInstance();
        // A TypeToken is needed because the generic List element type is erased at runtime and
        // Gson could not otherwise build StudyDirectionSkuEntity objects.
        List<StudyDirectionSkuEntity> tree = new Gson().fromJson(TREE,
                new TypeToken<List<StudyDirectionSkuEntity>>() {
                }.getType());
        SkuSelectionManager.getInstance().replaceSkuTree(tree);
    }

    /**
     * The edited SKU is saved to the database before selectSku(11), so the selection is made with
     * the new function and adviser values.
     */
    private void selectSku(String function, String xiaoneng) {
        SingleSkuEntity sku = SkuSelectionManager.findSingleSku(11);
        sku.setFunction(function);
        sku.setXiaoneng(xiaoneng);
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().update(sku);
        SkuSelectionManager.getInstance().selectSku(11);
    }

    /**
     * commit() writes synchronously, so the value is stored before setXnType(null) runs and before
     * the consult that follows.
     */
    private void setXnType(String xnType) {
        app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("xnType", xnType).commit();
        XNHelper.setXnType(null);
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, for a trackEvents entry whose position
     * matches, and returns null on timeout so the caller's assertNotNull names the failure.
     * Iteration holds the array's lock because the server thread writes to it.
     */
    private JsonObject awaitConsultReport(String position) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            JsonArray events = server.data.getAsJsonArray("trackEvents");
            if (events != null) {
                synchronized (events) {
                    for (JsonElement event : events) {
                        JsonObject report = event.getAsJsonObject();
                        if (position.equals(report.get("position").getAsString())) {
                            return report;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Idles the main looper so a posted toast is shown, then reads its text from the tv_toast view
     * inside the toast's layout. Returns null when no toast exists.
     */
    private static String latestCenterToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void aQuestionBankConsultOpensTheWebAdviserAndIsReported() throws Exception {
        // xnType "3" with functions tk and zx: the asserts below expect a WebViewActivity on the
        // server's wap/wxApp page.
        setXnType("3");
        selectSku("tk,zx", "xn-11");

        // The action is built from the package name. QBANK_XN_SOURCE "c_report" is expected to
        // come back both as position=c_report in the URL and as the report's position.
        Intent consult = new Intent(app.getPackageName() + ".qBankOpenZiXun");
        consult.putExtra("QBANK_XN_SOURCE", "c_report");
        app.sendBroadcast(consult);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver.
        ShadowLooper.idleMainLooper();

        Intent started = HolderApp.nextStartedActivity();
        assertNotNull("no adviser chat was opened", started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "wap/wxApp?"));
        assertTrue(url, url.contains("&scene=tiku_index&position=c_report&action=econsult"));

        // Scene tiku_index comes with the question-bank consult, and skuCode 11 is the SKU
        // selected above.
        JsonObject report = awaitConsultReport("c_report");
        assertNotNull("the consult was not reported", report);
        assertEquals("tiku_index", report.get("scene").getAsString());
        assertEquals("11", report.get("skuCode").getAsString());
    }

    @Test
    public void aVideoConsultOpensTheAdviserChatAndClearsItsUnreadCount() {
        setXnType("1");
        selectSku("zx", "xn-11");
        // The count is stored for "xn-11", the same adviser id the SKU carries, so the later
        // assert of 0 shows that this consult cleared it.
        XNHelper.saveXiaonengUnreadCount(3, "xn-11");

        Intent consult = new Intent("com.evdanix.duiaapp.video_xiaoneng");
        consult.putExtra("broadcastMeun", 5);
        // The position extra is expected to be saved under "source" in the xnsetting preferences.
        consult.putExtra("position", "c_video_list");
        app.sendBroadcast(consult);
        ShadowLooper.idleMainLooper();

        assertEquals(0, XNHelper.getXiaonengUnreadCount());
        assertEquals("c_video_list", SpUtils.getString(app, "xnsetting", "source", ""));
    }

    @Test
    public void withoutTheConsultFunctionOrAnAdviserOnlyATipIsShown() {
        setXnType("1");
        String tip = app.getString(R.string.str_duia_d_no_xioaneng_tip);

        // Function "tk" without "zx": the tip appears and the count stays at 3, so no chat was
        // entered.
        selectSku("tk", "xn-11");
        XNHelper.saveXiaonengUnreadCount(3, "xn-11");
        XNHelper.consult(app, SkuSelectionManager.getInstance().getSelectedSku(), "c_report");
        assertEquals(tip, latestCenterToast());
        assertEquals(3, XNHelper.getXiaonengUnreadCount());

        // Clears the first toast so the second check cannot pass on a stale one.
        ShadowToast.reset();
        // "zx" is present but the adviser id is empty: the same tip is shown and no activity
        // starts.
        selectSku("zx", "");
        XNHelper.consult(app, SkuSelectionManager.getInstance().getSelectedSku(), "c_report");
        assertEquals(tip, latestCenterToast());
        assertNull(HolderApp.nextStartedActivity());
    }
}
