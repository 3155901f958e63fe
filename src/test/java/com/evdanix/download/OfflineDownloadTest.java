/*
 * Robolectric tests that drive the courseware download queue against a local test server. Each
 * test starts the server and AppContext, builds a DownloadTask with a URL and a target path under
 * the app's files directory, and hands it to TextDownManager. It then pumps the main looper in a
 * 20-second poll until the task leaves the queue or the caching list empties. Finally it compares
 * the bytes on disk with a separate fetch of the same URL. The second test reaches the queue
 * through the offline cache screen rather than through the manager alone.
 */
package com.evdanix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdanix.banji.R;
import com.evdanix.banji.textdown.utils.ImageUrlHelper;
import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.stubserver.TestServer;
import com.evdanix.textdown.AppContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.textdown.listener.DownloadListener;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.task.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;


/**
 * Offline downloads against the stand-in server: a courseware PDF the way the class schedule adds
 * one (CourseFragment.start2Down, through TextDownManager).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    /** The task is saved and queued, and once the whole file is written it leaves the queue. */
    @Test
    public void addedCoursewareIsDownloadedWholeAndLeavesTheQueue() throws Exception {
        TestServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        TextDownManager.init();

        String url = ImageUrlHelper.buildImageUrl("courseware/1001.pdf");
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "class12/0/3/1001.pdf");
        // Single-element arrays let the anonymous listener write results the test reads
        // afterwards; progress holds {downloaded, total} from the last onProgress call.
        final long[] progress = {0, 0};
        final boolean[] finished = {false};

        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setCourseId(0);
        task.setStatus(0);
        task.setRemark("第一课");
        task.setPath(target.getPath());
        task.setListener(new DownloadListener() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                progress[0] = downloadedBytes;
                progress[1] = totalBytes;
            }

            @Override
            public void onFinish(Object result) {
                finished[0] = true;
            }
        });
        TextDownManager.addTask(task);
        // Checked straight after addTask, before the looper has run, so the record must exist
        // while the download is still under way.
        assertNotNull("saved while it downloads", TextDownManager.getInstance().findByPath(target.getPath()));

        // The poll idles the main looper so that callbacks posted to it, such as onProgress and
        // onFinish, run, and sleeps 10 ms so the download can advance. If the 20 s pass first, the
        // loop ends and the assertions below report what was left.
        long deadline = System.currentTimeMillis() + 20000;
        while (TextDownManager.getInstance().findByPath(target.getPath()) != null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle after the task left the queue runs any callback posted last, so
        // finished[0] and progress reflect the end of the download.
        ShadowLooper.idleMainLooper();

        assertNull("a finished task leaves the queue", TextDownManager.getInstance().findByPath(target.getPath()));
        assertTrue(finished[0]);
        assertEquals(48000, progress[0]);
        assertEquals(48000, progress[1]);
        // The length check keeps the byte comparison meaningful: a short or empty response from
        // both reads would otherwise compare equal.
        byte[] expected = fetch(url);
        assertEquals(48000, expected.length);
        assertArrayEquals(expected, Files.readAllBytes(target.toPath()));
    }

    /**
     * The offline cache screen: a courseware download paused on mobile data is listed on the
     * caching tab; a tap on it resumes it, and once the file is whole it leaves the list.
     */
    @Test
    public void pausedCoursewareResumesFromTheCachingTab() throws Exception {
        TestServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication(), true);
        String url = ImageUrlHelper.buildImageUrl("courseware/1002.pdf");
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "class12/0/3/1002.pdf");
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        // Status 2 gives the paused state that the caching tab lists, so nothing downloads until
        // the row is tapped.
        task.setStatus(2);
        task.setRemark("第二课");
        task.setPath(target.getPath());
        TextDownManager.addTask(task);

        // The image pipeline is set up once per process, so the guard keeps a later test from
        // initialising it again.
        if (!Fresco.hasBeenInitialized()) {
            // The finished tab shows class covers; SoLoader needs a native library directory, which a
            // test app lacks. The application starts the image pipeline the same way.
            ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
            info.nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // setup() runs the activity through create, start and resume; the idle afterwards lets
        // work posted during startup fill the lists.
        OfflineCacheActivity activity = Robolectric.buildActivity(OfflineCacheActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.lv_downloading);
        assertNotNull("the caching tab is shown beside the finished one", list);
        // Exactly one row is expected: the task queued above.
        assertEquals(1, list.getAdapter().getCount());
        // With a null convertView the adapter inflates a fresh row, so the test does not depend on
        // the ListView having laid out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第二课", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());

        // The row was built outside the list, so the click reaches only a listener set on the row
        // view itself.
        row.performClick();
        long deadline = System.currentTimeMillis() + 20000;
        // Same 20 s poll as above, but it ends when the caching tab's adapter has no rows left.
        while (list.getAdapter().getCount() > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("the finished download leaves the caching tab", 0, list.getAdapter().getCount());
        assertArrayEquals(fetch(url), Files.readAllBytes(target.toPath()));
    }

    /**
     * Reads the whole response into memory in 8 KB chunks; try-with-resources closes the stream
     * even when a read throws.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
