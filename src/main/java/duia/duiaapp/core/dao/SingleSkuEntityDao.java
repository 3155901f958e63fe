/*
 * Converts SingleSkuEntity objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao, and answers the query that lists the skus belonging to one college. bindValues
 * fills write statements, the readEntity methods build or refill entities from cursor columns, and
 * attachEntity hands each managed entity the DaoSession this DAO was built with. The entity keeps
 * its key as an Integer while the DAO's key type is Long, so getKey widens the value and
 * updateKeyAfterInsert narrows it. Column positions are fixed by the Property ordinals, the CREATE
 * TABLE order, the bind indices and the cursor offsets, and all four must change together.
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

import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * Maps SingleSkuEntity to the SINGLE_SKU_ENTITY table, keyed by the Integer id in _id. The
 * rows are the leaves of the study direction / college / sku tree: COLLEGE_ID links a sku to
 * its CollegeSkuEntity, IS_SELECT marks the chosen sku and IS_DEL keeps the last chosen sku
 * after a tree refresh dropped it.
 */
public class SingleSkuEntityDao extends AbstractDao<SingleSkuEntity, Long> {

    public static final String TABLENAME = "SINGLE_SKU_ENTITY";

    /**
     * Properties of entity SingleSkuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is Integer here although the DAO's key type is Long. Ordinal n maps to cursor offset
         * + n and bind index n + 1, so IS_DEL, with ordinal 17, is bound at 18.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "_id");
        public final static Property SkuId = new Property(1, Long.class, "skuId", false, "SKU_ID");
        public final static Property OrderNum = new Property(2, int.class, "orderNum", false, "ORDER_NUM");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property UncheckedSkuImgUrl = new Property(4, String.class, "uncheckedSkuImgUrl", false, "UNCHECKED_SKU_IMG_URL");
        public final static Property CheckedSkuImgUrl = new Property(5, String.class, "checkedSkuImgUrl", false, "CHECKED_SKU_IMG_URL");
        /**
         * SQLite has no boolean type, so IS_SELECT and IS_DEL are stored as INTEGER 1 or 0.
         */
        public final static Property IsSelect = new Property(6, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property CollegeId = new Property(7, Long.class, "collegeId", false, "COLLEGE_ID");
        public final static Property Xiaoneng = new Property(8, String.class, "xiaoneng", false, "XIAONENG");
        public final static Property MeiQiaId = new Property(9, String.class, "meiQiaId", false, "MEI_QIA_ID");
        public final static Property Function = new Property(10, String.class, "function", false, "FUNCTION");
        public final static Property QqNum = new Property(11, String.class, "qqNum", false, "QQ_NUM");
        public final static Property Sort_bb = new Property(12, String.class, "sort_bb", false, "SORT_BB");
        public final static Property Sort_sp = new Property(13, String.class, "sort_sp", false, "SORT_SP");
        public final static Property Sort_tk = new Property(14, String.class, "sort_tk", false, "SORT_TK");
        public final static Property Sort_dy = new Property(15, String.class, "sort_dy", false, "SORT_DY");
        public final static Property GroupId = new Property(16, String.class, "groupId", false, "GROUP_ID");
        public final static Property IsDel = new Property(17, boolean.class, "isDel", false, "IS_DEL");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then passes that null on to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryCollegeSkuEntity_ChildrenList, and reused afterwards
     * with the college id supplied as its parameter on each call.
     */
    private Query<SingleSkuEntity> collegeSkuEntity_ChildrenListQuery;


    public SingleSkuEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SingleSkuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added and an existing table is left alone; with
        // false, execSQL fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so a NULL bound for it gets a fresh id on
        // insert. SKU_ID and COLLEGE_ID may be NULL because their fields are boxed Longs.
        // ORDER_NUM, IS_SELECT and IS_DEL are NOT NULL to match primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_SKU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKU_ID\" INTEGER," + // 1: skuId
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 2: orderNum
                "\"NAME\" TEXT," + // 3: name
                "\"UNCHECKED_SKU_IMG_URL\" TEXT," + // 4: uncheckedSkuImgUrl
                "\"CHECKED_SKU_IMG_URL\" TEXT," + // 5: checkedSkuImgUrl
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 6: isSelect
                "\"COLLEGE_ID\" INTEGER," + // 7: collegeId
                "\"XIAONENG\" TEXT," + // 8: xiaoneng
                "\"MEI_QIA_ID\" TEXT," + // 9: meiQiaId
                "\"FUNCTION\" TEXT," + // 10: function
                "\"QQ_NUM\" TEXT," + // 11: qqNum
                "\"SORT_BB\" TEXT," + // 12: sort_bb
                "\"SORT_SP\" TEXT," + // 13: sort_sp
                "\"SORT_TK\" TEXT," + // 14: sort_tk
                "\"SORT_DY\" TEXT," + // 15: sort_dy
                "\"GROUP_ID\" TEXT," + // 16: groupId
                "\"IS_DEL\" INTEGER NOT NULL );"); // 17: isDel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_SKU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleSkuEntity entity) {
        // Each null field binds nothing, so clearing is what turns it into NULL. Without this, a
        // reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();

