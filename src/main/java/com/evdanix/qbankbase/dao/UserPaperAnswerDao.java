/*
 * Converts UserPaperAnswer objects to and from rows of a two-column SQLite table for greenDAO's
 * AbstractDao, which makes every call into this class. Writes pass through bindValues, and reads
 * pass through readKey and the readEntity pair. After an insert, updateKeyAfterInsert copies the
 * row id SQLite chose back into the entity. createTable must have run first, and the column order
 * in Properties, createTable, bindValues and readEntity must stay the same.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserPaperAnswer to the "user_paper_answer" table (an answer of an old offline paper, keyed to its Userpaper), keyed by the nullable Long id in column id.
 */
public class UserPaperAnswerDao extends AbstractDao<UserPaperAnswer, Long> {

    /**
     * DaoConfig reads this static field to name the table in the SQL it builds, so it must match
     * the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "user_paper_answer";

    /**
     * Properties of entity UserPaperAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * The first argument is the 0-based column position used as the cursor offset in
         * readEntity; bindValues binds the same column at position plus one, here 2.
         */
        public final static Property UserPaperId = new Property(1, Long.class, "user_paper_id", false, "user_paper_id");
    }


    public UserPaperAnswerDao(DaoConfig config) {
        super(config);
    }

    public UserPaperAnswerDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_paper_answer\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_paper_id\" INTEGER);"); // 1: user_paper_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_paper_answer\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswer entity) {
        // Statements are reused from one entity to the next, so clearing first makes each column
        // skipped below bind as NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, column 1 stays NULL and SQLite picks the INTEGER PRIMARY KEY itself; if
        // the highest id is 7, the new row usually gets 8, which updateKeyAfterInsert then copies
        // into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long user_paper_id = entity.getUser_paper_id();
        if (user_paper_id != null) {
            stmt.bindLong(2, user_paper_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswer entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long user_paper_id = entity.getUser_paper_id();
        if (user_paper_id != null) {
            stmt.bindLong(2, user_paper_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPaperAnswer readEntity(Cursor cursor, int offset) {
        UserPaperAnswer entity = new UserPaperAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // user_paper_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPaperAnswer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_paper_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPaperAnswer entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPaperAnswer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
