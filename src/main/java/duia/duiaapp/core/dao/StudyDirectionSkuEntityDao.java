/*
 * Converts StudyDirectionSkuEntity objects to and from rows of a four-column SQLite table for
 * greenDAO's AbstractDao. bindValues fills write statements by 1-based index, and readKey and the
 * readEntity methods read columns from a cursor starting at a given offset. attachEntity gives
 * each managed entity the DaoSession this DAO was built with. The Property ordinals, the CREATE
 * TABLE order, the bind indices and the cursor offsets fix each column's place, and all four must
 * change together.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.StudyDirectionSkuEntity;

/**
 * Maps StudyDirectionSkuEntity to the STUDY_DIRECTION_SKU_ENTITY table, keyed by the Long id
 * in _id. The directions are the roots of the sku tree; their colleges are found through
 * CollegeSkuEntityDao by STUDY_ID.
 */
public class StudyDirectionSkuEntityDao extends AbstractDao<StudyDirectionSkuEntity, Long> {

    public static final String TABLENAME = "STUDY_DIRECTION_SKU_ENTITY";

    /**
     * Properties of entity StudyDirectionSkuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1, so IS_SELECT, with
         * ordinal 3, is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNum = new Property(1, int.class, "orderNum", false, "ORDER_NUM");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property IsSelect = new Property(3, boolean.class, "isSelect", false, "IS_SELECT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public StudyDirectionSkuEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyDirectionSkuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, execSQL fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so inserting with a null id gets a fresh
        // one. NAME is the only column that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_DIRECTION_SKU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 1: orderNum
                "\"NAME\" TEXT," + // 2: name
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 3: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_DIRECTION_SKU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyDirectionSkuEntity entity) {
        // Clearing makes a skipped null id or name bind as NULL, instead of a value left from the
        // previous use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Stores the boolean as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(4, entity.getIsSelect() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform statement type; keep the
     * two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyDirectionSkuEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(StudyDirectionSkuEntity entity) {
        // The base-class registration runs before the session is set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyDirectionSkuEntity readEntity(Cursor cursor, int offset) {
        // Only the nullable id and name are checked with isNull; ORDER_NUM and IS_SELECT are read
        // directly, as their NOT NULL constraints allow.
        StudyDirectionSkuEntity entity = new StudyDirectionSkuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // orderNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0 // isSelect
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyDirectionSkuEntity entity, int offset) {
        // Refills an existing instance with the same conversions, in the same column order, as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNum(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSelect(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyDirectionSkuEntity entity, long rowId) {
        // Copies SQLite's row id into the entity. For example, an insert with a null id stored as
        // row 3 leaves getId() at 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyDirectionSkuEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyDirectionSkuEntity entity) {
        // Unlike getKey, this does not check entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
