/*
 * Builds a database file by hand, with the SKU table as schema version 10 had it and one row in
 * it. It then opens the file through DatabaseUpgradeHelper and reads it back with greenDAO. Old
 * columns must keep their values, the added deleted flag must read false, the added group id must
 * read null, and a table the old file lacked must now exist. Order matters: the raw handle must
 * set its version and close before the helper opens the same file, so the helper sees version 10
 * and upgrades.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import duia.duiaapp.core.dao.DaoMaster;
import duia.duiaapp.core.dao.DaoSession;
import duia.duiaapp.core.model.SingleSkuEntity;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeHelperTest {

    @Test
    public void rowsOfAVersion10DatabaseSurviveTheUpgradeTo11() {
        Context context = RuntimeEnvironment.getApplication();
        String name = "upgrade-test.db";
        // Starts from no file, since a file left by an earlier run would already be at the newer
        // version.
        context.deleteDatabase(name);
        // The sku table as version 10 had it: no group id and no deleted flag yet.
        SQLiteDatabase old = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE \"SINGLE_SKU_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"SKU_ID\" INTEGER,"
                + "\"ORDER_NUM\" INTEGER NOT NULL ,\"NAME\" TEXT,\"UNCHECKED_SKU_IMG_URL\" TEXT,"
                + "\"CHECKED_SKU_IMG_URL\" TEXT,\"IS_SELECT\" INTEGER NOT NULL ,\"COLLEGE_ID\" INTEGER,"
                + "\"XIAONENG\" TEXT,\"MEI_QIA_ID\" TEXT,\"FUNCTION\" TEXT,\"QQ_NUM\" TEXT,\"SORT_BB\" TEXT,"
                + "\"SORT_SP\" TEXT,\"SORT_TK\" TEXT,\"SORT_DY\" TEXT)");
        old.execSQL("INSERT INTO SINGLE_SKU_ENTITY (_id, SKU_ID, ORDER_NUM, NAME, IS_SELECT, COLLEGE_ID, QQ_NUM)"
                + " VALUES (101, 11, 0, '初级职称', 1, 10, '12345')");
        // The stored user_version is what makes the helper treat this file as version 10 and run
        // its upgrade.
        old.setVersion(10);
        old.close();

        // Opened the way DaoSessionHolder opens the app database.
        Database db = new DatabaseUpgradeHelper(context, name).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        List<SingleSkuEntity> skus = session.getSingleSkuEntityDao().loadAll();
        assertEquals(1, skus.size());
        SingleSkuEntity sku = skus.get(0);
        assertEquals(11L, sku.getSkuId().longValue());
        assertEquals("初级职称", sku.getName());
        assertEquals("12345", sku.getQqNum());
        assertTrue(sku.getIsSelect());
        assertFalse("the new column takes its default", sku.getIsDel());
        assertNull(sku.getGroupId());
        // Tables the old file did not have are there now.
        assertEquals(0, session.getVideoRecordingBeanDao().count());
        db.close();
    }
}
