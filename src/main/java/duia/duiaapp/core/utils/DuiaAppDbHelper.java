package duia.duiaapp.core.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file of an older app version (duiaApp.db) only to read it: the tables are
 * those the old version made, so this helper creates none, and a file of another schema version
 * is opened as it is (no upgrade, no downgrade). A missing file opens empty, without tables.
 */
public class DuiaAppDbHelper extends SQLiteOpenHelper {

    public DuiaAppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
