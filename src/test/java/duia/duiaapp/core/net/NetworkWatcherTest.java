/*
 * Drives NetworkWatcher through wifi, no network and mobile under Robolectric, checking both its
 * netType field and what a registered listener receives. Each step sets the active network info
 * with switchTo, then settle fires the registered network callbacks and idles the main looper
 * until netType matches. Listener calls arrive on other threads, so they go into a queue that
 * hears drains with a bounded wait.
 */
package duia.duiaapp.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import duia.duiaapp.core.helper.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NetworkWatcherTest {

    @Test
    public void listenersHearWhenTheDeviceMovesToWifiAndLosesTheNetwork() throws Exception {
        // The watches sit on the connectivity service of the application the app code holds.
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A blocking queue hands each type from the listener's thread to the test thread; add
        // never blocks because the queue is unbounded.
        final BlockingQueue<NetworkWatcher.NetType> heard = new LinkedBlockingQueue<>();
        NetworkWatcher.NetListener listener = new NetworkWatcher.NetListener() {
            @Override
            public void onNetTypeChanged(NetworkWatcher.NetType type) {
                heard.add(type);
            }
        };
        NetworkWatcher watcher = NetworkWatcher.getInstance();
        watcher.addListener(listener);
        try {
            // The first state (Robolectric's mobile data) reaches the watcher from the IO thread.
            long deadline = System.currentTimeMillis() + 10000;
            // Waits up to 10 s in 20 ms steps; if the first state never arrives, the loop just
            // ends and the settle calls decide the outcome.
            while (watcher.netType == NetworkWatcher.NetType.UNKNOW && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            switchTo(manager, connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
            settle(manager, watcher, NetworkWatcher.NetType.WIFI);
            // hears drops earlier entries, such as the first mobile report, until WIFI comes out
            // of the queue.
            assertTrue("the listener heard wifi", hears(heard, NetworkWatcher.NetType.WIFI));

            // With no active network, settle fires onLost instead of onAvailable.
            switchTo(manager, null);
            settle(manager, watcher, NetworkWatcher.NetType.NONE);
            assertTrue("the listener heard the loss", hears(heard, NetworkWatcher.NetType.NONE));

            switchTo(manager, connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
            settle(manager, watcher, NetworkWatcher.NetType.MOBILE);
        } finally {
            // Runs even after a failed assertion, so no listener from this test stays on the
            // watcher.
            watcher.removeListener(listener);
            // Later tests in this process find the device online again.
            switchTo(manager, connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        }
    }

    /** Listeners are called on pool threads; earlier calls may still be on their way. */
    private static boolean hears(BlockingQueue<NetworkWatcher.NetType> heard, NetworkWatcher.NetType wanted)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            // Entries that are not the wanted type are thrown away, and a null from a timed-out
            // poll just loops again.
            if (heard.poll(50, TimeUnit.MILLISECONDS) == wanted) {
                return true;
            }
        }
        return false;
    }

    /** A connected network as the device reports it (with its type name). */
    private static NetworkInfo connected(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that getTypeName returns "WIFI" or "MOBILE".
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    private static void switchTo(ConnectivityManager manager, NetworkInfo active) {
        shadowOf(manager).setActiveNetworkInfo(active);
    }

    /**
     * Tells the registered network callbacks about the change (as the system does when a network
     * comes or goes) until the watcher reports it.
     */
    private static void settle(ConnectivityManager manager, NetworkWatcher watcher, NetworkWatcher.NetType wanted)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (watcher.netType != wanted && System.currentTimeMillis() < deadline) {
            // Copied first so that a callback which registers or unregisters during the loop does
            // not disturb the iteration.
            List<ConnectivityManager.NetworkCallback> callbacks =
                    new ArrayList<>(shadowOf(manager).getNetworkCallbacks());
            for (ConnectivityManager.NetworkCallback callback : callbacks) {
                // Every callback gets the same network with id 1 for wifi and mobile alike, so the
                // reported type has to come from the active network info.
                if (wanted == NetworkWatcher.NetType.NONE) {
                    callback.onLost(ShadowNetwork.newInstance(1));
                } else {
                    callback.onAvailable(ShadowNetwork.newInstance(1));
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(wanted, watcher.netType);
    }
}
