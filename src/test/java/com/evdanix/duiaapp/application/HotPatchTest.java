package com.evdanix.duiaapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;

import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A hot patch through Tinker 1.9.6 as the app installs it (DuiaApplication ->
 * DuiaApplicationLike.onBaseContextAttached -> Bugly's Beta.installTinker): a patch file that is not
 * signed with the app's certificate is taken by the patch listener, queued for the patch service,
 * and refused by the upgrade step; nothing is installed and the app keeps running unpatched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class HotPatchTest {

    /** The app's signing certificate (a throwaway EC key made for this test). */
    private static final String APP_CERT = "MIIBNDCB26ADAgECAggbAV6oNFOR5DAKBggqhkjOPQQDAjAOMQwwCgYDVQQDEwNhcHAwIBcNMjYxMjE2MDExMDUwWhgPMjEyNjEx"
            + "MjIwMTEwNTBaMA4xDDAKBgNVBAMTA2FwcDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABOD2+D5UZY9bHZHPZluWpu7Gw7B0uhl3"
            + "n4Q6BhKolccspFoxQD/5j9rNWTk6fJZrZm20uT6AiYv//IkfMxvrT/ajITAfMB0GA1UdDgQWBBRMmO7DYTN5XS14yYQX2j3DWUN1"
            + "gjAKBggqhkjOPQQDAgNIADBFAiApVPsreukvAOmLON/akXh187X6whkMMEw5/JOJVQYRMgIhAIg8WGS9IngHcq3NA5cKThug/HfE"
            + "xmRNKtMixqqJjeFP";

    @Test
    public void aPatchNotSignedByTheAppIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(DuiaApplicationLike.getInstance());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(APP_CERT, Base64.DEFAULT))};
        Tinker tinker = Tinker.with(app);
        assertTrue(tinker.isTinkerEnabled());
        assertFalse(tinker.isTinkerLoaded());

        // A patch file as the patch server would hand it over, but without the app's signature.
        File patch = new File(app.getCacheDir(), "patch_signed_7zip.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(patch))) {
            zip.putNextEntry(new ZipEntry("assets/package_meta.txt"));
            zip.write("patchMessage=fix\nTINKER_ID=1.0\nNEW_TINKER_ID=1.1\n".getBytes("UTF-8"));
            zip.closeEntry();
        }

        // The app's patch listener takes the file and queues the patch service for it.
        assertEquals(ShareConstants.ERROR_PATCH_OK, tinker.getPatchListener().onPatchReceived(patch.getAbsolutePath()));
        boolean queued = false;
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            queued |= patch.getAbsolutePath().equals(job.getExtras().getString("patch_path_extra"));
        }
        assertTrue("patch service not queued", queued);

        // The service's upgrade step checks the patch and refuses it: nothing is installed.
        PatchResult result = new PatchResult();
        assertFalse(new UpgradePatch().tryPatch(app, patch.getAbsolutePath(), result));
        assertFalse(result.isSuccess);
        assertFalse("a patch was installed", new File(tinker.getPatchDirectory(), "patch.info").exists());
        assertFalse(tinker.isTinkerLoaded());
    }
}
