/*
 * Converts UserTitleWrong objects to and from rows of a three-column table for AbstractDao. Both
 * paper_id and title_id are primitive ints on the entity and NOT NULL in the table. Only id goes
 * through the nullable path: it is bound only when present and read back as null when its column
 * is NULL. Statements filled by bindValues and cursors read by readEntity use the same column
 * order as Properties and createTable.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserTitleWrong to the "user_title_wrong" table (a wrongly answered question recorded by the old version), keyed by the nullable Long id in column id.
 */
public class UserTitleWrongDao extends AbstractDao<UserTitleWrong, Long> {

    public static final String TABLENAME = "user_title_wrong";

    /**
     * Properties of entity UserTitleWrong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Here paper_id is a primitive int and NOT NULL, while the answer-item table keeps its
         * paper_id as a nullable Long.
         */
        public final static Property Paper_id = new Property(1, int.class, "paper_id", false, "paper_id");
        public final static Property Title_id = new Property(2, int.class, "title_id", false, "title_id");
    }


    public UserTitleWrongDao(DaoConfig config) {
        super(config);
    }

    public UserTitleWrongDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_title_wrong\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"paper_id\" INTEGER NOT NULL ," + // 1: paper_id
                "\"title_id\" INTEGER NOT NULL);"); // 2: title_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_title_wrong\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTitleWrong entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions 2 and 3 are bound on every call with no null check, so clearBindings above
        // only matters for the id column in this DAO.
        stmt.bindLong(2, entity.getPaper_id());
        stmt.bindLong(3, entity.getTitle_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTitleWrong entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPaper_id());
        stmt.bindLong(3, entity.getTitle_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserTitleWrong readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order id, paper_id, title_id; swapping the
        // two ints would still compile but store each value in the other field.
        UserTitleWrong entity = new UserTitleWrong( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // paper_id
            cursor.getInt(offset + 2) // title_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTitleWrong entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Updates an existing entity in place when AbstractDao refreshes it, reading the same
        // three offsets as the constructor form.
        entity.setPaper_id(cursor.getInt(offset + 1));
        entity.setTitle_id(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserTitleWrong entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete on the
        // same object targets that row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserTitleWrong entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTitleWrong entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
