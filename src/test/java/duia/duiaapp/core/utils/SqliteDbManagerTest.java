/*
 * Opens living.db through SqliteDbManager at version 1, writes a row, closes it and opens it again
 * at version 2 while recording each onUpgrade call. The test passes when the listener ran once for
 * 1 to 2 and the row survives beside the column the listener added.
 */
package duia.duiaapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbManagerTest {

    @Test
    public void upgradeRunsOnlyForAnExistingDatabaseAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Each entry holds the old and new version of one onUpgrade call.
        final List<int[]> upgrades = new ArrayList<>();
        SqliteDbManager.DbUpgradeListener listener = new SqliteDbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(SqliteDbManager db, int oldVersion, int newVersion) {
                upgrades.add(new int[]{oldVersion, newVersion});
                // The final query selects note, so it fails unless this step ran.
                db.getDatabase().execSQL("ALTER TABLE record ADD COLUMN note TEXT");
            }
        };

        SqliteDbManager first = SqliteDbManager.getInstance(context, "living.db", 1, listener);
        first.getDatabase().execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY, name TEXT)");
        first.getDatabase().execSQL("INSERT INTO record (name) VALUES (?)", new Object[]{"lesson"});
        assertTrue("a new database is created at its version without an upgrade", upgrades.isEmpty());
        // Closed so that the next getInstance reopens the file and finds version 1 against the
        // requested 2.
        first.getDatabase().close();

        SqliteDbManager second = SqliteDbManager.getInstance(context, "living.db", 2, listener);
        assertEquals(1, upgrades.size());
        assertEquals(1, upgrades.get(0)[0]);
        assertEquals(2, upgrades.get(0)[1]);
        assertEquals(2, second.getDatabase().getVersion());
        Cursor cursor = second.getDatabase().rawQuery("SELECT name, note FROM record", null);
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("lesson", cursor.getString(0));
        } finally {
            cursor.close();
        }
    }
}
