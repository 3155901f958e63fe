package com.evdanix.duiaapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.onlineconfig.dialog.UpdateDialog;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;


/**
 * The popups of the main screen (course 1 chosen, nobody logged in), from the stand-in server:
 * the update offer, the new-user welfare picture and the newest notice of the message
 * centre come up one at a time, in PopupType order, through FragmentDisplayManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPopupsTest {

    private StubServer server;

    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    @Before
    public void courseOneChosen() throws Exception {
        server = TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The pictures are decoded here without the pipeline's native memory library (a device has it).
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        MainScreenSupport.chooseSku(1);
    }

    @Test
    public void updateWelfareAndNoticeComeUpOneAtATimeInOrder() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        final FragmentManager fm = main.getSupportFragmentManager();

        // The newest notice for everyone (501; 502 is for VIPs, 503 has ended) is stored and
        // counts as shown once its picture is loaded and its popup queued.
        assertTrue("notice not fetched", waitFor(() -> {
            JpushMessageEntity stored = NoticeManager.getInstance().loadEntity(main, 501);
            return stored != null && stored.getIsShow();
        }, 20000));
        assertNull(NoticeManager.getInstance().loadEntity(main, 502));
        waitFor(() -> false, 3000);

        // The home tab holds the main screen's popups (MainActivity.setTagIndex(0) hides them); on
        // the class tab they come up.
        main.findViewById(R.id.mtv_main_class).performClick();

        // First the update offer of version 9.9.9; its download goes to the server's APK.
        assertTrue("no update offer; " + state(main), waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        String title = ((TextView) update.findViewById(com.evdanix.onlineconfig.R.id.online_tv_title)).getText().toString();
        assertTrue(title, title.endsWith("9.9.9"));
        assertNull("two popups at once", fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG));
        update.findViewById(com.evdanix.onlineconfig.R.id.online_tv_download).performClick();
        Intent download = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (DownLoadService.class.getName().equals(started.getComponent().getClassName())) {
                download = started;
            }
        }
        assertNotNull("the download was not started", download);
        assertEquals(server.url() + "param/apk/duiaapp-9.9.9.apk", download.getStringExtra("apkurl"));

        // Next (priority 3): the welfare picture of the server, for a Xiaoneng adviser.
        assertTrue("no welfare popup; " + state(main), waitFor(() -> showing(fm, NewUserWelfareDialogFragmennt.FRAGMENT_TAG), 10000));
        final DialogFragment welfare = (DialogFragment) fm.findFragmentByTag(NewUserWelfareDialogFragmennt.FRAGMENT_TAG);
        assertEquals("kf_9001_welfare", welfare.getArguments().getString("xiaoNeng"));
        assertNull("two popups at once", fm.findFragmentByTag("notice"));
        ((ViewGroup) welfare.getView()).getChildAt(1).performClick();

        // Last (priority 4): the notice's picture; its close button ends the queue.
        assertTrue("no notice popup; " + state(main), waitFor(() -> showing(fm, "notice"), 10000));
        final DialogFragment notice = (DialogFragment) fm.findFragmentByTag("notice");
        ImageView picture = (ImageView) notice.getView().findViewById(com.evdanix.notice.R.id.dv_message);
        assertNotNull("notice picture not shown", picture.getDrawable());
        notice.getView().findViewById(com.evdanix.notice.R.id.iv_close).performClick();
        assertTrue("notice popup not closed", waitFor(() -> fm.findFragmentByTag("notice") == null, 5000));
    }

    /** What the screen holds, for a failure's message. */
    private static String state(MainActivity main) {
        StringBuilder text = new StringBuilder("dialogs:");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            text.append(' ').append(dialog.getClass().getSimpleName()).append(dialog.isShowing() ? "+" : "-");
        }
        text.append(" fragments:");
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            text.append(' ').append(fragment.getTag());
        }
        String[] cached = new java.io.File(main.getCacheDir(), "online_update").list();
        text.append(" cachedVersion:").append(cached == null ? "none" : java.util.Arrays.toString(cached));
        text.append(" tab:").append(main.getTagIndex());
        return text.toString();
    }

    private static boolean showing(FragmentManager fm, String tag) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()
                && fragment.getView() != null;
    }

    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
