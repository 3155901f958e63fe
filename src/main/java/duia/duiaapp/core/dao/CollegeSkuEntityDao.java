/*
 * Stores CollegeSkuEntity objects in a SQLite table through greenDAO, converting each field to a
 * column and back. bindValues writes an entity's fields into an insert or update statement, and
 * the two readEntity methods rebuild entities from cursor columns in the same order. attachEntity
 * gives every loaded entity the DaoSession. _queryStudyDirectionSkuEntity_ChildrenList returns the
 * colleges with a given STUDY_ID, sorted by ORDER_NUM.
 */
package duia.duiaapp.core.dao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import duia.duiaapp.core.model.CollegeSkuEntity;

/**
 * Maps CollegeSkuEntity to the COLLEGE_SKU_ENTITY table, keyed by the Long id in _id.
 * STUDY_ID links a college to its StudyDirectionSkuEntity; the college's own skus are
 * found through SingleSkuEntityDao by COLLEGE_ID.
 */
public class CollegeSkuEntityDao extends AbstractDao<CollegeSkuEntity, Long> {

    public static final String TABLENAME = "COLLEGE_SKU_ENTITY";

    /**
     * Properties of entity CollegeSkuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It matches the cursor offset used
         * in readEntity, and a statement binding index is that position plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNum = new Property(1, int.class, "orderNum", false, "ORDER_NUM");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UncheckedSkuImgUrl = new Property(3, String.class, "uncheckedSkuImgUrl", false, "UNCHECKED_SKU_IMG_URL");
        public final static Property CheckedSkuImgUrl = new Property(4, String.class, "checkedSkuImgUrl", false, "CHECKED_SKU_IMG_URL");
        /**
         * Stored as an INTEGER that is 1 for true and 0 for false.
         */
        public final static Property IsSelect = new Property(5, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property StudyId = new Property(6, long.class, "studyId", false, "STUDY_ID");
    }

    /**
     * Null when the single-argument constructor was used; attachEntity then gives entities a null
     * session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first relation lookup and reused afterwards; only its parameter changes between
     * calls.
     */
    private Query<CollegeSkuEntity> studyDirectionSkuEntity_ChildrenListQuery;


    public CollegeSkuEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CollegeSkuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLEGE_SKU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 1: orderNum
                "\"NAME\" TEXT," + // 2: name
                "\"UNCHECKED_SKU_IMG_URL\" TEXT," + // 3: uncheckedSkuImgUrl
                "\"CHECKED_SKU_IMG_URL\" TEXT," + // 4: checkedSkuImgUrl
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 5: isSelect
                "\"STUDY_ID\" INTEGER NOT NULL );"); // 6: studyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLEGE_SKU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollegeSkuEntity entity) {
        // The statement is reused for many rows, so earlier bindings are cleared first. A null id
        // or null string field is then simply not bound, and SQLite stores NULL for it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id bound, the INTEGER PRIMARY KEY column gets a row id assigned by SQLite,
            // which updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String uncheckedSkuImgUrl = entity.getUncheckedSkuImgUrl();
        if (uncheckedSkuImgUrl != null) {
            stmt.bindString(4, uncheckedSkuImgUrl);
        }

        String checkedSkuImgUrl = entity.getCheckedSkuImgUrl();
        if (checkedSkuImgUrl != null) {
            stmt.bindString(5, checkedSkuImgUrl);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL IS_SELECT column.
        stmt.bindLong(6, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(7, entity.getStudyId());
    }

    /**
     * Same binding order as the DatabaseStatement version, for callers that work on a plain
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollegeSkuEntity entity) {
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

        String uncheckedSkuImgUrl = entity.getUncheckedSkuImgUrl();
        if (uncheckedSkuImgUrl != null) {
            stmt.bindString(4, uncheckedSkuImgUrl);
        }

        String checkedSkuImgUrl = entity.getCheckedSkuImgUrl();
        if (checkedSkuImgUrl != null) {
            stmt.bindString(5, checkedSkuImgUrl);
        }
        stmt.bindLong(6, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(7, entity.getStudyId());
    }

    @Override
    protected final void attachEntity(CollegeSkuEntity entity) {
        super.attachEntity(entity);
        // Giving the entity the session lets it load its related rows later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollegeSkuEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by offset so this also works when the table's columns sit after another
        // table's in a joined cursor. A null id or text column becomes Java null. IS_SELECT is
        // true for any nonzero value, so a stored 1 gives true.
        CollegeSkuEntity entity = new CollegeSkuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // orderNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uncheckedSkuImgUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // checkedSkuImgUrl
            cursor.getShort(offset + 5) != 0, // isSelect
            cursor.getLong(offset + 6) // studyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollegeSkuEntity entity, int offset) {
        // Fills an existing entity instead of creating one, using the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNum(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUncheckedSkuImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheckedSkuImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSelect(cursor.getShort(offset + 5) != 0);
        entity.setStudyId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollegeSkuEntity entity, long rowId) {
        // After an insert with no id, for example when SQLite assigns row id 5, the entity's id
        // becomes 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollegeSkuEntity entity) {
        // Null-safe, unlike hasKey, which expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollegeSkuEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "childrenList" to-many relationship of StudyDirectionSkuEntity. */
    public List<CollegeSkuEntity> _queryStudyDirectionSkuEntity_ChildrenList(long studyId) {
        synchronized (this) {
            // Built once under the DAO's lock, so two threads cannot each create the shared query.
            if (studyDirectionSkuEntity_ChildrenListQuery == null) {
                QueryBuilder<CollegeSkuEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real study id is set on every call.
                queryBuilder.where(Properties.StudyId.eq(null));
                // Children come back in ascending ORDER_NUM, so rows with 3, 1 and 2 are returned
                // as 1, 2, 3.
                queryBuilder.orderRaw("T.'ORDER_NUM' ASC");
                studyDirectionSkuEntity_ChildrenListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // affect a query running on another thread.
        Query<CollegeSkuEntity> query = studyDirectionSkuEntity_ChildrenListQuery.forCurrentThread();
        query.setParameter(0, studyId);
        return query.list();
    }

}
