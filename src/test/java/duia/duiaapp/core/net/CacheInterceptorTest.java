/*
 * Checks that answers to the share-content form call are written to HttpCacheStore only when they
 * succeed. Two requests go out together: id 8, which the server knows, and id 404, which it
 * refuses. The test polls the main looper until the success callback, the refusal and the cache
 * entry for id 8 have all appeared. The cached text is then parsed as a BaseModel to show it gives
 * the same content, and the key for id 404 must hold nothing.
 */
package duia.duiaapp.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evdanix.stubserver.TestServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.ShareContentEntity;
import duia.duiaapp.login.core.net.HttpCacheStore;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {

    @Before
    public void startServer() {
        TestServer.ensureStarted();
    }

    /** The key under which a screen looks up the cached answer of a form call. */
    private static String keyOf(String path, String id) {
        // The key combines the full URL with the form parameters, so a screen asking for the same
        // id against the same base URL finds the same entry.
        return HttpCacheStore.buildCacheKey(AppEnvironment.getKetangBaseUrl() + path, Collections.singletonMap("id", id));
    }

    /**
     * Both outcomes are recorded: the entity on success, and on failure the position argument,
     * which the test expects to equal the requested id.
     */
    private static void share(int id, final AtomicReference<ShareContentEntity> answer, final AtomicInteger refused) {
        ReuseCoreApi.getShareContent(id, new RequestResultListener<ShareContentEntity>() {
            @Override
            public void onEmpty(int position, boolean selected) {
            }

            @Override
            public void onSuccess(ShareContentEntity item, int index, boolean isNeedUpdate) {
                answer.set(item);
            }

            @Override
            public void onFailure(int position, boolean enabled) {
                // refused stays 0 until a failure arrives, so the loop below treats 0 as not
                // answered yet.
                refused.set(position);
            }
        });
    }

    @Test
    public void aSuccessfulAnswerIsKeptForOfflineUseAndAFailedOneIsNot() throws Exception {
        AtomicReference<ShareContentEntity> answer = new AtomicReference<>();
        AtomicInteger refused = new AtomicInteger();
        share(8, answer, refused);
        share(404, answer, refused);

        long deadline = System.currentTimeMillis() + 20000;
        String cached = null;
        // All three conditions must hold before the loop stops, since the two requests may finish
        // in either order.
        while ((cached == null || answer.get() == null || refused.get() == 0) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            cached = HttpCacheStore.getCache(keyOf("share/getShareContent", "8"));
            Thread.sleep(10);
        }
        assertNotNull("the server's answer arrived", answer.get());
        assertEquals("the unknown share content was refused", 404, refused.get());
        assertNotNull("the answer was cached under the screen's key", cached);

        // Offline, the cached text gives the same content the server sent.
        BaseModel<ShareContentEntity> offline = new Gson().fromJson(cached,
                new TypeToken<BaseModel<ShareContentEntity>>() {
                }.getType());
        // The cached text is the whole response envelope, state included, not only the entity.
        assertEquals(0, offline.getState());
        assertEquals(answer.get().getTxTitle(), offline.getResInfo().getTxTitle());
        // This is checked only after both answers have arrived, so the refused request has had its
        // chance to be cached.
        assertNull("a failed answer is not cached", HttpCacheStore.getCache(keyOf("share/getShareContent", "404")));
    }
}
