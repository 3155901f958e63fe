/*
 * Checks that a ShareImageGenerator reports its saved poster through the ActionCallback, where
 * onActionWithData carries the path and onAction signals failure. The test polls until either
 * callback fires or twenty seconds pass. It then requires the path to name a fixed PNG under
 * external storage, and that file must be non-empty.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import duia.duiaapp.core.impl.ActionCallback;

/**
 * The share poster: the student's name, class number and class are laid into share_layout, drawn off
 * the main thread and written as a PNG; the path comes back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImageGeneratorTest {

    private String savedPath;
    private boolean failed;

    @Test
    public void thePosterIsWrittenAndItsPathReturned() throws Exception {
        File expected = new File(Environment.getExternalStorageDirectory(), "Android/data/com.evdanix.duiaapp/fenxiang.png");
        // Deleted first, so a non-empty file at the end can only come from this run.
        expected.delete();

        new ShareImageGenerator(AppContextHolder.getApplication(), "小明", "第12期", "会计实操班", new ActionCallback() {
            @Override
            public void onAction() {
                failed = true;
            }

            @Override
            public void onActionWithData(String data) {
                savedPath = data;
            }
        });

        long deadline = System.currentTimeMillis() + 20000;
        while (savedPath == null && !failed && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            // The callbacks are delivered on the main looper, so it is drained on every pass;
            // otherwise savedPath and failed would never change.
            ShadowLooper.idleMainLooper();
        }
        assertFalse("the poster was not saved", failed);
        assertNotNull("no answer from the generator", savedPath);
        // Canonical paths are compared, so an equivalent but differently spelled path still
        // matches.
        assertEquals(expected.getCanonicalPath(), new File(savedPath).getCanonicalPath());
        assertTrue(expected.length() > 0);
    }
}
