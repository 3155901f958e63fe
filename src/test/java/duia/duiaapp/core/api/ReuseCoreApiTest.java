/*
 * Exercises ReuseCoreApi against the local test server inside a Robolectric sandbox. It covers two
 * things: banner fetching with its per-SKU cache, and the dictionary map download when the server
 * returns a body that does not parse. Each test starts a network call, then polls the main looper
 * against a 20-second deadline, because results are delivered there rather than on the test
 * thread. The @Before step empties the stored SKUs and resets SkuSelectionManager, then loads a
 * one-branch SKU tree and selects SKU 1, so the banner cache is keyed by that selected SKU.
 */
package duia.duiaapp.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.impl.BannerCallback;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReuseCoreApiTest {

    /**
     * Records every callback as text in call order, so assertions check both what was shown and in
     * which order; it is never cleared within a test.
     */
    private final List<String> shown = new ArrayList<>();
    private final BannerCallback callback = new BannerCallback() {
        @Override
        public void clearBanners(long id) {
            shown.add("clear " + id);
        }

        @Override
        public void showBanners(long id, List<BannerEntity> list) {
            // Produces for example "show 1: 新课上线 限时优惠": the id, a colon, then each title preceded
            // by a space.
            StringBuilder titles = new StringBuilder("show " + id + ":");
            for (BannerEntity banner : list) {
                titles.append(' ').append(banner.getTitle());
            }
            shown.add(titles.toString());
        }

        @Override
        public void refreshBanners(long id) {
            shown.add("refresh " + id);
        }
    };

    @Before
    public void chooseSku() {
        TestServer.ensureStarted();
        // Both the stored rows and the singleton are cleared, so each test begins with no SKU
        // chosen, whatever an earlier test in the same sandbox left behind.
        DaoSessionHolder.getInstance().getDaoSession().getSingleSkuEntityDao().deleteAll();
        SkuSelectionManager.clearInstance();
        // One direction, one child and one leaf whose skuId is 1; the selectSku(1) call below
        // needs that leaf to exist in the tree.
        List<StudyDirectionSkuEntity> tree = new Gson().fromJson("[{\"id\":1,\"name\":\"会计\",\"childrenList\":["
                + "{\"id\":10,\"name\":\"初级会计\",\"childrenList\":[{\"id\":101,\"skuId\":1,\"name\":\"初级职称\"}]}]}]",
                new TypeToken<List<StudyDirectionSkuEntity>>() {
                }.getType());
        SkuSelectionManager.getInstance().replaceSkuTree(tree);
        SkuSelectionManager.getInstance().selectSku(1);
    }

    @Test
    public void bannersOfTheSkuAreShownAndThenServedFromTheCache() throws Exception {
        SingleSkuEntity sku = SkuSelectionManager.getInstance().getSelectedSku();
        // Drops any cache left by an earlier run so the first assertFalse is meaningful; the same
        // 10 is passed to every cache call so they all address one entry.
        ReuseCoreApi.delBannerCache(sku, 10);
        assertFalse("nothing cached yet", ReuseCoreApi.getBannerByCache(sku, 10, callback));

        ReuseCoreApi.getBanner(1, 0, 10, callback);
        long deadline = System.currentTimeMillis() + 20000;
        // Idles the main looper on each pass so posted results run; if 20 seconds pass with
        // nothing shown, get(0) below fails with an index error.
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("show 1: 新课上线 限时优惠", shown.get(0));

        // Next start: the home screen shows the cached banners before any request.
        assertTrue(ReuseCoreApi.getBannerByCache(sku, 10, callback));
        // No waiting is needed here: the cached read has already called showBanners by the time it
        // returns true.
        assertEquals("show 1: 新课上线 限时优惠", shown.get(1));
        ReuseCoreApi.delBannerCache(sku, 10);
        // Once the cache is deleted, the cached read reports false and adds nothing to the list.
        assertFalse(ReuseCoreApi.getBannerByCache(sku, 10, callback));
    }

    @Test
    public void aMapFileThatDoesNotParseLeavesNoStoredVersion() throws Exception {
        // The same shared server as in the @Before; its data map is what it serves, so replacing
        // the "mapJson" entry changes the next response.
        StubServer server = TestServer.ensureStarted();
        JsonElement map = server.data.get("mapJson");
        Context app = AppContextHolder.getApplication();
        // An older map is stored; the server's newer one arrives broken.
        AppPreferences.setAppMapJson(app, "old");
        // The download itself succeeds, but its body is HTML that cannot be parsed as the map.
        server.data.add("mapJson", new JsonPrimitive("<html>502 Bad Gateway</html>"));
        try {
            ReuseCoreApi.getMapJson();
            long deadline = System.currentTimeMillis() + 20000;
            // Waits until the stored version changes from "old" to empty; because the default is
            // "", a missing key also ends the wait.
            while (!AppPreferences.getAppMapJson(app, "").isEmpty() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The broken file is gone and, with no version kept, the next check downloads it again.
            assertFalse(new File(AppUtils.getMapJsonPath()).exists());
            assertEquals("", AppPreferences.getAppMapJson(app, ""));
        } finally {
            // Puts the original map back even when an assertion fails, since later tests in the
            // sandbox share this server.
            server.data.add("mapJson", map);
        }
    }
}
