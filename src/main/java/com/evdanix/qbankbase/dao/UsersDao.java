/*
 * Converts Users objects to and from rows of a twelve-column table for AbstractDao: the _id key
 * plus eleven nullable TEXT columns such as MOBILE, USERNAME and VIP. bindValues copies each
 * non-null field into a statement at a fixed position, and readEntity rebuilds an entity from a
 * cursor by reading the same columns in the same order. updateKeyAfterInsert stores the new row id
 * in the entity. Column names are upper case and the key column is _id, while Java property names
 * stay camelCase, so raw SQL must use the column names that the Properties constants carry.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.bean.Users;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Users to the "Users" table (the single signed-in user row), keyed by the nullable Long id in column _id.
 */
public class UsersDao extends AbstractDao<Users, Long> {

    /**
     * DaoConfig reads this field by reflection to name the table in generated SQL; it has to equal
     * the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "Users";

    /**
     * Properties of entity Users.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named id in Java but lives in column _id; code building raw SQL has
         * to use the fifth argument, not the name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property RegistDate = new Property(6, String.class, "registDate", false, "REGIST_DATE");
        public final static Property QqNum = new Property(7, String.class, "qqNum", false, "QQ_NUM");
        public final static Property Profession = new Property(8, String.class, "profession", false, "PROFESSION");
        public final static Property UserAddress = new Property(9, String.class, "userAddress", false, "USER_ADDRESS");
        public final static Property Sex = new Property(10, String.class, "sex", false, "SEX");
        /**
         * vip is ordinal 11: readEntity reads it at offset+11 and bindValues binds it at position
         * 12, the last one; a new property would take ordinal 12 and position 13 in both places,
         * and in createTable.
         */
        public final static Property Vip = new Property(11, String.class, "vip", false, "VIP");
    }


    public UsersDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form gives AbstractDao a reference to the QbankDaoSession, which the
     * single-argument form leaves out.
     */
    public UsersDao(DaoConfig config, QbankDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; only _id has a constraint, so
        // every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Users\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MOBILE\" TEXT ," + // 1: mobile
                "\"PIC_URL\" TEXT ," + // 2: picUrl
                "\"USERNAME\" TEXT ," + // 3: username
                "\"EMAIL\" TEXT ," + // 4: email
                "\"PASSWORD\" TEXT ," + // 5: password
                "\"REGIST_DATE\" TEXT ," + // 6: registDate
                "\"QQ_NUM\" TEXT ," + // 7: qqNum
                "\"PROFESSION\" TEXT ," + // 8: profession
                "\"USER_ADDRESS\" TEXT ," + // 9: userAddress
                "\"SEX\" TEXT ," + // 10: sex
                "\"VIP\" TEXT);"); // 11: vip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Users\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Users entity) {
        // The twelve positions below are 1-based, one above each Property ordinal; clearing first
        // means a field that is null now is written as NULL instead of whatever the previous Users
        // row bound there.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id lets SQLite choose the _id; with rows 1 and 2 present, the insert usually
            // gets 3, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        String registDate = entity.getRegistDate();
        if (registDate != null) {
            stmt.bindString(7, registDate);
        }
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(8, qqNum);
        }
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(10, userAddress);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(12, vip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Users entity) {
        // Mirrors the DatabaseStatement version above on Android's SQLiteStatement; any change to
        // the positions has to be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        String registDate = entity.getRegistDate();
        if (registDate != null) {
            stmt.bindString(7, registDate);
        }
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(8, qqNum);
        }
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(9, profession);
        }
        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(10, userAddress);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(12, vip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, so the key is known before the rest of the row is
        // decoded.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Users readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Users constructor's parameter order, id through vip; since
        // eleven of them are Strings, a swapped pair would compile and exchange two fields without
        // any error.
        Users entity = new Users( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // registDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // qqNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profession
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sex
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // vip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, so a NULL column clears a
        // value the object held before, such as a mobile set in memory but never saved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegistDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQqNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfession(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSex(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Users entity, long rowId) {
        // Stores the assigned row id in the entity and returns it as the key; after this, hasKey
        // reports true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Users entity) {
        // A null entity yields a null key, as does an entity whose id is still null because it has
        // not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Users entity) {
        // Calls getId on entity directly, so passing null throws NullPointerException; a false
        // result means the entity carries no _id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
