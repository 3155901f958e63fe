package duia.duiaapp.core.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.stubserver.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeHelperTest {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    @Before
    public void startServer() {
        TestServer.ensureStarted();
    }

    @Test
    public void syncTakesTheOffsetFromTheServersAnswer() throws InterruptedException {
        long before = System.currentTimeMillis();
        ServerTimeHelper.syncServerTime();

        // The answer is fetched on the IO thread and handed to the main looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertTrue("no answer from the stand-in server", !shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
        long after = System.currentTimeMillis();

        // After a sync the server time runs on the device's uptime clock, not the wall clock: an
        // hour of uptime later it is the server's answer plus an hour.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        long serverTime = ServerTimeHelper.getServerTime();
        assertTrue("server time " + serverTime + " is not the answer (" + before + ".." + after + ") plus an hour",
                serverTime - HOUR >= before && serverTime - HOUR <= after);
    }
}
