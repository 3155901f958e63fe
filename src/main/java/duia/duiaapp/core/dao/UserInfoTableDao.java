/*
 * Stores user profile rows (name, contact fields, picture URLs at three sizes, registration time,
 * vip level, personal details, student and admin ids, a type and a vip text field) in one SQLite
 * table through greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement, and readKey and the two readEntity methods
 * turn a cursor row back into a key or an entity. Primitive fields map to NOT NULL INTEGER columns
 * and are always bound; String fields map to nullable TEXT and are left NULL when null. All 21
 * columns must keep one order across the CREATE statement, the Property ordinals, the bind indices
 * (one higher) and the cursor offsets.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.UserInfoTable;

/**
 * Maps UserInfoTable to the USER_INFO_TABLE table, keyed by the user id in _id.
 */
public class UserInfoTableDao extends AbstractDao<UserInfoTable, Long> {

    /**
     * Must match the name written out in createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "USER_INFO_TABLE";

    /**
     * Properties of entity UserInfoTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed key may be null before insert; ordinal 0 and the key flag make it the value
         * readKey, getKey and hasKey work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        public final static Property PicUrlMin = new Property(6, String.class, "picUrlMin", false, "PIC_URL_MIN");
        public final static Property PicUrlMid = new Property(7, String.class, "picUrlMid", false, "PIC_URL_MID");
        /**
         * A long, unlike the int fields vip, studentId, adminId and type; it is the only column
         * besides _id read with getLong.
         */
        public final static Property RegistDate = new Property(8, long.class, "registDate", false, "REGIST_DATE");
        public final static Property Vip = new Property(9, int.class, "vip", false, "VIP");
        public final static Property QqNum = new Property(10, String.class, "qqNum", false, "QQ_NUM");
        public final static Property Profession = new Property(11, String.class, "profession", false, "PROFESSION");
        public final static Property UserAddress = new Property(12, String.class, "userAddress", false, "USER_ADDRESS");
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Sex = new Property(14, String.class, "sex", false, "SEX");
        /**
         * Held as text, unlike studentId and adminId, which are ints.
         */
        public final static Property UuId = new Property(15, String.class, "uuId", false, "UU_ID");
        public final static Property StudentId = new Property(16, int.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(17, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property AdminId = new Property(18, int.class, "adminId", false, "ADMIN_ID");
        public final static Property Type = new Property(19, int.class, "type", false, "TYPE");
        /**
         * Kept as a plain String column, so whatever structure the vip data has is stored as one
         * text value and is not split across columns.
         */
        public final static Property UserVipEntity = new Property(20, String.class, "userVipEntity", false, "USER_VIP_ENTITY");
    }


    /**
     * Takes the table settings from the DaoConfig alone; the other constructor also receives the
     * DaoSession that owns the DAO.
     */
    public UserInfoTableDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five NOT NULL columns (REGIST_DATE, VIP, STUDENT_ID, ADMIN_ID, TYPE) are exactly the
        // ones backed by primitive fields; every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"EMAIL\" TEXT," + // 3: email
                "\"PASSWORD\" TEXT," + // 4: password
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"PIC_URL_MIN\" TEXT," + // 6: picUrlMin
                "\"PIC_URL_MID\" TEXT," + // 7: picUrlMid
                "\"REGIST_DATE\" INTEGER NOT NULL ," + // 8: registDate
                "\"VIP\" INTEGER NOT NULL ," + // 9: vip
                "\"QQ_NUM\" TEXT," + // 10: qqNum
                "\"PROFESSION\" TEXT," + // 11: profession
                "\"USER_ADDRESS\" TEXT," + // 12: userAddress
                "\"BIRTHDAY\" TEXT," + // 13: birthday
                "\"SEX\" TEXT," + // 14: sex
                "\"UU_ID\" TEXT," + // 15: uuId
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 16: studentId
                "\"STUDENT_NAME\" TEXT," + // 17: studentName
                "\"ADMIN_ID\" INTEGER NOT NULL ," + // 18: adminId
                "\"TYPE\" INTEGER NOT NULL ," + // 19: type
                "\"USER_VIP_ENTITY\" TEXT);"); // 20: userVipEntity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoTable entity) {
        // Clearing sets all 21 parameters to NULL, so each null String below needs no bind and is
        // written as NULL rather than keeping a value from an earlier entity bound to the same
        // statement.
        stmt.clearBindings();

