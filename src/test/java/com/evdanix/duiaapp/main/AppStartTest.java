package com.evdanix.duiaapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.application.DuiaApplicationLike;
import com.evdanix.duiaapp.home.ChooseSkuActivity;
import com.evdanix.duiaapp.splash.GuideActivity;
import com.evdanix.duiaapp.splash.SplashActivity;
import com.evdanix.stubserver.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;

/**
 * The program's start, as a user meets it on a first run: the application sets itself up, the
 * launcher (splash) opens the guide, "next" opens the course choice, choosing a course opens the
 * main screen with its tabs. The README's start command runs this class: it prints the texts of
 * the screen reached and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented by Robolectric: Bugly, whose classes come without the stack-map frames that the JVM
// verifier asks for (instrumenting writes them), and the xlog set-up, whose System.loadLibrary of the
// device's native log libraries Robolectric then skips.
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void serverUp() {
        TestServer.ensureStarted();
    }

    @Test
    public void firstRunGoesThroughGuideAndCourseChoiceToTheMainScreen() throws Exception {
        // The application (from the manifest) ran its setup.
        assertNotNull(DuiaApplicationLike.getInstance());
        assertTrue("live SDK not set up", com.evdanix.living_sdk.core.util.ComponentLauncher.isLaunched(1));
        assertTrue("server time not synced", waitFor(() -> ServerTimeHelper.getServerTime() > 0));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // No course chosen yet, so the splash opens the guide.
        Intent next = waitForStart(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_next).performClick();

        // The course choice lists the study directions and courses of the server.
        next = waitForStart(guide);
        assertEquals(ChooseSkuActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseSkuActivity.class, next).setup().get();
        final RecyclerView courses = (RecyclerView) choose.findViewById(R.id.rlv_choose_sku_content);
        assertTrue("courses not listed", waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 1));
        View course = firstWithText(choose.getWindow().getDecorView(), "初级会计");
        assertNotNull(course);
        clickable(course).performClick();
        assertEquals(1L, SkuSelectionManager.getInstance().getCurrentSku().getSkuId().longValue());
        // The choice is tracked (the tracking was set up at start).
        assertTrue("choice not tracked", waitFor(() -> tracked("chooseSku")));

        // The main screen with its tabs.
        next = waitForStart(choose);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> false, 2000);
        report(main);
        main.findViewById(R.id.mtv_main_me).performClick();
        assertEquals(3, main.getTagIndex());

        // The next start, with a course chosen, is tracked.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertTrue("start not tracked", waitFor(() -> tracked("startUp")));

        // A link (push or scheme) to a class: the class tab, and the class's page on top. A reminder
        // type without its lesson id is passed over.
        Bundle scheme = new Bundle();
        scheme.putString("index", "class");
        scheme.putInt("classId", 501);
        scheme.putString("time_type", "1");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("scheme", scheme).putExtra("jumpto", "vipclass");
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(1, linked.getTagIndex());
        next = waitForStart(linked);
        assertEquals(VIPClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("classId", 0));
    }

    private static boolean tracked(String kind) {
        com.google.gson.JsonElement events = TestServer.ensureStarted().data.get("trackEvents");
        if (events == null) {
            return false;
        }
        synchronized (events) {
            return events.toString().contains("\"kind\":\"" + kind + "\"");
        }
    }

    /** Prints the visible texts of the screen and writes its picture (the README start command). */
    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View firstWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that takes clicks (a list row). */
    private static View clickable(View view) {
        View current = view;
        while (current != null && !current.hasOnClickListeners() && current.getParent() instanceof View) {
            current = (View) current.getParent();
        }
        return current;
    }

    private static Intent waitForStart(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        assertTrue("no screen opened from " + from.getClass().getSimpleName(), waitFor(() ->
                (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        return started[0];
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 20000);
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
