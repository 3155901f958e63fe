/*
 * Maps JpushMessageEntity objects to and from the JPUSH_MESSAGE_ENTITY SQLite table for greenDAO,
 * with the Long id as primary key in column _id. Properties fixes eighteen columns by ordinal.
 * createTable, both bindValues methods and both readEntity methods must keep that order: property
 * n is cursor column offset + n and statement parameter n + 1. Only id, title, typeContent, image
 * and params may be null; the rest are NOT NULL, and isShow is stored as 0 or 1.
 */
package com.evdanix.notice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JPUSH_MESSAGE_ENTITY".
*/
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; queries built from Properties
     * target this table.
     */
    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    /**
     * Properties of entity JpushMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Only Id has the flag set, and its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Sku = new Property(3, int.class, "sku", false, "SKU");
        public final static Property AppType = new Property(4, int.class, "appType", false, "APP_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TypeContent = new Property(6, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property PublishType = new Property(8, int.class, "publishType", false, "PUBLISH_TYPE");
        /**
         * publishTime, createTime and endTime are long and read back with getLong; the other
         * numeric fields are int and read with getInt.
         */
        public final static Property PublishTime = new Property(9, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ViewNum = new Property(10, int.class, "viewNum", false, "VIEW_NUM");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(12, long.class, "endTime", false, "END_TIME");
        public final static Property Params = new Property(13, String.class, "params", false, "PARAMS");
        public final static Property TagType = new Property(14, int.class, "tagType", false, "TAG_TYPE");
        /**
         * ORDER is an SQL keyword; it works as a column name because createTable quotes every
         * column name.
         */
        public final static Property Order = new Property(15, int.class, "order", false, "ORDER");
        /**
         * SQLite has no boolean type, so bindValues writes 1 or 0 and readEntity treats any
         * non-zero value as true.
         */
        public final static Property IsShow = new Property(16, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property NotificationId = new Property(17, int.class, "notificationId", false, "NOTIFICATION_ID");
    }


    /**
     * Both constructors pass the configuration, and optionally the session, on to AbstractDao.
     */
    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public JpushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY as the rowid, so a row inserted with a null id gets
        // a new id, which updateKeyAfterInsert copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"SKU\" INTEGER NOT NULL ," + // 3: sku
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 4: appType
                "\"TITLE\" TEXT," + // 5: title
                "\"TYPE_CONTENT\" TEXT," + // 6: typeContent
                "\"IMAGE\" TEXT," + // 7: image
                "\"PUBLISH_TYPE\" INTEGER NOT NULL ," + // 8: publishType
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 9: publishTime
                "\"VIEW_NUM\" INTEGER NOT NULL ," + // 10: viewNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: endTime
                "\"PARAMS\" TEXT," + // 13: params
                "\"TAG_TYPE\" INTEGER NOT NULL ," + // 14: tagType
                "\"ORDER\" INTEGER NOT NULL ," + // 15: order
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 16: isShow
                "\"NOTIFICATION_ID\" INTEGER NOT NULL );"); // 17: notificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        // Bindings are cleared first because null fields below are skipped rather than bound.
        // Without this, a reused statement would keep the previous entity's value in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are the ordinal plus one: Id (ordinal 0) goes to 1 and
            // NotificationId (ordinal 17) to 18. A null id is left unbound, that is NULL.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getPublishType());
        stmt.bindLong(10, entity.getPublishTime());
        stmt.bindLong(11, entity.getViewNum());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(14, params);
        }
        stmt.bindLong(15, entity.getTagType());
        stmt.bindLong(16, entity.getOrder());
        stmt.bindLong(17, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(18, entity.getNotificationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getPublishType());
        stmt.bindLong(10, entity.getPublishTime());
        stmt.bindLong(11, entity.getViewNum());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEndTime());
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(14, params);
        }
        stmt.bindLong(15, entity.getTagType());
        stmt.bindLong(16, entity.getOrder());
        stmt.bindLong(17, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(18, entity.getNotificationId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so a NULL there gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity can sit anywhere in a wider row. With
        // offset 3, title is column 8 and notificationId column 20.
        JpushMessageEntity entity = new JpushMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // position
            cursor.getInt(offset + 3), // sku
            cursor.getInt(offset + 4), // appType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.getInt(offset + 8), // publishType
            cursor.getLong(offset + 9), // publishTime
            cursor.getInt(offset + 10), // viewNum
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // endTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // params
            cursor.getInt(offset + 14), // tagType
            cursor.getInt(offset + 15), // order
            cursor.getShort(offset + 16) != 0, // isShow
            cursor.getInt(offset + 17) // notificationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the other
        // readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setSku(cursor.getInt(offset + 3));
        entity.setAppType(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPublishType(cursor.getInt(offset + 8));
        entity.setPublishTime(cursor.getLong(offset + 9));
        entity.setViewNum(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
        entity.setParams(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTagType(cursor.getInt(offset + 14));
        entity.setOrder(cursor.getInt(offset + 15));
        // Any stored non-zero value becomes true.
        entity.setIsShow(cursor.getShort(offset + 16) != 0);
        entity.setNotificationId(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        // The row id SQLite assigned is written into the entity and returned as its key, so later
        // updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JpushMessageEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(JpushMessageEntity entity) {
        // True only once an id is set, either before insert or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this table by key.
        return true;
    }
    
}
