/*
 * Stores per-subject statistics (a correct-rate double and two longs) in one SQLite table through
 * greenDAO's AbstractDao, which drives every method here. createTable and dropTable manage the
 * schema. bindValues copies an entity into an insert or update statement. readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. The column order in the
 * CREATE statement, the Property ordinals, the bind indices (one higher, because SQLite parameters
 * start at 1) and the cursor offsets must all stay aligned, or values land in the wrong fields.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.TKStateEntity;

/**
 * Maps TKStateEntity to the TKSTATE_ENTITY table, keyed by the question-bank subject id, so
 * the latest statistics of a subject replace the earlier ones.
 */
public class TKStateEntityDao extends AbstractDao<TKStateEntity, Long> {

    /**
     * Must match the name spelled out in createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "TKSTATE_ENTITY";

    /**
     * Properties of entity TKStateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes this the key that readKey, getKey and
         * hasKey deal with; as a boxed Long it can be null before the first insert.
         */
        public final static Property SubjectId = new Property(0, Long.class, "subjectId", true, "SUBJECT_ID");
        public final static Property UserCorrectRate = new Property(1, double.class, "userCorrectRate", false, "USER_CORRECT_RATE");
        public final static Property UserTimeLength = new Property(2, long.class, "userTimeLength", false, "USER_TIME_LENGTH");
        public final static Property UserTotalNum = new Property(3, long.class, "userTotalNum", false, "USER_TOTAL_NUM");
    }


    public TKStateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TKStateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TKSTATE_ENTITY\" (" + //
                "\"SUBJECT_ID\" INTEGER PRIMARY KEY ," + // 0: subjectId
                "\"USER_CORRECT_RATE\" REAL NOT NULL ," + // 1: userCorrectRate
                "\"USER_TIME_LENGTH\" INTEGER NOT NULL ," + // 2: userTimeLength
                "\"USER_TOTAL_NUM\" INTEGER NOT NULL );"); // 3: userTotalNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TKSTATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TKStateEntity entity) {
        // Clearing resets every parameter to NULL, so a null subjectId leaves parameter 1 NULL and
        // SQLite chooses the key on insert.
        stmt.clearBindings();

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(1, subjectId);
        }
        // The three statistics are primitives bound on every call, matching their NOT NULL
        // columns.
        stmt.bindDouble(2, entity.getUserCorrectRate());
        stmt.bindLong(3, entity.getUserTimeLength());
        stmt.bindLong(4, entity.getUserTotalNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TKStateEntity entity) {
        // Binds the same columns at the same positions as the DatabaseStatement overload; greenDAO
        // picks one by statement type, so the two must change together.
        stmt.clearBindings();

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(1, subjectId);
        }
        stmt.bindDouble(2, entity.getUserCorrectRate());
        stmt.bindLong(3, entity.getUserTimeLength());
        stmt.bindLong(4, entity.getUserTotalNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null rather than 0, so callers can tell a row without a key
        // from key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TKStateEntity readEntity(Cursor cursor, int offset) {
        TKStateEntity entity = new TKStateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subjectId
            cursor.getDouble(offset + 1), // userCorrectRate
            cursor.getLong(offset + 2), // userTimeLength
            cursor.getLong(offset + 3) // userTotalNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TKStateEntity entity, int offset) {
        // Refills an existing instance in place, which greenDAO may do because isEntityUpdateable
        // returns true.
        entity.setSubjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserCorrectRate(cursor.getDouble(offset + 1));
        entity.setUserTimeLength(cursor.getLong(offset + 2));
        entity.setUserTotalNum(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TKStateEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the key itself; e.g. inserting with
        // subjectId null when the largest key is 7 normally yields 8, and the entity then holds 8.
        entity.setSubjectId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TKStateEntity entity) {
        if(entity != null) {
            return entity.getSubjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TKStateEntity entity) {
        return entity.getSubjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
