/*
 * Stores two SKUs and two VIP classes that point at them, then checks QbankNavigator's outcomes.
 * Class 501 (SKU 1) starts the qbank home intent, class 502 (SKU 2) starts nothing and shows a
 * toast, and the exam-report call builds its intent directly. The first two tests wait for a
 * server answer posted to the main looper, so they call awaitAnswer before checking. The report
 * test checks at once because its activity start is already recorded when the call returns.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.stubserver.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.core.dao.DaoSession;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.duiacore.R;

/**
 * Opening the question bank of a VIP class: the class's SKU is looked up in the stored SKU tree, its
 * functions are fetched from the server, and the qbank home opens only when they include "tk".
 */
@RunWith(RobolectricTestRunner.class)
public class QbankNavigatorTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaoSession session = DaoSessionHolder.getInstance().getDaoSession();
        // Both tables are emptied first so only the rows below exist for the lookup.
        session.getSingleSkuEntityDao().deleteAll();
        session.getVipClassEntityDao().deleteAll();
        // The stand-in server's SKU 1 has "tk,bb,sp,dy", SKU 2 only "bb,sp".
        session.getSingleSkuEntityDao().insertOrReplace(sku(1));
        session.getSingleSkuEntityDao().insertOrReplace(sku(2));
        // Class 501 points to SKU 1 and class 502 to SKU 2; the navigator goes from the class id
        // to its SKU through these rows.
        session.getVipClassEntityDao().insertOrReplace(vipClass(501, 1));
        session.getVipClassEntityDao().insertOrReplace(vipClass(502, 2));
    }

    @Test
    public void classWithQbankOpensTheQbankHome() throws InterruptedException {
        QbankNavigator.openQbankIfEnabled(activity, 501);
        awaitAnswer();

        // The shadow records starts made on the activity. The expected action is the package name
        // plus "home", and the URI uses the scheme host resource and port 8888.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no qbank screen started", started);
        assertEquals(activity.getPackageName() + "home", started.getAction());
        assertEquals("qbank://" + activity.getString(R.string.qbank_scheme_host) + ":8888/home",
                started.getDataString());
    }

    @Test
    public void classWithoutQbankOnlySaysItIsNotOpened() throws InterruptedException {
        QbankNavigator.openQbankIfEnabled(activity, 502);
        awaitAnswer();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom layout, so its text is read from the R.id.tv_toast view.
        assertNotNull("no toast", ShadowToast.getLatestToast());
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("题库暂未开通！", text.getText().toString());
    }

    @Test
    public void mockExamReportOpensTheExamReport() {
        // As the class home's mock-exam card opens a finished exam's report.
        QbankNavigator.startExamReport(activity, "UP-77", 3001L);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + "answerreport", started.getAction());
        assertEquals("qbank://" + activity.getString(R.string.qbank_scheme_host) + ":8888/answerreport",
                started.getDataString());
        assertEquals("UP-77", started.getStringExtra("QBANK_USERPAPERNUMBER"));
        // Paper type and paper source are both 9; a 0 here would be the default, meaning the extra
        // was missing.
        assertEquals(9, started.getIntExtra("QBANK_PAPERTYPE", 0));
        assertEquals(9, started.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals(3001L, started.getLongExtra("QBANK_EXAM_ID", 0));
    }

    /** The sku answer comes on the IO thread and is handed to the main looper; runs it. */
    private static void awaitAnswer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // While the main looper is idle, nothing has been posted yet. The loop ends as soon as
        // something is queued, and the assertion fails if nothing arrives within 20 seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertTrue("no answer from the stand-in server", !shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SingleSkuEntity sku(int skuId) {
        SingleSkuEntity sku = new SingleSkuEntity();
        sku.setId(skuId);
        // Row id and skuId are the same number, and isDel is set to false explicitly rather than
        // left null.
        sku.setSkuId((long) skuId);
        sku.setName("SKU " + skuId);
        sku.setIsDel(false);
        return sku;
    }

    private static VipClassEntity vipClass(long id, int skuId) {
        VipClassEntity vipClass = new VipClassEntity();
        vipClass.setId(id);
        vipClass.setSkuId(skuId);
        return vipClass;
    }
}
