/*
 * Stores subject rows (an optional sku id and name, an int order value and a boolean flag) in one
 * SQLite table through greenDAO's AbstractDao. createTable and dropTable manage the schema,
 * bindValues writes an entity into an insert or update statement, and readKey and the readEntity
 * methods rebuild keys and entities from a cursor row. The boolean travels as the integer 1 or 0
 * both ways. The CREATE column order, the Property ordinals, the bind indices (offset by one) and
 * the cursor offsets must stay in the same order.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.TKSubjectEntity;

/**
 * Maps TKSubjectEntity to the TKSUBJECT_ENTITY table, keyed by the subject code in _id.
 * SKU_ID groups the subjects of a sku, DEST_NUM keeps the server order and IS_SELECT marks
 * the chosen subject.
 */
public class TKSubjectEntityDao extends AbstractDao<TKSubjectEntity, Long> {

    /**
     * Must match the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "TKSUBJECT_ENTITY";

    /**
     * Properties of entity TKSubjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID; ordinal 0 and the primary-key flag tie it to
         * readKey, getKey and hasKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boxed Long, so a subject may have no sku; the column is nullable and both the bind and
         * the read skip or return null for it.
         */
        public final static Property SkuId = new Property(1, Long.class, "skuId", false, "SKU_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property DestNum = new Property(3, int.class, "destNum", false, "DEST_NUM");
        /**
         * Kept as a primitive boolean, so the IS_SELECT column is NOT NULL and always holds 0 or
         * 1.
         */
        public final static Property IsSelect = new Property(4, boolean.class, "isSelect", false, "IS_SELECT");
    }


    public TKSubjectEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TKSubjectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DEST_NUM and IS_SELECT are NOT NULL because they come from primitives; SKU_ID and
        // NAME accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TKSUBJECT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKU_ID\" INTEGER," + // 1: skuId
                "\"NAME\" TEXT," + // 2: name
                "\"DEST_NUM\" INTEGER NOT NULL ," + // 3: destNum
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 4: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TKSUBJECT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TKSubjectEntity entity) {
        // Clearing first matters: without it a parameter left unbound for a null field could keep
        // the value from the previous entity bound to the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null skuId or name is not bound, so its column is written as NULL.
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getDestNum());
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TKSubjectEntity entity) {
        // Must mirror the DatabaseStatement overload position for position, since greenDAO uses
        // whichever matches its statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getDestNum());
        stmt.bindLong(5, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, which is how a row without a key is told apart from key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TKSubjectEntity readEntity(Cursor cursor, int offset) {
        // Offsets are added to each column index so the row can be read from a cursor whose
        // columns start past position 0.
        TKSubjectEntity entity = new TKSubjectEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // skuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // destNum
            cursor.getShort(offset + 4) != 0 // isSelect
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TKSubjectEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDestNum(cursor.getInt(offset + 3));
        // getShort != 0 maps 1 to true and 0 to false, so a row written by bindValues reads back
        // with the same flag.
        entity.setIsSelect(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TKSubjectEntity entity, long rowId) {
        // Copies SQLite's new row id into the entity, which for the INTEGER PRIMARY KEY _id column
        // is the key itself, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TKSubjectEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TKSubjectEntity entity) {
        // greenDAO uses this to decide whether an entity already has a key; a non-null id counts
        // as keyed even if no row with that id exists yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
