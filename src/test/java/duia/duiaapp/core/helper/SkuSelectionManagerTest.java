/*
 * Exercises SkuSelectionManager against the local database. A direction, college and sku tree
 * parsed from JSON is stored with replaceSkuTree, and one sku is chosen with selectSku; lookups by
 * sku id then climb back to its college and direction. clearInstance drops the in-memory
 * singleton, which shows what survives in the store alone. The second test refreshes with a tree
 * lacking the chosen sku, then checks what becomes of the selection, the current sku, data stored
 * on the remaining skus and the deletion flags.
 */
package duia.duiaapp.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import duia.duiaapp.core.dao.DaoSession;
import duia.duiaapp.core.dao.SingleSkuEntityDao;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

@RunWith(RobolectricTestRunner.class)
public class SkuSelectionManagerTest {

    /** The study-direction tree as the server's common/menu answers it. */
    private static final String TREE = "["
            + "{\"id\":1,\"name\":\"会计\",\"childrenList\":["
            + "  {\"id\":10,\"name\":\"初级会计\",\"childrenList\":["
            + "    {\"id\":101,\"skuId\":11,\"name\":\"初级职称\"},"
            + "    {\"id\":102,\"skuId\":12,\"name\":\"会计实操\"}]}]},"
            + "{\"id\":2,\"name\":\"财经\",\"childrenList\":["
            + "  {\"id\":20,\"name\":\"证券\",\"childrenList\":["
            + "    {\"id\":201,\"skuId\":21,\"name\":\"证券从业\"}]}]}]";

    /** The next tree: sku 12 was withdrawn. */
    private static final String TREE_WITHOUT_12 = "["
            + "{\"id\":1,\"name\":\"会计\",\"childrenList\":["
            + "  {\"id\":10,\"name\":\"初级会计\",\"childrenList\":["
            + "    {\"id\":101,\"skuId\":11,\"name\":\"初级职称\"}]}]},"
            + "{\"id\":2,\"name\":\"财经\",\"childrenList\":["
            + "  {\"id\":20,\"name\":\"证券\",\"childrenList\":["
            + "    {\"id\":201,\"skuId\":21,\"name\":\"证券从业\"}]}]}]";

    private DaoSession session;

    @Before
    public void emptyTables() {
        // All three tables are emptied and the singleton cleared before each test, so neither the
        // store nor the cache carries anything from another test.
        session = DaoSessionHolder.getInstance().getDaoSession();
        session.getStudyDirectionSkuEntityDao().deleteAll();
        session.getCollegeSkuEntityDao().deleteAll();
        session.getSingleSkuEntityDao().deleteAll();
        SkuSelectionManager.clearInstance();
    }

    /**
     * A TypeToken supplies the generic list type that Gson needs, since
     * List<StudyDirectionSkuEntity> is erased at runtime.
     */
    private static List<StudyDirectionSkuEntity> tree(String json) {
        return new Gson().fromJson(json, new TypeToken<List<StudyDirectionSkuEntity>>() {
        }.getType());
    }

    @Test
    public void theTreeIsStoredAndTheChosenSkuOutlivesARestart() {
        SkuSelectionManager.getInstance().replaceSkuTree(tree(TREE));
        SkuSelectionManager.getInstance().selectSku(12);

        assertEquals(12L, SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue());
        // Sku 12 sits under college 10 and direction 1 in TREE, so each lookup must climb one or
        // two levels from the leaf.
        assertEquals("初级会计", SkuSelectionManager.findCollegeBySkuId(12).getName());
        assertEquals("会计", SkuSelectionManager.findStudyDirectionBySkuId(12).getName());
        assertEquals("证券", SkuSelectionManager.findCollegeBySkuId(21).getName());

        // A new process starts with empty caches and reads the choice back from the store.
        SkuSelectionManager.clearInstance();
        assertEquals(12L, SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue());
        // The choice is stored as a flag on a single row, so exactly one row may carry it after
        // the restart.
        assertEquals(1, session.getSingleSkuEntityDao().queryBuilder()
                .where(SingleSkuEntityDao.Properties.IsSelect.eq(true)).count());
    }

    @Test
    public void aSkuWithdrawnByARefreshStaysCurrentUntilAnotherIsChosen() {
        SkuSelectionManager.getInstance().replaceSkuTree(tree(TREE));
        SkuSelectionManager.getInstance().selectSku(12);
        // Contact data fetched for sku 11 after the tree came in.
        SingleSkuEntity sku11 = SkuSelectionManager.findSingleSku(11);
        // A value is written straight into sku 11's stored row, so the refresh below can be
        // checked for keeping it; the incoming tree has no such field.
        sku11.setXiaoneng("xn-11");
        session.getSingleSkuEntityDao().update(sku11);

        SkuSelectionManager.clearInstance();
        // The fresh instance is told that sku 12 is current before the refresh arrives, as it
        // would be after a restart.
        SkuSelectionManager.getInstance().cacheSku(12);
        SkuSelectionManager.getInstance().replaceSkuTree(tree(TREE_WITHOUT_12));

        // The refresh removes sku 12 from the store and leaves nothing selected, yet getCurrentSku
        // still answers 12 from the cached value.
        assertNull(SkuSelectionManager.getInstance().getSelectedSku());
        assertNull(SkuSelectionManager.findSingleSku(12));
        assertEquals(12L, SkuSelectionManager.getInstance().getCurrentSku().getSkuId().longValue());
        assertEquals("xn-11", SkuSelectionManager.findSingleSku(11).getXiaoneng());

        // Choosing another sku moves both the selection and the current sku to 21.
        SkuSelectionManager.getInstance().selectSku(21);
        assertEquals(21L, SkuSelectionManager.getInstance().getSelectedSku().getSkuId().longValue());
        assertEquals(21L, SkuSelectionManager.getInstance().getCurrentSku().getSkuId().longValue());
        // No row is left flagged as deleted once the refresh and the new choice are done.
        assertEquals(0, session.getSingleSkuEntityDao().queryBuilder()
                .where(SingleSkuEntityDao.Properties.IsDel.eq(true)).count());
    }
}
