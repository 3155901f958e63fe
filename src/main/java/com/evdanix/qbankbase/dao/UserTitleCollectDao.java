/*
 * Converts UserTitleCollect objects to and from rows of a three-column table for AbstractDao.
 * bindValues writes id, join_time and title_id into a statement, readEntity reads them back from a
 * cursor at a given offset, and updateKeyAfterInsert stores the new row id in the entity. title_id
 * differs from the id and join_time columns: it is a primitive int on the entity and NOT NULL in
 * the table, so it is written and read without any null handling.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserTitleCollect to the "user_title_collect" table (a question collected in the old version), keyed by the nullable Long id in column id.
 */
public class UserTitleCollectDao extends AbstractDao<UserTitleCollect, Long> {

    public static final String TABLENAME = "user_title_collect";

    /**
     * Properties of entity UserTitleCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Join_time = new Property(1, String.class, "join_time", false, "join_time");
        /**
         * The int type here matches the entity's primitive title_id, which cannot hold null.
         */
        public final static Property Title_id = new Property(2, int.class, "title_id", false, "title_id");
    }


    public UserTitleCollectDao(DaoConfig config) {
        super(config);
    }

    public UserTitleCollectDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // title_id is declared NOT NULL, so an insert that left position 3 unbound would fail;
        // bindValues therefore always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"user_title_collect\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"join_time\" TEXT ," + // 1: join_time
                "\"title_id\" INTEGER NOT NULL);"); // 2: title_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_title_collect\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTitleCollect entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            // join_time is stored as whatever string the entity holds; nothing here parses or
            // checks its format, and a null leaves the column NULL.
            stmt.bindString(2, join_time);
        }
        // No null check is needed: the getter returns an int, widened to long here, so column 3
        // always receives a value.
        stmt.bindLong(3, entity.getTitle_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTitleCollect entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(2, join_time);
        }
        stmt.bindLong(3, entity.getTitle_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserTitleCollect readEntity(Cursor cursor, int offset) {
        // title_id is read with getInt and no isNull test, relying on the NOT NULL column; id and
        // join_time keep the null-preserving form.
        UserTitleCollect entity = new UserTitleCollect( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // join_time
            cursor.getInt(offset + 2) // title_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTitleCollect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJoin_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle_id(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserTitleCollect entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserTitleCollect entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTitleCollect entity) {
        // Dereferences entity directly, so a null argument throws; a null id means greenDAO treats
        // the entity as having no key yet and no row to update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
