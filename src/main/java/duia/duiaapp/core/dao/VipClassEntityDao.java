/*
 * Maps VipClassEntity objects to rows of the VIP_CLASS_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in _id. The Properties ordinals, the column order
 * in createTable, the 1-based bind indexes in both bindValues overloads and the cursor offsets in
 * both readEntity methods describe the same 58 columns in one fixed order. A column added, removed
 * or moved must therefore change in every one of them together. On write, the id and String fields
 * are bound only when non-null. On read, the same columns are null-checked, while the other
 * numeric columns are read directly. After an insert, the new row id is written back into the
 * entity.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import duia.duiaapp.core.model.VipClassEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds no state of its own: the base class receives the DaoConfig and drives queries and inserts,
 * calling back into the overrides below to bind statement parameters, read cursor rows and get or
 * set the key.
 */
public class VipClassEntityDao extends AbstractDao<VipClassEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which spell the name out
     * literally instead of using this constant.
     */
    public static final String TABLENAME = "VIP_CLASS_ENTITY";

    /**
     * Properties of entity VipClassEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its offset in readEntity,
         * and ordinal plus one is its bind index, so CoverUrl with ordinal 1 binds at index 2 and
         * is read from offset + 1. Id is the only property flagged as primary key and maps to _id
         * rather than an upper-case copy of its name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns; a null value is stored as SQL NULL and
         * read back as null.
         */
        public final static Property CoverUrl = new Property(1, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ClassNo = new Property(2, String.class, "classNo", false, "CLASS_NO");
        /**
         * Primitive long and int properties map to INTEGER NOT NULL columns; their getters always
         * return a value, so bindValues binds them without a null check.
         */
        public final static Property StartDate = new Property(3, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, long.class, "endDate", false, "END_DATE");
        public final static Property PayTime = new Property(5, long.class, "payTime", false, "PAY_TIME");
        public final static Property StopTime = new Property(6, long.class, "stopTime", false, "STOP_TIME");
        /**
         * An int property is bound with bindLong and read with getInt; the value widens to long on
         * the way in and narrows back on the way out without change.
         */
        public final static Property PayTermsStatus = new Property(7, int.class, "payTermsStatus", false, "PAY_TERMS_STATUS");
        public final static Property PayTermsDate = new Property(8, long.class, "payTermsDate", false, "PAY_TERMS_DATE");
        public final static Property ClassScheduleId = new Property(9, int.class, "classScheduleId", false, "CLASS_SCHEDULE_ID");
        public final static Property ClassTypeId = new Property(10, int.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property ClassForum = new Property(12, int.class, "classForum", false, "CLASS_FORUM");
        public final static Property ApplyStatus = new Property(13, int.class, "applyStatus", false, "APPLY_STATUS");
        public final static Property MyGuarantee = new Property(14, int.class, "myGuarantee", false, "MY_GUARANTEE");
        public final static Property MyInsurance = new Property(15, int.class, "myInsurance", false, "MY_INSURANCE");
        public final static Property Scholarship = new Property(16, int.class, "scholarship", false, "SCHOLARSHIP");
        public final static Property TempClass = new Property(17, int.class, "tempClass", false, "TEMP_CLASS");
        public final static Property ClassroomType = new Property(18, String.class, "classroomType", false, "CLASSROOM_TYPE");
        public final static Property SkuId = new Property(19, int.class, "skuId", false, "SKU_ID");
        public final static Property StudyProgress = new Property(20, int.class, "studyProgress", false, "STUDY_PROGRESS");
        public final static Property QqNum = new Property(21, String.class, "qqNum", false, "QQ_NUM");
        public final static Property HasService = new Property(22, String.class, "hasService", false, "HAS_SERVICE");
        public final static Property ReceptionMode = new Property(23, int.class, "receptionMode", false, "RECEPTION_MODE");
        public final static Property ServiceKey = new Property(24, String.class, "serviceKey", false, "SERVICE_KEY");
        public final static Property KeyType = new Property(25, String.class, "keyType", false, "KEY_TYPE");
        public final static Property RobotId = new Property(26, String.class, "robotId", false, "ROBOT_ID");
        /**
         * CurrTime and Timedif are primitive longs, so every row stores a value for both; a stored
         * 0 cannot be told apart from a field that was never set, since 0 is the Java default.
         */
        public final static Property CurrTime = new Property(27, long.class, "currTime", false, "CURR_TIME");
        public final static Property Timedif = new Property(28, long.class, "timedif", false, "TIMEDIF");
        /**
         * DropOutStartDate and DropOutEndDate are Strings, so unlike StartDate and EndDate they go
         * to nullable TEXT columns and may come back null.
         */
        public final static Property DropOutStartDate = new Property(29, String.class, "dropOutStartDate", false, "DROP_OUT_START_DATE");
        public final static Property DropOutEndDate = new Property(30, String.class, "dropOutEndDate", false, "DROP_OUT_END_DATE");
        public final static Property OrderId = new Property(31, long.class, "orderId", false, "ORDER_ID");
        public final static Property ClassStudentId = new Property(32, long.class, "classStudentId", false, "CLASS_STUDENT_ID");
        /**
         * Underscored field names keep the underscore, and the column name marks every word
         * boundary with one, so schedule_chapterId maps to SCHEDULE_CHAPTER_ID and schedule_id to
         * SCHEDULE_ID.
         */
        public final static Property Schedule_id = new Property(33, int.class, "schedule_id", false, "SCHEDULE_ID");
        public final static Property Schedule_chapterId = new Property(34, int.class, "schedule_chapterId", false, "SCHEDULE_CHAPTER_ID");
        public final static Property Schedule_chapterName = new Property(35, String.class, "schedule_chapterName", false, "SCHEDULE_CHAPTER_NAME");
        public final static Property Schedule_courseName = new Property(36, String.class, "schedule_courseName", false, "SCHEDULE_COURSE_NAME");
        /**
         * Schedule_classDate is a primitive long in an INTEGER NOT NULL column, while
         * Schedule_startTime and Schedule_endTime below are Strings in nullable TEXT columns.
         */
        public final static Property Schedule_classDate = new Property(37, long.class, "schedule_classDate", false, "SCHEDULE_CLASS_DATE");
        public final static Property Schedule_startTime = new Property(38, String.class, "schedule_startTime", false, "SCHEDULE_START_TIME");
        public final static Property Schedule_endTime = new Property(39, String.class, "schedule_endTime", false, "SCHEDULE_END_TIME");
        public final static Property Schedule_liveRoomId = new Property(40, String.class, "schedule_liveRoomId", false, "SCHEDULE_LIVE_ROOM_ID");
        public final static Property Schedule_pptUrl = new Property(41, String.class, "schedule_pptUrl", false, "SCHEDULE_PPT_URL");
        public final static Property Schedule_state = new Property(42, int.class, "schedule_state", false, "SCHEDULE_STATE");
        public final static Property Schedule_authorityUserId = new Property(43, int.class, "schedule_authorityUserId", false, "SCHEDULE_AUTHORITY_USER_ID");
        public final static Property Schedule_ccRoomId = new Property(44, String.class, "schedule_ccRoomId", false, "SCHEDULE_CC_ROOM_ID");
        public final static Property Schedule_playPass = new Property(45, String.class, "schedule_playPass", false, "SCHEDULE_PLAY_PASS");
        public final static Property Schedule_classId = new Property(46, int.class, "schedule_classId", false, "SCHEDULE_CLASS_ID");
        public final static Property Schedule_type = new Property(47, int.class, "schedule_type", false, "SCHEDULE_TYPE");
        public final static Property Schedule_buy = new Property(48, int.class, "schedule_buy", false, "SCHEDULE_BUY");
        public final static Property Schedule_vacate = new Property(49, int.class, "schedule_vacate", false, "SCHEDULE_VACATE");
        public final static Property Schedule_courseOrder = new Property(50, String.class, "schedule_courseOrder", false, "SCHEDULE_COURSE_ORDER");
        public final static Property Schedule_chapterOrder = new Property(51, String.class, "schedule_chapterOrder", false, "SCHEDULE_CHAPTER_ORDER");
        public final static Property Schedule_classroomType = new Property(52, String.class, "schedule_classroomType", false, "SCHEDULE_CLASSROOM_TYPE");
        public final static Property Schedule_classType = new Property(53, String.class, "schedule_classType", false, "SCHEDULE_CLASS_TYPE");
        public final static Property Sub_classId = new Property(54, String.class, "sub_classId", false, "SUB_CLASS_ID");
        public final static Property Sub_classInterviewId = new Property(55, String.class, "sub_classInterviewId", false, "SUB_CLASS_INTERVIEW_ID");
        public final static Property Sub_classInterviewStudentId = new Property(56, String.class, "sub_classInterviewStudentId", false, "SUB_CLASS_INTERVIEW_STUDENT_ID");
        /**
         * Sub_type is the last column, ordinal 57. Another column would take ordinal 58, bind
         * index 59 and offset + 58, and would also need its own line in createTable and in both
         * read methods.
         */
        public final static Property Sub_type = new Property(57, int.class, "sub_type", false, "SUB_TYPE");
    }


    /**
     * Builds the DAO from its table configuration alone; the two-argument form also hands a
     * DaoSession to the base class.
     */
    public VipClassEntityDao(DaoConfig config) {
        super(config);
    }

    public VipClassEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call on a database that already has the table does nothing; with false, the repeated
        // call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, because readEntity reads by
        // position and bindValues binds by position. _id is INTEGER PRIMARY KEY, which SQLite
        // treats as an alias for the rowid, so inserting with _id left NULL makes SQLite assign
        // one. Every primitive field becomes INTEGER NOT NULL and every String a nullable TEXT
        // column. The quotes keep each name exactly as written.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP_CLASS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COVER_URL\" TEXT," + // 1: coverUrl
                "\"CLASS_NO\" TEXT," + // 2: classNo
                "\"START_DATE\" INTEGER NOT NULL ," + // 3: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 4: endDate
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 5: payTime
                "\"STOP_TIME\" INTEGER NOT NULL ," + // 6: stopTime
                "\"PAY_TERMS_STATUS\" INTEGER NOT NULL ," + // 7: payTermsStatus
                "\"PAY_TERMS_DATE\" INTEGER NOT NULL ," + // 8: payTermsDate
                "\"CLASS_SCHEDULE_ID\" INTEGER NOT NULL ," + // 9: classScheduleId
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 10: classTypeId
                "\"TITLE\" TEXT," + // 11: title
                "\"CLASS_FORUM\" INTEGER NOT NULL ," + // 12: classForum
                "\"APPLY_STATUS\" INTEGER NOT NULL ," + // 13: applyStatus
                "\"MY_GUARANTEE\" INTEGER NOT NULL ," + // 14: myGuarantee
                "\"MY_INSURANCE\" INTEGER NOT NULL ," + // 15: myInsurance
                "\"SCHOLARSHIP\" INTEGER NOT NULL ," + // 16: scholarship
                "\"TEMP_CLASS\" INTEGER NOT NULL ," + // 17: tempClass
                "\"CLASSROOM_TYPE\" TEXT," + // 18: classroomType
                "\"SKU_ID\" INTEGER NOT NULL ," + // 19: skuId
                "\"STUDY_PROGRESS\" INTEGER NOT NULL ," + // 20: studyProgress
                "\"QQ_NUM\" TEXT," + // 21: qqNum
                "\"HAS_SERVICE\" TEXT," + // 22: hasService
                "\"RECEPTION_MODE\" INTEGER NOT NULL ," + // 23: receptionMode
                "\"SERVICE_KEY\" TEXT," + // 24: serviceKey
                "\"KEY_TYPE\" TEXT," + // 25: keyType
                "\"ROBOT_ID\" TEXT," + // 26: robotId
                "\"CURR_TIME\" INTEGER NOT NULL ," + // 27: currTime
                "\"TIMEDIF\" INTEGER NOT NULL ," + // 28: timedif
                "\"DROP_OUT_START_DATE\" TEXT," + // 29: dropOutStartDate
                "\"DROP_OUT_END_DATE\" TEXT," + // 30: dropOutEndDate
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 31: orderId
                "\"CLASS_STUDENT_ID\" INTEGER NOT NULL ," + // 32: classStudentId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 33: schedule_id
                "\"SCHEDULE_CHAPTER_ID\" INTEGER NOT NULL ," + // 34: schedule_chapterId
                "\"SCHEDULE_CHAPTER_NAME\" TEXT," + // 35: schedule_chapterName
                "\"SCHEDULE_COURSE_NAME\" TEXT," + // 36: schedule_courseName
                "\"SCHEDULE_CLASS_DATE\" INTEGER NOT NULL ," + // 37: schedule_classDate
                "\"SCHEDULE_START_TIME\" TEXT," + // 38: schedule_startTime
                "\"SCHEDULE_END_TIME\" TEXT," + // 39: schedule_endTime
                "\"SCHEDULE_LIVE_ROOM_ID\" TEXT," + // 40: schedule_liveRoomId
                "\"SCHEDULE_PPT_URL\" TEXT," + // 41: schedule_pptUrl
                "\"SCHEDULE_STATE\" INTEGER NOT NULL ," + // 42: schedule_state
                "\"SCHEDULE_AUTHORITY_USER_ID\" INTEGER NOT NULL ," + // 43: schedule_authorityUserId
                "\"SCHEDULE_CC_ROOM_ID\" TEXT," + // 44: schedule_ccRoomId
                "\"SCHEDULE_PLAY_PASS\" TEXT," + // 45: schedule_playPass
                "\"SCHEDULE_CLASS_ID\" INTEGER NOT NULL ," + // 46: schedule_classId
                "\"SCHEDULE_TYPE\" INTEGER NOT NULL ," + // 47: schedule_type
                "\"SCHEDULE_BUY\" INTEGER NOT NULL ," + // 48: schedule_buy
                "\"SCHEDULE_VACATE\" INTEGER NOT NULL ," + // 49: schedule_vacate
                "\"SCHEDULE_COURSE_ORDER\" TEXT," + // 50: schedule_courseOrder
                "\"SCHEDULE_CHAPTER_ORDER\" TEXT," + // 51: schedule_chapterOrder
                "\"SCHEDULE_CLASSROOM_TYPE\" TEXT," + // 52: schedule_classroomType
                "\"SCHEDULE_CLASS_TYPE\" TEXT," + // 53: schedule_classType
                "\"SUB_CLASS_ID\" TEXT," + // 54: sub_classId
                "\"SUB_CLASS_INTERVIEW_ID\" TEXT," + // 55: sub_classInterviewId
                "\"SUB_CLASS_INTERVIEW_STUDENT_ID\" TEXT," + // 56: sub_classInterviewStudentId
                "\"SUB_TYPE\" INTEGER NOT NULL );"); // 57: sub_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op; with false it fails.
        // Dropping removes every stored row, so recreating the table through dropTable and
        // createTable starts from an empty table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_CLASS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement's parameters through greenDAO's Database
     * abstraction, one parameter per column in ordinal order. The parameter index is ordinal + 1
     * because SQLite parameters are 1-based. This overload and the SQLiteStatement one below must
     * bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VipClassEntity entity) {
        // Clears earlier bindings first. Null fields are skipped rather than bound, so without
        // this a slot holding a value from an earlier use of the same statement would be written
        // instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL. For the INTEGER
        // PRIMARY KEY column that makes SQLite assign a fresh row id, which updateKeyAfterInsert
        // then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable strings all follow this pattern: bound with bindString when set, otherwise left
        // NULL, which the nullable TEXT column accepts and readEntity turns back into null.
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(2, coverUrl);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(3, classNo);
        }
        // Primitive fields are bound without a check because their columns are NOT NULL and a
        // primitive getter always yields a value. Index 4 here is startDate, ordinal 3.
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getPayTime());
        stmt.bindLong(7, entity.getStopTime());
        // payTermsStatus is an int; bindLong widens it, so a value of 3 is stored as the INTEGER 3
        // at index 8, and readEntity narrows it back with getInt.
        stmt.bindLong(8, entity.getPayTermsStatus());
        stmt.bindLong(9, entity.getPayTermsDate());
        stmt.bindLong(10, entity.getClassScheduleId());
        stmt.bindLong(11, entity.getClassTypeId());
 
        // title has ordinal 11 and so binds at 12. An index off by one would store the value under
        // a neighbouring column without any error, because SQLite does not reject a text value in
        // an INTEGER column.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        stmt.bindLong(13, entity.getClassForum());
        stmt.bindLong(14, entity.getApplyStatus());
        stmt.bindLong(15, entity.getMyGuarantee());
        stmt.bindLong(16, entity.getMyInsurance());
        stmt.bindLong(17, entity.getScholarship());
        stmt.bindLong(18, entity.getTempClass());
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(19, classroomType);
        }
        stmt.bindLong(20, entity.getSkuId());
        stmt.bindLong(21, entity.getStudyProgress());
 
        // qqNum and hasService are Strings with ordinals 21 and 22, bound at 22 and 23 when
        // non-null and otherwise left NULL.
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(22, qqNum);
        }
 
        String hasService = entity.getHasService();
        if (hasService != null) {
            stmt.bindString(23, hasService);
        }
        stmt.bindLong(24, entity.getReceptionMode());
 
        String serviceKey = entity.getServiceKey();
        if (serviceKey != null) {
            stmt.bindString(25, serviceKey);
        }
 
        String keyType = entity.getKeyType();
        if (keyType != null) {
            stmt.bindString(26, keyType);
        }
 
        String robotId = entity.getRobotId();
        if (robotId != null) {
            stmt.bindString(27, robotId);
        }
        stmt.bindLong(28, entity.getCurrTime());
        stmt.bindLong(29, entity.getTimedif());
 
        // dropOutStartDate and dropOutEndDate take indexes 30 and 31. Being Strings, they can be
        // left NULL, unlike startDate at 4 and endDate at 5.
        String dropOutStartDate = entity.getDropOutStartDate();
        if (dropOutStartDate != null) {
            stmt.bindString(30, dropOutStartDate);
        }
 
        String dropOutEndDate = entity.getDropOutEndDate();
        if (dropOutEndDate != null) {
            stmt.bindString(31, dropOutEndDate);
        }
        // orderId and classStudentId are long fields, so bindLong takes them unchanged, with no
        // widening as for the int fields.
        stmt.bindLong(32, entity.getOrderId());
        stmt.bindLong(33, entity.getClassStudentId());
        stmt.bindLong(34, entity.getSchedule_id());
        stmt.bindLong(35, entity.getSchedule_chapterId());
 
        String schedule_chapterName = entity.getSchedule_chapterName();
        if (schedule_chapterName != null) {
            stmt.bindString(36, schedule_chapterName);
        }
 
        String schedule_courseName = entity.getSchedule_courseName();
        if (schedule_courseName != null) {
            stmt.bindString(37, schedule_courseName);
        }
        // schedule_classDate is a long bound at 38 between two groups of nullable strings. Any of
        // those strings skipped for being null stays NULL because of the clearBindings call at the
        // top.
        stmt.bindLong(38, entity.getSchedule_classDate());
 
        String schedule_startTime = entity.getSchedule_startTime();
        if (schedule_startTime != null) {
            stmt.bindString(39, schedule_startTime);
        }
 
        String schedule_endTime = entity.getSchedule_endTime();
        if (schedule_endTime != null) {
            stmt.bindString(40, schedule_endTime);
        }
 
        String schedule_liveRoomId = entity.getSchedule_liveRoomId();
        if (schedule_liveRoomId != null) {
            stmt.bindString(41, schedule_liveRoomId);
        }
 
        String schedule_pptUrl = entity.getSchedule_pptUrl();
        if (schedule_pptUrl != null) {
            stmt.bindString(42, schedule_pptUrl);
        }
        stmt.bindLong(43, entity.getSchedule_state());
        stmt.bindLong(44, entity.getSchedule_authorityUserId());
 
        String schedule_ccRoomId = entity.getSchedule_ccRoomId();
        if (schedule_ccRoomId != null) {
            stmt.bindString(45, schedule_ccRoomId);
        }
 
        String schedule_playPass = entity.getSchedule_playPass();
        if (schedule_playPass != null) {
            stmt.bindString(46, schedule_playPass);
        }
        // Four int fields, ordinals 46 to 49, bind at indexes 47 to 50 without checks.
        stmt.bindLong(47, entity.getSchedule_classId());
        stmt.bindLong(48, entity.getSchedule_type());
        stmt.bindLong(49, entity.getSchedule_buy());
        stmt.bindLong(50, entity.getSchedule_vacate());
 
        String schedule_courseOrder = entity.getSchedule_courseOrder();
        if (schedule_courseOrder != null) {
            stmt.bindString(51, schedule_courseOrder);
        }
 
        String schedule_chapterOrder = entity.getSchedule_chapterOrder();
        if (schedule_chapterOrder != null) {
            stmt.bindString(52, schedule_chapterOrder);
        }
 
        String schedule_classroomType = entity.getSchedule_classroomType();
        if (schedule_classroomType != null) {
            stmt.bindString(53, schedule_classroomType);
        }
 
        String schedule_classType = entity.getSchedule_classType();
        if (schedule_classType != null) {
            stmt.bindString(54, schedule_classType);
        }
 
        // Three nullable Strings, ordinals 54 to 56, bind at 55 to 57 just before the final int
        // sub_type.
        String sub_classId = entity.getSub_classId();
        if (sub_classId != null) {
            stmt.bindString(55, sub_classId);
        }
 
        String sub_classInterviewId = entity.getSub_classInterviewId();
        if (sub_classInterviewId != null) {
            stmt.bindString(56, sub_classInterviewId);
        }
 
        String sub_classInterviewStudentId = entity.getSub_classInterviewStudentId();
        if (sub_classInterviewStudentId != null) {
            stmt.bindString(57, sub_classInterviewStudentId);
        }
        // sub_type, ordinal 57, is bound at index 58, the highest index used, which gives one
        // parameter for each of the 58 columns in createTable.
        stmt.bindLong(58, entity.getSub_type());
    }

    /**
     * Same mapping as the Database overload above, written against Android's SQLiteStatement
     * directly. Any change to a column's index or null handling must be made in both methods, or
     * the two write paths will store different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VipClassEntity entity) {
        // Resets all bindings for the same reason as the other overload, so a skipped null field
        // becomes NULL rather than a value left over from an earlier row.
        stmt.clearBindings();
 
        // As above, a null id is left unbound so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(2, coverUrl);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(3, classNo);
        }
        // Numeric fields from here on are bound unconditionally at ordinal + 1, exactly as in the
        // Database overload.
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getPayTime());
        stmt.bindLong(7, entity.getStopTime());
        stmt.bindLong(8, entity.getPayTermsStatus());
        stmt.bindLong(9, entity.getPayTermsDate());
        stmt.bindLong(10, entity.getClassScheduleId());
        stmt.bindLong(11, entity.getClassTypeId());
 
        // title binds at 12 here too; nullable strings are skipped when null and rely on
        // clearBindings to become NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        stmt.bindLong(13, entity.getClassForum());
        stmt.bindLong(14, entity.getApplyStatus());
        stmt.bindLong(15, entity.getMyGuarantee());
        stmt.bindLong(16, entity.getMyInsurance());
        stmt.bindLong(17, entity.getScholarship());
        stmt.bindLong(18, entity.getTempClass());
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(19, classroomType);
        }
        stmt.bindLong(20, entity.getSkuId());
        stmt.bindLong(21, entity.getStudyProgress());
 
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(22, qqNum);
        }
 
        String hasService = entity.getHasService();
        if (hasService != null) {
            stmt.bindString(23, hasService);
        }
        stmt.bindLong(24, entity.getReceptionMode());
 
        String serviceKey = entity.getServiceKey();
        if (serviceKey != null) {
            stmt.bindString(25, serviceKey);
        }
 
        String keyType = entity.getKeyType();
        if (keyType != null) {
            stmt.bindString(26, keyType);
        }
 
        String robotId = entity.getRobotId();
        if (robotId != null) {
            stmt.bindString(27, robotId);
        }
        // currTime and timedif bind at 28 and 29, matching ordinals 27 and 28.
        stmt.bindLong(28, entity.getCurrTime());
        stmt.bindLong(29, entity.getTimedif());
 
        String dropOutStartDate = entity.getDropOutStartDate();
        if (dropOutStartDate != null) {
            stmt.bindString(30, dropOutStartDate);
        }
 
        String dropOutEndDate = entity.getDropOutEndDate();
        if (dropOutEndDate != null) {
            stmt.bindString(31, dropOutEndDate);
        }
        stmt.bindLong(32, entity.getOrderId());
        stmt.bindLong(33, entity.getClassStudentId());
        stmt.bindLong(34, entity.getSchedule_id());
        stmt.bindLong(35, entity.getSchedule_chapterId());
 
        String schedule_chapterName = entity.getSchedule_chapterName();
        if (schedule_chapterName != null) {
            stmt.bindString(36, schedule_chapterName);
        }
 
        String schedule_courseName = entity.getSchedule_courseName();
        if (schedule_courseName != null) {
            stmt.bindString(37, schedule_courseName);
        }
        stmt.bindLong(38, entity.getSchedule_classDate());
 
        String schedule_startTime = entity.getSchedule_startTime();
        if (schedule_startTime != null) {
            stmt.bindString(39, schedule_startTime);
        }
 
        String schedule_endTime = entity.getSchedule_endTime();
        if (schedule_endTime != null) {
            stmt.bindString(40, schedule_endTime);
        }
 
        String schedule_liveRoomId = entity.getSchedule_liveRoomId();
        if (schedule_liveRoomId != null) {
            stmt.bindString(41, schedule_liveRoomId);
        }
 
        String schedule_pptUrl = entity.getSchedule_pptUrl();
        if (schedule_pptUrl != null) {
            stmt.bindString(42, schedule_pptUrl);
        }
        // schedule_state and schedule_authorityUserId are ints at ordinals 42 and 43, bound at 43
        // and 44.
        stmt.bindLong(43, entity.getSchedule_state());
        stmt.bindLong(44, entity.getSchedule_authorityUserId());
 
        String schedule_ccRoomId = entity.getSchedule_ccRoomId();
        if (schedule_ccRoomId != null) {
            stmt.bindString(45, schedule_ccRoomId);
        }
 
        String schedule_playPass = entity.getSchedule_playPass();
        if (schedule_playPass != null) {
            stmt.bindString(46, schedule_playPass);
        }
        stmt.bindLong(47, entity.getSchedule_classId());
        stmt.bindLong(48, entity.getSchedule_type());
        stmt.bindLong(49, entity.getSchedule_buy());
        stmt.bindLong(50, entity.getSchedule_vacate());
 
        String schedule_courseOrder = entity.getSchedule_courseOrder();
        if (schedule_courseOrder != null) {
            stmt.bindString(51, schedule_courseOrder);
        }
 
        String schedule_chapterOrder = entity.getSchedule_chapterOrder();
        if (schedule_chapterOrder != null) {
            stmt.bindString(52, schedule_chapterOrder);
        }
 
        String schedule_classroomType = entity.getSchedule_classroomType();
        if (schedule_classroomType != null) {
            stmt.bindString(53, schedule_classroomType);
        }
 
        String schedule_classType = entity.getSchedule_classType();
        if (schedule_classType != null) {
            stmt.bindString(54, schedule_classType);
        }
 
        // The sub_ string fields bind at 55 to 57, the same indexes as in the other overload.
        String sub_classId = entity.getSub_classId();
        if (sub_classId != null) {
            stmt.bindString(55, sub_classId);
        }
 
        String sub_classInterviewId = entity.getSub_classInterviewId();
        if (sub_classInterviewId != null) {
            stmt.bindString(56, sub_classInterviewId);
        }
 
        String sub_classInterviewStudentId = entity.getSub_classInterviewStudentId();
        if (sub_classInterviewStudentId != null) {
            stmt.bindString(57, sub_classInterviewStudentId);
        }
        // Final parameter at index 58, matching the other overload.
        stmt.bindLong(58, entity.getSub_type());
    }

    /**
     * Reads only the primary key from the column at offset, returning null when _id is NULL.
     * offset is the position of this entity's first column in the cursor row: with offset 0 the
     * key is column 0, and with offset 10 it is column 10.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** 这里将 Cursor 查到的所有值 读取到 实例对象 VipClassEntity 中 */
    @Override
    public VipClassEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-arguments constructor, whose parameter order must
        // match the column order. offset shifts every read, so with offset 10, title comes from
        // column 21. Only _id and the TEXT columns are checked with isNull and may become null;
        // numeric columns are read straight with getLong or getInt, relying on their NOT NULL
        // constraint.
        VipClassEntity entity = new VipClassEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coverUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classNo
            cursor.getLong(offset + 3), // startDate
            cursor.getLong(offset + 4), // endDate
            cursor.getLong(offset + 5), // payTime
            cursor.getLong(offset + 6), // stopTime
            cursor.getInt(offset + 7), // payTermsStatus
            cursor.getLong(offset + 8), // payTermsDate
            cursor.getInt(offset + 9), // classScheduleId
            cursor.getInt(offset + 10), // classTypeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.getInt(offset + 12), // classForum
            cursor.getInt(offset + 13), // applyStatus
            cursor.getInt(offset + 14), // myGuarantee
            cursor.getInt(offset + 15), // myInsurance
            cursor.getInt(offset + 16), // scholarship
            cursor.getInt(offset + 17), // tempClass
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // classroomType
            cursor.getInt(offset + 19), // skuId
            cursor.getInt(offset + 20), // studyProgress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // qqNum
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // hasService
            cursor.getInt(offset + 23), // receptionMode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // serviceKey
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // keyType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // robotId
            cursor.getLong(offset + 27), // currTime
            cursor.getLong(offset + 28), // timedif
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // dropOutStartDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // dropOutEndDate
            cursor.getLong(offset + 31), // orderId
            cursor.getLong(offset + 32), // classStudentId
            cursor.getInt(offset + 33), // schedule_id
            cursor.getInt(offset + 34), // schedule_chapterId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // schedule_chapterName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // schedule_courseName
            cursor.getLong(offset + 37), // schedule_classDate
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // schedule_startTime
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // schedule_endTime
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // schedule_liveRoomId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // schedule_pptUrl
            cursor.getInt(offset + 42), // schedule_state
            cursor.getInt(offset + 43), // schedule_authorityUserId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // schedule_ccRoomId
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // schedule_playPass
            cursor.getInt(offset + 46), // schedule_classId
            cursor.getInt(offset + 47), // schedule_type
            cursor.getInt(offset + 48), // schedule_buy
            cursor.getInt(offset + 49), // schedule_vacate
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // schedule_courseOrder
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // schedule_chapterOrder
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // schedule_classroomType
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // schedule_classType
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // sub_classId
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // sub_classInterviewId
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // sub_classInterviewStudentId
            cursor.getInt(offset + 57) // sub_type
        );
        // Each call returns a new object; the overload below fills an existing one instead.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of creating one, so
     * callers keeping that object see the new values. The reads and null handling match the
     * constructor-based readEntity column for column.
     */
    @Override
    public void readEntity(Cursor cursor, VipClassEntity entity, int offset) {
        // The id is also taken from column offset + 0, so the entity takes whatever key the row
        // carries, including null for a NULL _id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoverUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Each setter must use the getter matching its property type, getLong for long and getInt
        // for int; reading a long column with getInt would lose values outside the int range.
        entity.setStartDate(cursor.getLong(offset + 3));
        entity.setEndDate(cursor.getLong(offset + 4));
        entity.setPayTime(cursor.getLong(offset + 5));
        entity.setStopTime(cursor.getLong(offset + 6));
        // payTermsStatus is an int, so it is read with getInt although it was bound with bindLong.
        entity.setPayTermsStatus(cursor.getInt(offset + 7));
        entity.setPayTermsDate(cursor.getLong(offset + 8));
        entity.setClassScheduleId(cursor.getInt(offset + 9));
        entity.setClassTypeId(cursor.getInt(offset + 10));
        // The isNull check makes a NULL column give null explicitly, whatever the cursor's
        // getString would return for NULL.
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassForum(cursor.getInt(offset + 12));
        entity.setApplyStatus(cursor.getInt(offset + 13));
        entity.setMyGuarantee(cursor.getInt(offset + 14));
        entity.setMyInsurance(cursor.getInt(offset + 15));
        entity.setScholarship(cursor.getInt(offset + 16));
        entity.setTempClass(cursor.getInt(offset + 17));
        entity.setClassroomType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSkuId(cursor.getInt(offset + 19));
        entity.setStudyProgress(cursor.getInt(offset + 20));
        // qqNum and hasService are read from offsets 21 and 22, the same ordinals used when
        // binding them at 22 and 23.
        entity.setQqNum(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHasService(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReceptionMode(cursor.getInt(offset + 23));
        entity.setServiceKey(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setKeyType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRobotId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // currTime and timedif are longs read with getLong from offsets 27 and 28.
        entity.setCurrTime(cursor.getLong(offset + 27));
        entity.setTimedif(cursor.getLong(offset + 28));
        entity.setDropOutStartDate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDropOutEndDate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOrderId(cursor.getLong(offset + 31));
        entity.setClassStudentId(cursor.getLong(offset + 32));
        // schedule_id is an int property, although it follows two long fields, so it is read with
        // getInt from offset + 33.
        entity.setSchedule_id(cursor.getInt(offset + 33));
        entity.setSchedule_chapterId(cursor.getInt(offset + 34));
        entity.setSchedule_chapterName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSchedule_courseName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // schedule_classDate is the only long among the schedule_ fields and is read with getLong
        // from offset + 37.
        entity.setSchedule_classDate(cursor.getLong(offset + 37));
        entity.setSchedule_startTime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSchedule_endTime(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSchedule_liveRoomId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setSchedule_pptUrl(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSchedule_state(cursor.getInt(offset + 42));
        entity.setSchedule_authorityUserId(cursor.getInt(offset + 43));
        entity.setSchedule_ccRoomId(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSchedule_playPass(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSchedule_classId(cursor.getInt(offset + 46));
        entity.setSchedule_type(cursor.getInt(offset + 47));
        entity.setSchedule_buy(cursor.getInt(offset + 48));
        entity.setSchedule_vacate(cursor.getInt(offset + 49));
        // The remaining schedule_ and sub_ strings, offsets 50 to 56, all keep the isNull check
        // because their columns are nullable TEXT.
        entity.setSchedule_courseOrder(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setSchedule_chapterOrder(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSchedule_classroomType(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setSchedule_classType(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setSub_classId(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setSub_classInterviewId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setSub_classInterviewStudentId(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // Last column at offset + 57; this method and the constructor-based readEntity must read
        // the same 58 columns.
        entity.setSub_type(cursor.getInt(offset + 57));
     }
    
    /**
     * Receives the row id SQLite returned for an insert. Because _id is INTEGER PRIMARY KEY, that
     * row id is the _id value, so after this call the entity carries its stored key; the same
     * value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(VipClassEntity entity, long rowId) {
        // Overwrites any id already set. When the entity was inserted with an explicit id, SQLite
        // returns that same id as the row id, so the value stays the same.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null for a null entity or one with no id set. Unlike hasKey, it
     * accepts a null argument.
     */
    @Override
    public Long getKey(VipClassEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VipClassEntity entity) {
        // Requires a non-null entity, since getId is called without a check. True means the entity
        // has an id, whether set by the caller or copied in after an insert.
        return entity.getId() != null;
    }

    /**
     * Returns a constant true; the entity exposes a setter for every column, which
     * updateKeyAfterInsert and the in-place readEntity both depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
