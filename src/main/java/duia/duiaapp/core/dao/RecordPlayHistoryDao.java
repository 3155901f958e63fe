/*
 * Converts RecordPlayHistory objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. On writes, bindValues fills an insert or update
 * statement by 1-based parameter index. On reads, readKey and the two readEntity methods take
 * columns from a cursor, starting at an offset the caller gives. Each column's position is fixed
 * in four places: the Property ordinals, the CREATE TABLE order, the bind indices and the cursor
 * offsets, and all four must change together. After an insert, the base class calls
 * updateKeyAfterInsert so the entity carries the id SQLite chose.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.RecordPlayHistory;

/**
 * Maps RecordPlayHistory to the RECORD_PLAY_HISTORY table, keyed by _id. The rows are play
 * history imported from the old living database; CLASS_ID and USER_ID select a user's rows.
 */
public class RecordPlayHistoryDao extends AbstractDao<RecordPlayHistory, Long> {

    public static final String TABLENAME = "RECORD_PLAY_HISTORY";

    /**
     * Properties of entity RecordPlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at parameter n + 1. For example,
         * PLAY_TIME has ordinal 8, so it is read at offset + 8 and bound at parameter 9.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property VodId = new Property(1, String.class, "vodId", false, "VOD_ID");
        public final static Property Progress = new Property(2, int.class, "progress", false, "PROGRESS");
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property SkuId = new Property(4, int.class, "skuId", false, "SKU_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property FileSize = new Property(6, int.class, "fileSize", false, "FILE_SIZE");
        public final static Property ClassId = new Property(7, int.class, "classId", false, "CLASS_ID");
        public final static Property PlayTime = new Property(8, long.class, "playTime", false, "PLAY_TIME");
        public final static Property UserId = new Property(9, int.class, "userId", false, "USER_ID");
    }


    public RecordPlayHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public RecordPlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, execSQL fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when NULL
        // is bound. The int and long fields are NOT NULL because their Java types can't hold null,
        // while the two string columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_PLAY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"VOD_ID\" TEXT," + // 1: vodId
                "\"PROGRESS\" INTEGER NOT NULL ," + // 2: progress
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"SKU_ID\" INTEGER NOT NULL ," + // 4: skuId
                "\"TITLE\" TEXT," + // 5: title
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 7: classId
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 8: playTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 9: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordPlayHistory entity) {
        // A null field binds nothing, so clearing first is what makes it NULL. Without this, a
        // reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();

        // A null _id leaves parameter 1 NULL, so on insert SQLite picks the next row id, which
        // updateKeyAfterInsert then copies back.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String vodId = entity.getVodId();
        if (vodId != null) {
            stmt.bindString(2, vodId);
        }
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getSkuId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getClassId());
        stmt.bindLong(9, entity.getPlayTime());
        stmt.bindLong(10, entity.getUserId());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform statement type; a
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordPlayHistory entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String vodId = entity.getVodId();
        if (vodId != null) {
            stmt.bindString(2, vodId);
        }
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getSkuId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getClassId());
        stmt.bindLong(9, entity.getPlayTime());
        stmt.bindLong(10, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset + 0 the readEntity methods use for _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordPlayHistory readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that NULL maps to null, while the primitive
        // columns are read directly, as their NOT NULL constraints allow. PLAY_TIME uses getLong
        // to match the long field, where getInt would drop values above 2147483647.
        RecordPlayHistory entity = new RecordPlayHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vodId
            cursor.getInt(offset + 2), // progress
            cursor.getInt(offset + 3), // duration
            cursor.getInt(offset + 4), // skuId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getInt(offset + 6), // fileSize
            cursor.getInt(offset + 7), // classId
            cursor.getLong(offset + 8), // playTime
            cursor.getInt(offset + 9) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordPlayHistory entity, int offset) {
        // Refills an existing instance setter by setter instead of constructing one. Each setter
        // must stay in step with the constructor argument list above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgress(cursor.getInt(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setSkuId(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.getInt(offset + 6));
        entity.setClassId(cursor.getInt(offset + 7));
        entity.setPlayTime(cursor.getLong(offset + 8));
        entity.setUserId(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordPlayHistory entity, long rowId) {
        // Writes SQLite's row id into the entity. For example, an insert with a null _id that
        // lands as row 42 leaves get_id() returning 42.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordPlayHistory entity) {
        // Accepts a null entity and returns null for it, whereas hasKey below dereferences entity
        // and throws NullPointerException on null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordPlayHistory entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
