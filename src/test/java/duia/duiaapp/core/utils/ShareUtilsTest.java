/*
 * Tests ShareUtils.shareStation with a shadow of OnekeyShare that copies the share parameters at
 * show and then runs the library's own show. setUp finds share content 15 in the stub server's
 * data and swaps its title and text for templates with #companyName# and #stationName#; restore
 * writes the old values back, because the server data outlives the test. The first test caches the
 * share contents and waits for entry 15 before sharing; the second shares without a company.
 */
package duia.duiaapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.ShareContentCache;

/**
 * Sharing a job post: the share text comes from the server's share content 15, with the company and
 * the post put into its placeholders; the share SDK answers that it cannot share, and the app says so.
 * The test shadow records what reaches the share SDK, then lets the stand-in answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareUtilsTest.ShadowOnekeyShare.class)
public class ShareUtilsTest {

    @Implements(OnekeyShare.class)
    public static class ShadowOnekeyShare {
        /**
         * Static so the test can read what the shadowed instance saw; setUp resets it to null.
         */
        static Map<String, Object> shown;

        @RealObject
        private OnekeyShare real;

        @Implementation
        protected void show(Context context) {
            // Copied before the real show runs, so later edits of the instance's map do not change
            // the record.
            shown = new HashMap<>(ReflectionHelpers.<Map<String, Object>>getField(real, "params"));
            // The @Direct reflector calls the library's show; calling real.show would enter this
            // shadow again.
            reflector(OnekeyShareReflector.class, real).show(context);
        }
    }

    @ForType(OnekeyShare.class)
    interface OnekeyShareReflector {
        @Direct
        void show(Context context);
    }

    private JsonObject jobContent;
    private String savedTitle;
    private String savedContent;

    @Before
    public void setUp() {
        StubServer server = TestServer.ensureStarted();
        ShadowOnekeyShare.shown = null;
        // Without an entry of id 15, jobContent stays null and setUp throws on the next line.
        for (JsonElement element : server.data.getAsJsonArray("shareContents")) {
            if (element.getAsJsonObject().get("id").getAsInt() == 15) {
                jobContent = element.getAsJsonObject();
            }
        }
        savedTitle = jobContent.get("txTitle").getAsString();
        savedContent = jobContent.get("txContent").getAsString();
        // With company 示例公司 and post 会计, this gives the expected title 示例公司招聘会计.
        jobContent.addProperty("txTitle", "#companyName#招聘#stationName#");
        jobContent.addProperty("txContent", "#stationName#：#companyName#正在招人");
    }

    @After
    public void restore() {
        jobContent.addProperty("txTitle", savedTitle);
        jobContent.addProperty("txContent", savedContent);
    }

    @Test
    public void aJobPostIsSharedWithTheServersTextAndTheFailureIsShown() throws InterruptedException {
        // As the app does at start (AppInitializer.initHelper).
        ShareContentCache.getInstance().loadShareContents(8, 15);
        // Polls every 5 ms for up to 20 s, idling the main looper each time, until entry 15 is
        // cached.
        long deadline = System.currentTimeMillis() + 20000;
        while (ShareContentCache.getInstance().getShareContent(15) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("share content 15 did not arrive", ShareContentCache.getInstance().getShareContent(15));

        // Post id 77 ends the share URL, as share/station/77 under getZhaopinBaseUrl().
        ShareUtils.shareStation(AppContextHolder.getApplication(), 77, "会计", "示例公司");
        // Runs what shareStation posted to the main thread before the shadow's record is read.
        ShadowLooper.idleMainLooper();

        Map<String, Object> shown = ShadowOnekeyShare.shown;
        assertNotNull("nothing reached the share SDK", shown);
        assertEquals("示例公司招聘会计", shown.get("title"));
        assertEquals("会计：示例公司正在招人", shown.get("text"));
        assertEquals(AppEnvironment.getZhaopinBaseUrl() + "share/station/77", shown.get("url"));
        assertEquals(jobContent.get("txUrl").getAsString(), shown.get("imageUrl"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACompanyThePostIsSharedByItsOwnPage() {
        // Share content 15 is not loaded here, so only the post's name in the title and its page
        // 78 are checked.
        ShareUtils.shareStation(AppContextHolder.getApplication(), 78, "出纳", "");
        ShadowLooper.idleMainLooper();

        Map<String, Object> shown = ShadowOnekeyShare.shown;
        assertNotNull("nothing reached the share SDK", shown);
        assertTrue(String.valueOf(shown.get("title")).contains("出纳"));
        assertEquals(AppEnvironment.getZhaopinBaseUrl() + "share/station/78", shown.get("url"));
    }
}