        // The Integer is widened to long for binding; a null id leaves parameter 1 NULL so that
        // SQLite assigns the row id.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }
        stmt.bindLong(3, entity.getOrderNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String uncheckedSkuImgUrl = entity.getUncheckedSkuImgUrl();
        if (uncheckedSkuImgUrl != null) {
            stmt.bindString(5, uncheckedSkuImgUrl);
        }

        String checkedSkuImgUrl = entity.getCheckedSkuImgUrl();
        if (checkedSkuImgUrl != null) {
            stmt.bindString(6, checkedSkuImgUrl);
        }
        // true binds 1 and false binds 0; readEntity turns these back into booleans with a
        // non-zero test.
        stmt.bindLong(7, entity.getIsSelect() ? 1L: 0L);

        // A null collegeId stores NULL in COLLEGE_ID. Such a row never matches the equality filter
        // of the children query below for any college id.
        Long collegeId = entity.getCollegeId();
        if (collegeId != null) {
            stmt.bindLong(8, collegeId);
        }

        String xiaoneng = entity.getXiaoneng();
        if (xiaoneng != null) {
            stmt.bindString(9, xiaoneng);
        }

        String meiQiaId = entity.getMeiQiaId();
        if (meiQiaId != null) {
            stmt.bindString(10, meiQiaId);
        }

        String function = entity.getFunction();
        if (function != null) {
            stmt.bindString(11, function);
        }

        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(12, qqNum);
        }

        String sort_bb = entity.getSort_bb();
        if (sort_bb != null) {
            stmt.bindString(13, sort_bb);
        }

        String sort_sp = entity.getSort_sp();
        if (sort_sp != null) {
            stmt.bindString(14, sort_sp);
        }

        String sort_tk = entity.getSort_tk();
        if (sort_tk != null) {
            stmt.bindString(15, sort_tk);
        }

        String sort_dy = entity.getSort_dy();
        if (sort_dy != null) {
            stmt.bindString(16, sort_dy);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(17, groupId);
        }
        // IS_DEL uses the same 1/0 encoding as IS_SELECT.
        stmt.bindLong(18, entity.getIsDel() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload parameter for parameter, for the platform statement
     * type; both must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleSkuEntity entity) {
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }
        stmt.bindLong(3, entity.getOrderNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String uncheckedSkuImgUrl = entity.getUncheckedSkuImgUrl();
        if (uncheckedSkuImgUrl != null) {
            stmt.bindString(5, uncheckedSkuImgUrl);
        }

        String checkedSkuImgUrl = entity.getCheckedSkuImgUrl();
        if (checkedSkuImgUrl != null) {
            stmt.bindString(6, checkedSkuImgUrl);
        }
        stmt.bindLong(7, entity.getIsSelect() ? 1L: 0L);

        Long collegeId = entity.getCollegeId();
        if (collegeId != null) {
            stmt.bindLong(8, collegeId);
        }

        String xiaoneng = entity.getXiaoneng();
        if (xiaoneng != null) {
            stmt.bindString(9, xiaoneng);
        }

        String meiQiaId = entity.getMeiQiaId();
        if (meiQiaId != null) {
            stmt.bindString(10, meiQiaId);
        }

        String function = entity.getFunction();
        if (function != null) {
            stmt.bindString(11, function);
        }

        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(12, qqNum);
        }

