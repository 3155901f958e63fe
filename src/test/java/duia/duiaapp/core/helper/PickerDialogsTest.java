/*
 * Drives the roll-card picker dialogs as a screen would: open a picker, move its wheels with
 * synthetic taps, press confirm, and read the text and code passed to the listener. Before each
 * test it wipes the downloaded city and map files, their stored versions and MapDataHelper's
 * cached singleton, and resets the picker indices. Each test therefore starts from the bundled
 * data unless it downloads newer files itself. Wheels move through touch events and looper time
 * rather than by setting a selection, so the wheels' scroll settling is exercised too.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evdanix.stubserver.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.view.wheelview.WheelView;
import duia.duiaapp.duiacore.R;

/**
 * The roll-card pickers as RollForClassActivity opens them: PickerDialogs.getInstance().showXxx(activity,
 * the field's current text, the activity as DialogDateListener).
 */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    private Application app;
    private Activity activity;
    /**
     * Last text the listener received; it can be null when confirming a picker clears the field.
     */
    private String answer;
    /**
     * Code passed with the answer; each picker returns its own fixed value, checked in each test.
     */
    private int answerCode;
    private final DialogDateListener listener = new DialogDateListener() {
        @Override
        public void getDialogDate(String date, int code) {
            answer = date;
            answerCode = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = AppContextHolder.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh start: nothing downloaded, the dictionary not loaded yet.
        new File(AppUtils.getCityJsonPath()).delete();
        new File(AppUtils.getMapJsonPath()).delete();
        AppPreferences.setAppJson(app, "");
        AppPreferences.setAppMapJson(app, "");
        // MapDataHelper keeps its instance in a private static field. Nulling it by reflection
        // forces the next picker to load the dictionary again from whichever file is present now.
        Field instance = MapDataHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PickerDialogs.resetIndices();
    }

    @Test
    public void rollCardPickersOfferTheServersDictionaryAndCities() throws Exception {
        TestServer.ensureStarted();
        // App start fetches the newer city and dictionary files (the bundled ones lack 广东 and 硕士).
        ReuseCoreApi.getCityJson();
        ReuseCoreApi.getMapJson();
        long deadline = System.currentTimeMillis() + 20000;
        // Waits until both stored versions are non-empty, idling the main looper on each pass; if
        // 20 seconds pass first, the file check below fails with its message.
        while ((AppPreferences.getAppJson(app, "").isEmpty() || AppPreferences.getAppMapJson(app, "").isEmpty())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("city/dictionary files not downloaded", new File(AppUtils.getCityJsonPath()).isFile()
                && new File(AppUtils.getMapJsonPath()).isFile());

        PickerDialogs.getInstance().showEducationPicker(activity, "", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Four rows down from the education wheel's first selection lands on 硕士, which only the
        // downloaded dictionary contains.
        tap(wheel(dialog, R.id.wheel_first), 4);
        dialog.findViewById(R.id.iv_sure).performClick();
        assertEquals("硕士", answer);
        assertEquals(12033, answerCode);
        assertFalse(dialog.isShowing());

        PickerDialogs.getInstance().showPlacePicker(activity, "", listener);
        dialog = ShadowDialog.getLatestDialog();
        // The city wheel is tapped only after the province tap has settled, because tap idles the
        // looper after every row.
        tap(wheel(dialog, R.id.wheel_first), 3);
        tap(wheel(dialog, R.id.wheel_second), 1);
        dialog.findViewById(R.id.iv_sure).performClick();
        assertEquals("广东 深圳", answer);
        assertEquals(12048, answerCode);
        // What the activity sends on save: the ids of the chosen province and city.
        assertArrayEquals(new String[]{"44", "4403"}, PickerDialogs.getCityIds("广东", "深圳"));
    }

    @Test
    public void birthdayMovedToAShorterMonthTakesItsLastDay() {
        // Reopened on 2000-01-31, the month moved to February: the day becomes the 29th (leap year).
        PickerDialogs.getInstance().showBirthdayPicker(activity, "2000", "01", "31", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One row down on the month wheel moves January to February. The day wheel, which was on
        // 31, drops to 29 because 2000 is divisible by 400 and so is a leap year.
        tap(wheel(dialog, R.id.wheel_second), 1);
        assertEquals("29", wheel(dialog, R.id.wheel_three).getSelectedItem());
        dialog.findViewById(R.id.iv_sure).performClick();
        assertEquals("2000-02-29", answer);
        assertEquals(12050, answerCode);
    }

    @Test
    public void unreadableDictionaryFileIsDroppedForTheBundledOne() throws Exception {
        // Writes an HTML body where the dictionary file belongs, with no stored version, to model
        // a bad earlier download.
        File map = new File(AppUtils.getMapJsonPath());
        FileOutputStream out = new FileOutputStream(map);
        out.write("<html>502</html>".getBytes(StandardCharsets.UTF_8));
        out.close();

        PickerDialogs.getInstance().showWorkStatusPicker(activity, "离职", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Merely opening the picker must remove the broken file, before any wheel is touched.
        assertFalse("the broken file is still there", map.exists());
        WheelView wheel = wheel(dialog, R.id.wheel_first);
        assertEquals("离职", wheel.getSelectedItem());
        // Two rows up from 離职's position reaches the placeholder row, so confirming passes null to
        // the listener.
        tap(wheel, -2);
        dialog.findViewById(R.id.iv_sure).performClick();
        // Back on the placeholder: the field is cleared.
        assertEquals(null, answer);
        assertEquals(12038, answerCode);
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    /** Taps the row `rows` below (negative: above) the middle slot, one row at a time, and lets the wheel settle. */
    private static void tap(WheelView wheel, int rows) {
        // A dialog that was just shown may not be laid out yet; one idle pass of the main looper
        // runs layout.
        if (wheel.getHeight() == 0) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("wheel not laid out", wheel.getHeight() > 0);
        // Rows are taken as 40 dp. At density 1.0, a 200 px high wheel is tapped at y = 140 for
        // rows below the middle and y = 60 for rows above.
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        // One tap per row; each tap moves the selection by a single row, so larger moves repeat
        // the tap.
        for (int i = 0; i < Math.abs(rows); i++) {
            float y = wheel.getHeight() / 2f + Integer.signum(rows) * rowHeight;
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0);
            wheel.dispatchTouchEvent(down);
            wheel.dispatchTouchEvent(up);
            // Forty steps of 20 ms give the scroller 800 ms of looper time, with computeScroll
            // called by hand on each step so the scroll position is applied.
            for (int step = 0; step < 40; step++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                wheel.computeScroll();
            }
        }
    }
}
