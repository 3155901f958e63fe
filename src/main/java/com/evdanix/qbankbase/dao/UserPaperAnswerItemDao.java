/*
 * Converts UserPaperAnswerItem objects to and from rows of the user_paper_answer_item table, in
 * the same way as the other DAOs here. AbstractDao calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows back into entities, and
 * updateKeyAfterInsert to give a newly inserted entity its row id. Both columns, id and paper_id,
 * are nullable integers, so either field can be absent.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserPaperAnswerItem to the "user_paper_answer_item" table (an answer item of an old offline paper, keyed to its Userpaper), keyed by the nullable Long id in column id.
 */
public class UserPaperAnswerItemDao extends AbstractDao<UserPaperAnswerItem, Long> {

    public static final String TABLENAME = "user_paper_answer_item";

    /**
     * Properties of entity UserPaperAnswerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PaperId = new Property(1, Long.class, "paper_id", false, "paper_id");
    }


    public UserPaperAnswerItemDao(DaoConfig config) {
        super(config);
    }

    public UserPaperAnswerItemDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag yields "IF NOT EXISTS ", whose trailing space keeps the keyword apart from
        // the quoted name, so calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_paper_answer_item\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"paper_id\" INTEGER);"); // 1: paper_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_paper_answer_item\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswerItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long paper_id = entity.getPaper_id();
        if (paper_id != null) {
            stmt.bindLong(2, paper_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswerItem entity) {
        // Same bindings as the DatabaseStatement form above, but on Android's own statement type;
        // a column added to one must be added to the other at the same index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long paper_id = entity.getPaper_id();
        if (paper_id != null) {
            stmt.bindLong(2, paper_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL key, which getLong alone would report as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPaperAnswerItem readEntity(Cursor cursor, int offset) {
        UserPaperAnswerItem entity = new UserPaperAnswerItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // paper_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPaperAnswerItem entity, int offset) {
        // Refills an entity already in memory rather than making a new one, reading the same
        // offsets as the constructor form above; a NULL paper_id overwrites any previous value
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaper_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswerItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPaperAnswerItem entity) {
        // A null entity gives a null key instead of throwing; hasKey below has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPaperAnswerItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
