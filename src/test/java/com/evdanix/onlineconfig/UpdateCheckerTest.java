/*
 * One end-to-end test follows the update path. check reports its answer through a callback, and
 * the test polls until it arrives. It then shows the update dialog and clicks download, runs the
 * started DownLoadService by hand, and waits for the installer intent. Finally it opens the
 * downloaded file as a zip to confirm it is the package the server served. The check and the
 * download finish off the test thread, so both waits take turns idling the main looper and
 * sleeping.
 */
package com.evdanix.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.onlineconfig.update.UpdateChecker;
import com.evdanix.onlineconfig.update.UpdateConfig;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The update check: the server offers a newer version, the update dialog shows it, and its download
 * button has DownLoadService fetch the APK from the server and hand it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        StubServer server = TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The reference carries the callback's answer across threads; null means no answer yet,
        // which the loop below waits on.
        final AtomicReference<Boolean> needUpdate = new AtomicReference<>();
        UpdateChecker.getInstance().check(activity, false, needUpdate::set);
        // Up to 500 rounds of 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && needUpdate.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("the check's answer", Boolean.TRUE, needUpdate.get());

        // Called only after the check answered true, so there is an update to show.
        UpdateChecker.getInstance().showCachedUpdate(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.online_tv_title);
        // The title ends with the offered version.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("9.9.9"));
        dialog.findViewById(R.id.online_tv_download).performClick();

        // Robolectric records started services instead of running them, so the intent is taken
        // from the activity's shadow.
        Intent serviceIntent = shadowOf(activity).getNextStartedService();
        assertNotNull("the download was not started", serviceIntent);
        assertEquals(DownLoadService.class.getName(), serviceIntent.getComponent().getClassName());
        assertEquals(server.url() + "param/apk/duiaapp-9.9.9.apk", serviceIntent.getStringExtra("apkurl"));

        // create() and startCommand(0, 1) drive the service lifecycle by hand, with flags 0 and
        // start id 1.
        Robolectric.buildService(DownLoadService.class, serviceIntent).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            // The installer start is read from the application's shadow, not the activity's,
            // because the service starts it.
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the downloaded APK was not handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(UpdateConfig.downloadDir, app.getPackageName() + ".apk");
        // The installer reads the APK through the app's file provider, with read permission granted.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileProvider", apk), install.getData());
        // Tests the single bit, so other flags may be set as well.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Reading assets/version.txt from inside the file shows the bytes are the server's
        // package, not merely a file with the right name.
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("assets/version.txt");
            assertNotNull("not the server's package", entry);
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int n;
                // Copies up to 256 bytes at a time until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 and compared with the trailing newline included.
                assertEquals("duiaapp 9.9.9\n", new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
    }
}
