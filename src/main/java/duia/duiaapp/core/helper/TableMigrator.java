package duia.duiaapp.core.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级: 重建表并保留数据。
 * For each DAO the current rows are copied into a temporary table, the table is dropped and
 * created again from the DAO's createTable, and every column that both layouts have is copied
 * back. Columns the new layout adds get their default (0 for NOT NULL numbers, NULL otherwise);
 * columns it removes are dropped. A table that did not exist yet is simply created.
 */
public class TableMigrator {

    private static final String TAG = "TableMigrator";
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        List<String> copied = new ArrayList<>();
        // 1. 备份: every existing table goes to <TABLE>_TEMP first, before any table is dropped.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            if (!tableExists(db, false, table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            copied.add(table);
        }
        // 2. 重建: drop and create through the DAO's own static methods.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);
        }
        // 3. 恢复: copy the shared columns back and drop the temporary table.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            if (!copied.contains(table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            List<String> oldColumns = getColumns(db, temp);
            List<String> targets = new ArrayList<>();
            List<String> sources = new ArrayList<>();
            for (Property property : config.properties) {
                String column = property.columnName;
                if (oldColumns.contains(column)) {
                    targets.add("\"" + column + "\"");
                    sources.add("\"" + column + "\"");
                } else if (property.type.isPrimitive()) {
                    // A new NOT NULL column has no default in the table, so old rows get 0.
                    targets.add("\"" + column + "\"");
                    sources.add("0");
                }
            }
            if (!targets.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", targets) + ") SELECT "
                        + TextUtils.join(",", sources) + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            Log.d(TAG, "migrated " + table + " keeping " + targets.size() + " columns");
        }
    }

    private static void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot call " + daoClass.getSimpleName() + "." + name, e);
        }
    }

    private static boolean tableExists(Database db, boolean temp, String table) {
        String master = temp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
