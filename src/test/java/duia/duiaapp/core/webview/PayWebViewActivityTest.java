/*
 * Runs PayWebViewActivity against the stub server. Each test opens a goods page through
 * IntentUtils, then makes the page follow a link whose data parameter carries order or class JSON
 * by calling the WebViewClient directly. Server answers arrive on the IO thread, so waitFor idles
 * the main looper until a toast or a stored order id shows the outcome. The stored pay order id is
 * cleared before each test and the server's sign salt is restored after it, because both outlive a
 * test.
 */
package duia.duiaapp.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import duia.duiaapp.core.event.ToClassEvent;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.duiacore.R;

@RunWith(RobolectricTestRunner.class)
// The WeChat SDK jar has Java 7 classes without stack maps; instrumenting them adds the frames.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class PayWebViewActivityTest {

    private StubServer server;
    /**
     * Holds the server's salt from before the test; the foreign-signature test overwrites it.
     */
    private String signSalt;

    @Before
    public void startServer() {
        server = TestServer.ensureStarted();
        signSalt = server.data.getAsJsonObject("payOrders").get("signSalt").getAsString();
        AppPreferences.setBanjiPayOrderId("");
    }

    @After
    public void restoreSalt() {
        server.data.getAsJsonObject("payOrders").addProperty("signSalt", signSalt);
    }

    /** Opens the goods page of a course the way the app does (IntentUtils), in the pay page. */
    private static PayWebViewActivity openGoodsPage(String commodityId) {
        // The host activity only gives IntentUtils a context; the intent it starts is captured,
        // not followed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.jumpToWapGoodsDetail(host, commodityId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
    }

    /** The page follows a link that carries its JSON order data, as the pay page does. */
    private static void pageFollows(PayWebViewActivity activity, String json) throws Exception {
        WebView webView = activity.findViewById(R.id.wv_pay);
        // For example, {"orderId":"880021"} goes in as %7B%22orderId%22%3A%22880021%22%7D.
        String link = "http://127.0.0.1/wap/pay/submit?data=" + URLEncoder.encode(json, "UTF-8");
        // Handed to the page's WebViewClient as a navigation would be, without loading anything.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // No toast yet, or one without a custom view, counts as none; only the app's toast layout
        // is read.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Runs the main looper until the condition holds (the server answers on the IO thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Returns quietly after 10 s; a condition that never held shows up in the assertions that
        // follow.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void alipayOrderOfThePageEndsCancelledAndUnpaid() throws Exception {
        PayWebViewActivity activity = openGoodsPage("3001");
        WebView webView = activity.findViewById(R.id.wv_pay);

        pageFollows(activity, "{\"orderId\":\"880021\"}");
        waitFor(() -> toastText() != null);

        // The details were fetched and their signature checked; the Alipay stand-in answers
        // "cancelled", so the page stays on the order and the pay result page is not loaded.
        assertEquals("支付取消", toastText());
        // The order id is kept even though the payment was cancelled.
        assertEquals("880021", AppPreferences.getBanjiPayOrderId());
        // The web view still shows the goods page it opened: server.url() +
        // wap/goods/detail?commodityId=3001.
        assertEquals(server.url() + "wap/goods/detail?commodityId=3001", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatOrderIsNotPaidWithoutWechatInstalled() throws Exception {
        PayWebViewActivity activity = openGoodsPage("3001");

        pageFollows(activity, "{\"orderId\":\"880022\"}");
        waitFor(() -> toastText() != null);

        assertEquals("安装微信客户端方可支付，抱歉", toastText());
        assertEquals("880022", AppPreferences.getBanjiPayOrderId());
    }

    @Test
    public void payDetailsWithAForeignSignatureStartNoPayment() throws Exception {
        // The server signs with another salt than the app's: the details are not trusted.
        server.data.getAsJsonObject("payOrders").addProperty("signSalt", "another-salt");
        PayWebViewActivity activity = openGoodsPage("3001");

        pageFollows(activity, "{\"orderId\":\"880021\"}");
        // A rejected signature gives no toast, so the wait is on the stored order id; the extra
        // idle lets late main-thread work run before the null check.
        waitFor(() -> !AppPreferences.getBanjiPayOrderId().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("880021", AppPreferences.getBanjiPayOrderId());
        assertNull("no payment was started", toastText());
    }

    /** Hears the event that switches the main screen to its class tab. */
    public static class ClassTabListener {
        int heard;

        @Subscribe
        public void onToClass(ToClassEvent event) {
            heard++;
        }
    }

    @Test
    public void classLinkLeavesThePageForTheClassTab() throws Exception {
        PayWebViewActivity activity = openGoodsPage("3001");
        ClassTabListener listener = new ClassTabListener();
        EventBus.getDefault().register(listener);
        try {
            // The listener is unregistered before the assertion and the looper is not idled, so
            // the event must arrive while the link is being handled.
            pageFollows(activity, "{\"classId\":\"501\"}");
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        assertEquals(1, listener.heard);
        // The pay page closes once it has sent the user to the class tab.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOutsidePageLoadsWithoutTheBridge() throws Exception {
        PayWebViewActivity activity = openGoodsPage("3001");
        WebView webView = activity.findViewById(R.id.wv_pay);
        assertNotNull(shadowOf(webView).getJavascriptInterface("supportJs"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/news");
        assertEquals("https://www.example.com/news", shadowOf(webView).getLastLoadedUrl());
        // After an outside address loads, script on that page finds no supportJs object.
        assertNull(shadowOf(webView).getJavascriptInterface("supportJs"));
    }
}
