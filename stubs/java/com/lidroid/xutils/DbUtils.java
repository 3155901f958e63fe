// Stand-in for xUtils 2 (no registry serves it): a small ORM over android.database.sqlite. Each entity class
// is one table (name from @Table, else the class name with '.' as '_'); every storable field is a column,
// the field "id" (or "_id") is the primary key. Runs raw SQL, version upgrades, find/count/save/delete.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String TAG = "DbUtils";
    /** One open DbUtils per database file, as repeated create(...) calls for the same name share it. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private volatile boolean debug;
    private volatile boolean allowTransaction;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database file dbName in the app's database directory. A new file just takes
     * dbVersion. A file stored with another version is handed to listener.onUpgrade(db, old, new) and then
     * marked dbVersion; without a listener its tables are dropped instead.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        synchronized (INSTANCES) {
            DbUtils dbUtils = INSTANCES.get(dbName);
            if (dbUtils == null || !dbUtils.database.isOpen()) {
                SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                dbUtils = new DbUtils(database);
                INSTANCES.put(dbName, dbUtils);
            }
            int oldVersion = dbUtils.database.getVersion();
            if (oldVersion != dbVersion) {
                if (oldVersion != 0) {
                    if (listener != null) {
                        listener.onUpgrade(dbUtils, oldVersion, dbVersion);
                    } else {
                        dbUtils.dropAllTables();
                    }
                }
                dbUtils.database.setVersion(dbVersion);
            }
            return dbUtils;
        }
    }

    /** With true, saveOrUpdateAll writes its list in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        // xUtils 2 also wraps its single saves and deletes in a transaction when this is true;
        // here only saveOrUpdateAll uses one.
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** With true, every statement is logged at debug level. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableExists(EntityTable.of(entityType).name);
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        EntityTable table = EntityTable.of(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        boolean first = true;
        for (EntityColumn column : table.columns.values()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(column.name).append("\" ").append(column.converter.getColumnDbType().name());
            if (column == table.id) {
                sql.append(column.isInteger() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
    }

    /** The rows that match the selector, as new entity objects (an empty list if the table is not there yet). */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // A missing table gives an empty list here, while xUtils 2 returns null from findAll in
        // that case.
        EntityTable table = EntityTable.of(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        if (!tableExists(table.name)) {
            return result;
        }
        String sql = "SELECT * FROM \"" + table.name + "\"" + whereSql(selector);
        debugSql(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selector.getWhereArgs());
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** The number of rows that match the selector (0 if the table is not there yet). */
    public long count(Selector selector) throws DbException {
        EntityTable table = EntityTable.of(selector.getEntityType());
        if (!tableExists(table.name)) {
            return 0L;
        }
        String sql = "SELECT COUNT(*) FROM \"" + table.name + "\"" + whereSql(selector);
        debugSql(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selector.getWhereArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the entity as a new row. An integer id that is 0 (or null) is left to SQLite, and the
     * generated id is written back into the entity; a set id is stored as given.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        createTableIfNotExist(entity.getClass());
        return insert(table, entity, SQLiteDatabase.CONFLICT_ABORT) != -1L;
    }

    /** Inserts the entity, or replaces the stored row that has the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(table, entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** saveOrUpdate for each entity, in one transaction when configAllowTransaction(true) was set. */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean inTransaction = allowTransaction;
        if (inTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            if (inTransaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (inTransaction) {
                database.endTransaction();
            }
        }
    }

    /** Deletes the row with the entity's id (nothing happens if its table is not there). */
    public void delete(Object entity) throws DbException {
        EntityTable table = EntityTable.of(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        if (!tableExists(table.name)) {
            return;
        }
        Object idValue = table.id.columnValue(entity);
        String where = "\"" + table.id.name + "\" = ?";
        debugSql("DELETE FROM " + table.name + " WHERE " + where + " [" + idValue + "]");
        try {
            database.delete("\"" + table.name + "\"", where, new String[] {String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private long insert(EntityTable table, Object entity, int conflict) throws DbException {
        ContentValues values = new ContentValues();
        boolean generateId = false;
        for (EntityColumn column : table.columns.values()) {
            Object value = column.columnValue(entity);
            if (column == table.id && column.isInteger() && (value == null || ((Number) value).longValue() == 0L)) {
                generateId = true;
                continue;
            }
            putValue(values, column.name, value);
        }
        debugSql("INSERT INTO " + table.name + " " + values);
        long rowId;
        try {
            rowId = database.insertWithOnConflict("\"" + table.name + "\"", null, values, conflict);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        if (rowId == -1L) {
            throw new DbException("insert into " + table.name + " failed");
        }
        if (generateId) {
            table.id.setFromRowId(entity, rowId);
        }
        return rowId;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        // quoted, so a field named like an SQL keyword still works as a column
        String key = "\"" + column + "\"";
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private boolean tableExists(String tableName) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] {tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void dropAllTables() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'",
                null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            debugSql("DROP TABLE " + name);
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    private static String whereSql(Selector selector) {
        String where = selector.getWhereClause();
        return where == null ? "" : " WHERE " + where;
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    /** How one entity class maps to a table; built once per class. */
    private static final class EntityTable {
        private static final Map<Class<?>, EntityTable> CACHE = new HashMap<Class<?>, EntityTable>();

        final Class<?> type;
        final String name;
        final LinkedHashMap<String, EntityColumn> columns = new LinkedHashMap<String, EntityColumn>();
        EntityColumn id;

        private EntityTable(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            List<Class<?>> hierarchy = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
                    if (converter == null) {
                        // a type nothing can store (a handler, a listener, a list): not a column
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(field.getName(), new EntityColumn(field, converter));
                }
            }
            // Only a field named id, or else _id, becomes the key here; xUtils 2 first takes a
            // field marked with its @Id annotation and only then falls back to these names.
            id = columns.get("id");
            if (id == null) {
                id = columns.get("_id");
            }
        }

        static synchronized EntityTable of(Class<?> type) {
            EntityTable table = CACHE.get(type);
            if (table == null) {
                table = new EntityTable(type);
                CACHE.put(type, table);
            }
            return table;
        }

        Object read(Cursor cursor) throws DbException {
            Object entity;
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                entity = constructor.newInstance();
            } catch (Exception e) {
                throw new DbException("cannot create " + type.getName(), e);
            }
            for (EntityColumn column : columns.values()) {
                int index = cursor.getColumnIndex(column.name);
                if (index >= 0) {
                    column.setFromCursor(entity, cursor, index);
                }
            }
            return entity;
        }
    }

    /** One field stored as one column of the same name. */
    private static final class EntityColumn {
        final Field field;
        final String name;
        final ColumnConverter converter;

        EntityColumn(Field field, ColumnConverter converter) {
            this.field = field;
            this.name = field.getName();
            this.converter = converter;
        }

        boolean isInteger() {
            Class<?> t = field.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        @SuppressWarnings("unchecked")
        Object columnValue(Object entity) throws DbException {
            try {
                Object value = field.get(entity);
                return value == null ? null : converter.fieldValue2ColumnValue(value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setFromCursor(Object entity, Cursor cursor, int index) throws DbException {
            Object value = converter.getFieldValue(cursor, index);
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setFromRowId(Object entity, long rowId) throws DbException {
            Class<?> t = field.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    field.set(entity, (int) rowId);
                } else {
                    field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }
}
