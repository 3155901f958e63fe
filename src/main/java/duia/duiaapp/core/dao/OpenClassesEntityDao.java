/*
 * Converts OpenClassesEntity objects to and from rows of the OPEN_CLASSES_ENTITY table, with
 * AbstractDao calling the binding and reading methods below. The layout follows the same rule as
 * the Lesson mapping: a Property ordinal is the cursor position after offset and the bind index
 * minus one. Properties, createTable, both bindValues, both readEntity and the entity constructor
 * must therefore change together. Two columns need conversion: isSub is a boolean kept as INTEGER
 * 0 or 1, and skuId is a nullable Long in an INTEGER column that allows NULL.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.OpenClassesEntity;

/**
 * Maps OpenClassesEntity to the OPEN_CLASSES_ENTITY table, keyed by the open class id in _id.
 * A stored row means the user reserved that open class; START_DATE orders the reminders.
 */
public class OpenClassesEntityDao extends AbstractDao<OpenClassesEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, or the DAO and the schema
     * refer to different tables.
     */
    public static final String TABLENAME = "OPEN_CLASSES_ENTITY";

    /**
     * Properties of entity OpenClassesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property; as a boxed Long it is null until the entity is
         * first inserted or given an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TeacherName = new Property(2, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property LivePicUrl = new Property(3, String.class, "livePicUrl", false, "LIVE_PIC_URL");
        /**
         * startDate is a primitive long in a NOT NULL column, so an unset value is stored as 0.
         */
        public final static Property StartDate = new Property(4, long.class, "startDate", false, "START_DATE");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, String.class, "endTime", false, "END_TIME");
        public final static Property States = new Property(7, int.class, "states", false, "STATES");
        public final static Property SubscribeNum = new Property(8, int.class, "subscribeNum", false, "SUBSCRIBE_NUM");
        public final static Property OperatorCompany = new Property(9, int.class, "operatorCompany", false, "OPERATOR_COMPANY");
        public final static Property LiveId = new Property(10, String.class, "liveId", false, "LIVE_ID");
        public final static Property CcliveId = new Property(11, String.class, "ccliveId", false, "CCLIVE_ID");
        /**
         * A boolean property backed by an INTEGER NOT NULL column: true is written as 1, false as
         * 0.
         */
        public final static Property IsSub = new Property(12, boolean.class, "isSub", false, "IS_SUB");
        /**
         * Unlike the other numeric properties, SkuId is boxed, so a null value is stored as NULL
         * and stays distinct from 0.
         */
        public final static Property SkuId = new Property(13, Long.class, "skuId", false, "SKU_ID");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the second also supplies the
     * owning DaoSession.
     */
    public OpenClassesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OpenClassesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the SQLite row id, so a NULL id on insert receives a
        // generated value; SKU_ID is declared without NOT NULL so it can hold a null skuId.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_CLASSES_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TEACHER_NAME\" TEXT," + // 2: teacherName
                "\"LIVE_PIC_URL\" TEXT," + // 3: livePicUrl
                "\"START_DATE\" INTEGER NOT NULL ," + // 4: startDate
                "\"START_TIME\" TEXT," + // 5: startTime
                "\"END_TIME\" TEXT," + // 6: endTime
                "\"STATES\" INTEGER NOT NULL ," + // 7: states
                "\"SUBSCRIBE_NUM\" INTEGER NOT NULL ," + // 8: subscribeNum
                "\"OPERATOR_COMPANY\" INTEGER NOT NULL ," + // 9: operatorCompany
                "\"LIVE_ID\" TEXT," + // 10: liveId
                "\"CCLIVE_ID\" TEXT," + // 11: ccliveId
                "\"IS_SUB\" INTEGER NOT NULL ," + // 12: isSub
                "\"SKU_ID\" INTEGER);"); // 13: skuId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_CLASSES_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are ordinals plus one: id at 1, startDate (ordinal 4) at 5, skuId (ordinal 13)
     * at 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenClassesEntity entity) {
        // Resets every parameter to NULL so that skipped null fields do not inherit values from
        // the previously bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, so SQLite generates the key and updateKeyAfterInsert stores it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(3, teacherName);
        }

        String livePicUrl = entity.getLivePicUrl();
        if (livePicUrl != null) {
            stmt.bindString(4, livePicUrl);
        }
        // Always bound, since startDate is primitive and has no null form.
        stmt.bindLong(5, entity.getStartDate());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        // states, subscribeNum and operatorCompany are ints widened to long and always bound.
        stmt.bindLong(8, entity.getStates());
        stmt.bindLong(9, entity.getSubscribeNum());
        stmt.bindLong(10, entity.getOperatorCompany());

        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(11, liveId);
        }

        String ccliveId = entity.getCcliveId();
        if (ccliveId != null) {
            stmt.bindString(12, ccliveId);
        }
        // Converts the boolean to the 0 or 1 integer that readEntity turns back into a boolean
        // with != 0.
        stmt.bindLong(13, entity.getIsSub() ? 1L: 0L);

        Long skuId = entity.getSkuId();
        // A null skuId leaves parameter 14 NULL, which readEntity maps back to null through
        // isNull.
        if (skuId != null) {
            stmt.bindLong(14, skuId);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; keep it identical, index for index, to the
     * DatabaseStatement overload so both paths write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenClassesEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(3, teacherName);
        }

        String livePicUrl = entity.getLivePicUrl();
        if (livePicUrl != null) {
            stmt.bindString(4, livePicUrl);
        }
        stmt.bindLong(5, entity.getStartDate());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        stmt.bindLong(8, entity.getStates());
        stmt.bindLong(9, entity.getSubscribeNum());
        stmt.bindLong(10, entity.getOperatorCompany());

        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(11, liveId);
        }

        String ccliveId = entity.getCcliveId();
        if (ccliveId != null) {
            stmt.bindString(12, ccliveId);
        }
        stmt.bindLong(13, entity.getIsSub() ? 1L: 0L);

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(14, skuId);
        }
    }

    /**
     * Reads the key from offset + 0; a NULL column gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an entity through its all-fields constructor in ordinal order. isSub is read with
     * getShort and any nonzero value counts as true, so a stored 1 gives true and 0 gives false.
     * skuId is checked with isNull, so a NULL column becomes null rather than 0.
     */
    @Override
    public OpenClassesEntity readEntity(Cursor cursor, int offset) {
        OpenClassesEntity entity = new OpenClassesEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // teacherName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // livePicUrl
            cursor.getLong(offset + 4), // startDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endTime
            cursor.getInt(offset + 7), // states
            cursor.getInt(offset + 8), // subscribeNum
            cursor.getInt(offset + 9), // operatorCompany
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // liveId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ccliveId
            cursor.getShort(offset + 12) != 0, // isSub
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // skuId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, id included, from the same columns; its
     * conversions must match those of the constructor variant.
     */
    @Override
    public void readEntity(Cursor cursor, OpenClassesEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeacherName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLivePicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDate(cursor.getLong(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStates(cursor.getInt(offset + 7));
        entity.setSubscribeNum(cursor.getInt(offset + 8));
        entity.setOperatorCompany(cursor.getInt(offset + 9));
        entity.setLiveId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCcliveId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsSub(cursor.getShort(offset + 12) != 0);
        entity.setSkuId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /**
     * Copies the row id SQLite returned, which equals _id, into the entity so that it has a key
     * after insert; for example, a row id of 12 makes getId() return 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(OpenClassesEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(OpenClassesEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so the argument must not be null; returns true once an id has been
     * set by hand or assigned by insert.
     */
    @Override
    public boolean hasKey(OpenClassesEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Marks the entity as modifiable in place, which setting the generated key after insert relies
     * on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
