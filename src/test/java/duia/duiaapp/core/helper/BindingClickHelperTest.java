/*
 * Checks that a listener bound through BindingClickHelper drops clicks that arrive soon after an
 * accepted one. Three immediate performClick calls count once, and a click after a real 400 ms
 * sleep counts again. This bounds the suppression window between an instant burst and 400 ms of
 * wall-clock time.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import duia.duiaapp.core.base.BaseClickListeners;

@RunWith(RobolectricTestRunner.class)
public class BindingClickHelperTest {

    @Test
    public void repeatedTapsWithin300MsCountOnce() throws InterruptedException {
        View button = new View(RuntimeEnvironment.getApplication());
        // An AtomicInteger gives the anonymous listener a counter it can change while the
        // reference stays final.
        final AtomicInteger clicks = new AtomicInteger();
        BindingClickHelper.bindClick(button, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                clicks.incrementAndGet();
            }
        });

        button.performClick();
        button.performClick();
        button.performClick();
        assertEquals(1, clicks.get());

        Thread.sleep(400);
        button.performClick();
        assertEquals(2, clicks.get());
    }
}