        // A null id leaves _id NULL, so SQLite picks the row id on insert and updateKeyAfterInsert
        // copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            // Parameter numbers run one above the Property ordinals because SQLite counts from 1:
            // username is ordinal 1 and parameter 2.
            stmt.bindString(2, username);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        String picUrlMin = entity.getPicUrlMin();
        if (picUrlMin != null) {
            stmt.bindString(7, picUrlMin);
        }

        String picUrlMid = entity.getPicUrlMid();
        if (picUrlMid != null) {
            stmt.bindString(8, picUrlMid);
        }
        // Two primitives bound unconditionally: registDate to parameter 9 and vip to parameter 10,
        // for ordinals 8 and 9.
        stmt.bindLong(9, entity.getRegistDate());
        stmt.bindLong(10, entity.getVip());

        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(11, qqNum);
        }

        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(12, profession);
        }

        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(13, userAddress);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(15, sex);
        }

        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(16, uuId);
        }
        // studentId is an int widened to long by bindLong; it is read back with getInt, so it
        // keeps its value.
        stmt.bindLong(17, entity.getStudentId());

        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(18, studentName);
        }
        // adminId and type go to parameters 19 and 20, between studentName and userVipEntity,
        // matching ordinals 18 and 19.
        stmt.bindLong(19, entity.getAdminId());
        stmt.bindLong(20, entity.getType());

        String userVipEntity = entity.getUserVipEntity();
        if (userVipEntity != null) {
            // Parameter 21 is the last one, so 21 parameters match the 21 columns of the table.
            stmt.bindString(21, userVipEntity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoTable entity) {
        // Must bind the same values at the same positions as the DatabaseStatement overload;
        // greenDAO calls whichever fits its statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        String picUrlMin = entity.getPicUrlMin();
        if (picUrlMin != null) {
            stmt.bindString(7, picUrlMin);
        }

        String picUrlMid = entity.getPicUrlMid();
        if (picUrlMid != null) {
            stmt.bindString(8, picUrlMid);
        }
        stmt.bindLong(9, entity.getRegistDate());
        stmt.bindLong(10, entity.getVip());

        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(11, qqNum);
        }

        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(12, profession);
        }

        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(13, userAddress);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(15, sex);
        }

        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(16, uuId);
        }
        stmt.bindLong(17, entity.getStudentId());

        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(18, studentName);
        }
        stmt.bindLong(19, entity.getAdminId());
        stmt.bindLong(20, entity.getType());

        String userVipEntity = entity.getUserVipEntity();
        if (userVipEntity != null) {
            stmt.bindString(21, userVipEntity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id so a row without a key is not read as key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoTable readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order; e.g. offset + 9 feeds vip and
        // offset + 16 feeds studentId, and since both are ints a swap would compile but mix the
        // values.
        UserInfoTable entity = new UserInfoTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picUrlMin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrlMid
            cursor.getLong(offset + 8), // registDate
            cursor.getInt(offset + 9), // vip
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // qqNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // profession
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sex
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uuId
            cursor.getInt(offset + 16), // studentId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // studentName
            cursor.getInt(offset + 18), // adminId
            cursor.getInt(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // userVipEntity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoTable entity, int offset) {
        // Refills an existing instance from the same offsets the constructor path uses, so the two
        // readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicUrlMin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrlMid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // registDate is read with getLong to match its long field; the other numeric fields use
        // getInt.
        entity.setRegistDate(cursor.getLong(offset + 8));
        entity.setVip(cursor.getInt(offset + 9));
        entity.setQqNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProfession(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSex(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUuId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStudentId(cursor.getInt(offset + 16));
        entity.setStudentName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAdminId(cursor.getInt(offset + 18));
        entity.setType(cursor.getInt(offset + 19));
        // The last offset, 20, is userVipEntity; the column count and this list must agree or a
        // cursor read goes past the row's columns.
        entity.setUserVipEntity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoTable entity, long rowId) {
        // For the INTEGER PRIMARY KEY _id the new row id is the key itself; e.g. if the largest id
        // is 3, an insert with a null id normally gets 4 and the entity then holds 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoTable entity) {
        // greenDAO uses this to tell whether an entity already carries a key; only the field is
        // checked, not the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to reload an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
    
}
