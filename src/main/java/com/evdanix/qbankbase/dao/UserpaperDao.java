/*
 * Converts Userpaper objects to and from rows of a two-column table holding an id and a begin_time
 * string, for AbstractDao. bindValues fills statements from the entity, and readKey and readEntity
 * rebuild entities from cursor columns at a given offset. updateKeyAfterInsert hands the inserted
 * row id back to the entity. Both fields are nullable and are bound only when present.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Userpaper to the "Userpaper" table (a paper done offline in the old version, waiting to be uploaded), keyed by the nullable Long id in column id.
 */
public class UserpaperDao extends AbstractDao<Userpaper, Long> {

    /**
     * Unlike the other table names here, this one is mixed case; createTable and dropTable quote
     * it the same way, so all three must change together.
     */
    public static final String TABLENAME = "Userpaper";

    /**
     * Properties of entity Userpaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * begin_time is a plain String on the entity and TEXT in the table; this DAO neither
         * parses nor formats it.
         */
        public final static Property Begin_time = new Property(1, String.class, "begin_time", false, "begin_time");
    }


    public UserpaperDao(DaoConfig config) {
        super(config);
    }

    public UserpaperDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Userpaper\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"begin_time\" TEXT);"); // 1: begin_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Userpaper\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Userpaper entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null begin_time is skipped, and after clearBindings above that leaves column 2 NULL
        // rather than holding a previous paper's value.
        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(2, begin_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Userpaper entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(2, begin_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset+0, which lets greenDAO look up a cached entity
        // before reading the rest of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Userpaper readEntity(Cursor cursor, int offset) {
        // The constructor form builds a fresh entity; a NULL in either column becomes null, so a
        // loaded paper can have no begin_time.
        Userpaper entity = new Userpaper( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // begin_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Userpaper entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBegin_time(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Userpaper entity, long rowId) {
        // rowId is the key SQLite assigned to the inserted row; writing it back means hasKey now
        // returns true for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Userpaper entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Userpaper entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