        String sort_bb = entity.getSort_bb();
        if (sort_bb != null) {
            stmt.bindString(13, sort_bb);
        }

        String sort_sp = entity.getSort_sp();
        if (sort_sp != null) {
            stmt.bindString(14, sort_sp);
        }

        String sort_tk = entity.getSort_tk();
        if (sort_tk != null) {
            stmt.bindString(15, sort_tk);
        }

        String sort_dy = entity.getSort_dy();
        if (sort_dy != null) {
            stmt.bindString(16, sort_dy);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(17, groupId);
        }
        stmt.bindLong(18, entity.getIsDel() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(SingleSkuEntity entity) {
        // The base class runs first, then the entity receives the session; with the one-argument
        // constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key as a Long to match the DAO's key type, even though the entity itself
        // stores an Integer.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SingleSkuEntity readEntity(Cursor cursor, int offset) {
        // Strings and boxed ids are guarded with isNull so NULL maps to null, and getInt on _id
        // narrows the stored key to the entity's Integer. The booleans use getShort(...) != 0, so
        // any non-zero value, not only 1, reads as true.
        SingleSkuEntity entity = new SingleSkuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // skuId
            cursor.getInt(offset + 2), // orderNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uncheckedSkuImgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // checkedSkuImgUrl
            cursor.getShort(offset + 6) != 0, // isSelect
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // collegeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // xiaoneng
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // meiQiaId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // function
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qqNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sort_bb
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sort_sp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sort_tk
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sort_dy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // groupId
            cursor.getShort(offset + 17) != 0 // isDel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SingleSkuEntity entity, int offset) {
        // Refills an existing instance with the same conversions as the constructor call above,
        // and both must keep the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderNum(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUncheckedSkuImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheckedSkuImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSelect(cursor.getShort(offset + 6) != 0);
        entity.setCollegeId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setXiaoneng(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMeiQiaId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFunction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQqNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSort_bb(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSort_sp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSort_tk(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSort_dy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGroupId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsDel(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SingleSkuEntity entity, long rowId) {
        // The Integer id takes the row id, which SQLite assigns from the INTEGER PRIMARY KEY.
        entity.setId((int) rowId);
        // Returns the full row id while the entity holds it cast to int. For a row id of
        // 2147483648 the entity would hold -2147483648, so this return value and the entity's id
        // would differ.
        return rowId;
    }
    
    @Override
    public Long getKey(SingleSkuEntity entity) {
        if(entity != null) {
            // Widens the Integer id to Long for the base class, so 7 becomes 7L; a null id or a
            // null entity gives null.
            return entity.getId() != null ? entity.getId().longValue() : null;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingleSkuEntity entity) {
        // Unlike getKey, this dereferences entity without a check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys back and refill instances through the
        // setters used in this class.
        return true;
    }
    
    /** Internal query to resolve the "childrenList" to-many relationship of CollegeSkuEntity. */
    public List<SingleSkuEntity> _queryCollegeSkuEntity_ChildrenList(Long collegeId) {
        // Locking on the DAO lets only one thread build the shared query, and the build happens
        // only on the first call.
        synchronized (this) {
            if (collegeSkuEntity_ChildrenListQuery == null) {
                QueryBuilder<SingleSkuEntity> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0; its real value comes from
                // setParameter below on every call.
                queryBuilder.where(Properties.CollegeId.eq(null));
                // T is the alias greenDAO gives this table in the SQL it generates. Children come
                // back in ascending ORDER_NUM, so order numbers 3, 1, 2 are returned as 1, 2, 3.
                queryBuilder.orderRaw("T.'ORDER_NUM' ASC");
                collegeSkuEntity_ChildrenListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the built query, so setting the
        // parameter here does not change another thread's pending call.
        Query<SingleSkuEntity> query = collegeSkuEntity_ChildrenListQuery.forCurrentThread();
        // With collegeId 5, the list holds the rows whose COLLEGE_ID is 5, sorted as above.
        query.setParameter(0, collegeId);
        return query.list();
    }

}
