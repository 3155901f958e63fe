/*
 * Stores download-task records in one SQLite table through greenDAO's AbstractDao. Each entry in
 * Properties has an ordinal, and that ordinal sets three things in step: the column's position in
 * createTable, the statement parameter index used by both bindValues overloads (ordinal plus one),
 * and the cursor column read by both readEntity overloads (offset plus ordinal). On insert the
 * base class binds the entity, runs the statement, then calls updateKeyAfterInsert to copy the new
 * row id back into the object. The id and the String fields may be NULL in the table, while the
 * int and long fields are NOT NULL columns that are bound unconditionally. Adding, removing or
 * moving a column means changing Properties, createTable, both bindValues and both readEntity
 * together.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.DownTaskEntity;

/**
 * Maps DownTaskEntity to the DOWN_TASK_ENTITY table, keyed by the Long id in _id. FILE_NAME
 * names a task's file and is what tasks are looked up and deleted by.
 */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    /**
     * Name the base class and query code refer to. createTable and dropTable write the same name
     * out as a literal, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Properties of entity DownTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, the primary-key flag and
         * the column name. Id is the only property flagged as the key, and its Long type lets it
         * stay null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownType = new Property(1, int.class, "downType", false, "DOWN_TYPE");
        public final static Property SkuId = new Property(2, String.class, "skuId", false, "SKU_ID");
        public final static Property SkuName = new Property(3, String.class, "skuName", false, "SKU_NAME");
        public final static Property ClassID = new Property(4, String.class, "classID", false, "CLASS_ID");
        public final static Property ClassName = new Property(5, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassImg = new Property(6, String.class, "classImg", false, "CLASS_IMG");
        public final static Property ClassArg1 = new Property(7, int.class, "classArg1", false, "CLASS_ARG1");
        /**
         * courseId is the one id held as a long rather than an int, so readEntity reads ordinal 8
         * with getLong while chapterId at ordinal 9 is read with getInt.
         */
        public final static Property CourseId = new Property(8, long.class, "courseId", false, "COURSE_ID");
        public final static Property ChapterId = new Property(9, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(11, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseName = new Property(12, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseOrder = new Property(13, int.class, "courseOrder", false, "COURSE_ORDER");
        public final static Property VideoId = new Property(14, String.class, "videoId", false, "VIDEO_ID");
        public final static Property RoomId = new Property(15, String.class, "roomId", false, "ROOM_ID");
        public final static Property DownUrl = new Property(16, String.class, "downUrl", false, "DOWN_URL");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property Start = new Property(18, long.class, "start", false, "START");
        /**
         * END is an SQL keyword; createTable double-quotes every column name, which is what lets
         * it be used as a column here.
         */
        public final static Property End = new Property(19, long.class, "end", false, "END");
        /**
         * Worked mapping: ordinal 20 means FILE_NAME is bound as statement parameter 21 and read
         * from cursor column offset plus 20.
         */
        public final static Property FileName = new Property(20, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(21, String.class, "filePath", false, "FILE_PATH");
        public final static Property Video_videoLength = new Property(22, String.class, "video_videoLength", false, "VIDEO_VIDEO_LENGTH");
        public final static Property Video_player_type = new Property(23, String.class, "video_player_type", false, "VIDEO_PLAYER_TYPE");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session.
     */
    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the session to the base class.
     */
    public DownTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite makes an alias for the rowid, so
        // inserting a NULL id makes SQLite choose the key. Every primitive field gets a NOT NULL
        // column and every object field a nullable one, and the column order here must match the
        // Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 1: downType
                "\"SKU_ID\" TEXT," + // 2: skuId
                "\"SKU_NAME\" TEXT," + // 3: skuName
                "\"CLASS_ID\" TEXT," + // 4: classID
                "\"CLASS_NAME\" TEXT," + // 5: className
                "\"CLASS_IMG\" TEXT," + // 6: classImg
                "\"CLASS_ARG1\" INTEGER NOT NULL ," + // 7: classArg1
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 8: courseId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 9: chapterId
                "\"CHAPTER_NAME\" TEXT," + // 10: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 11: chapterOrder
                "\"COURSE_NAME\" TEXT," + // 12: courseName
                "\"COURSE_ORDER\" INTEGER NOT NULL ," + // 13: courseOrder
                "\"VIDEO_ID\" TEXT," + // 14: videoId
                "\"ROOM_ID\" TEXT," + // 15: roomId
                "\"DOWN_URL\" TEXT," + // 16: downUrl
                "\"STATUS\" INTEGER NOT NULL ," + // 17: status
                "\"START\" INTEGER NOT NULL ," + // 18: start
                "\"END\" INTEGER NOT NULL ," + // 19: end
                "\"FILE_NAME\" TEXT," + // 20: fileName
                "\"FILE_PATH\" TEXT," + // 21: filePath
                "\"VIDEO_VIDEO_LENGTH\" TEXT," + // 22: video_videoLength
                "\"VIDEO_PLAYER_TYPE\" TEXT);"); // 23: video_player_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "DOWN_TASK_ENTITY" and does
        // nothing when the table is absent; with false, SQLite reports an error for a missing
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement in column order, with the parameter
     * index equal to the ordinal plus one. Example: id goes to 1, fileName at ordinal 20 goes to
     * 21, and video_player_type, the last field, goes to 24. A null object field is skipped rather
     * than bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // A reused statement keeps its earlier bindings. Clearing first resets every parameter to
        // NULL, so a field that is skipped because it is null is written as NULL and not as the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check, which keeps the NOT NULL columns
        // satisfied.
        stmt.bindLong(2, entity.getDownType());

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }

        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(4, skuName);
        }

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(5, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(7, classImg);
        }
        stmt.bindLong(8, entity.getClassArg1());
        stmt.bindLong(9, entity.getCourseId());
        stmt.bindLong(10, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
        stmt.bindLong(12, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
        stmt.bindLong(14, entity.getCourseOrder());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(15, videoId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(16, roomId);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(17, downUrl);
        }
        stmt.bindLong(18, entity.getStatus());
        stmt.bindLong(19, entity.getStart());
        stmt.bindLong(20, entity.getEnd());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(21, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(22, filePath);
        }

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(23, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(24, video_player_type);
        }
    }

    /**
     * Binds the same fields at the same indices as the DatabaseStatement overload, but works on
     * Android's SQLiteStatement directly. Either overload may run for this table, so the two must
     * be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        // Resets all parameters to NULL, for the same reason as in the other overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDownType());

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }

        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(4, skuName);
        }

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(5, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(7, classImg);
        }
        stmt.bindLong(8, entity.getClassArg1());
        stmt.bindLong(9, entity.getCourseId());
        stmt.bindLong(10, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
        stmt.bindLong(12, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(13, courseName);
        }
        stmt.bindLong(14, entity.getCourseOrder());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(15, videoId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(16, roomId);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(17, downUrl);
        }
        stmt.bindLong(18, entity.getStatus());
        stmt.bindLong(19, entity.getStart());
        stmt.bindLong(20, entity.getEnd());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(21, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(22, filePath);
        }

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(23, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(24, video_player_type);
        }
    }

    /**
     * offset is the cursor column where this entity's columns start. Column offset plus 0 holds
     * _id, and a NULL there gives null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from 24 consecutive cursor columns starting at offset, passing them to
     * the constructor in ordinal order, so the constructor's parameter order must match
     * Properties. NULL text columns and a NULL id become null. Primitive columns are read with no
     * null check, which the NOT NULL constraints back.
     */
    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        DownTaskEntity entity = new DownTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // downType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skuName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // className
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // classImg
            cursor.getInt(offset + 7), // classArg1
            cursor.getLong(offset + 8), // courseId
            cursor.getInt(offset + 9), // chapterId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapterName
            cursor.getInt(offset + 11), // chapterOrder
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // courseName
            cursor.getInt(offset + 13), // courseOrder
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // roomId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // downUrl
            cursor.getInt(offset + 17), // status
            cursor.getLong(offset + 18), // start
            cursor.getLong(offset + 19), // end
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fileName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // filePath
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // video_videoLength
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // video_player_type
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same 24 columns instead of creating a
     * new one. Its column-to-field mapping must stay identical to the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownType(cursor.getInt(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkuName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassArg1(cursor.getInt(offset + 7));
        entity.setCourseId(cursor.getLong(offset + 8));
        entity.setChapterId(cursor.getInt(offset + 9));
        entity.setChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChapterOrder(cursor.getInt(offset + 11));
        entity.setCourseName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCourseOrder(cursor.getInt(offset + 13));
        entity.setVideoId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoomId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDownUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setStart(cursor.getLong(offset + 18));
        entity.setEnd(cursor.getLong(offset + 19));
        entity.setFileName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFilePath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVideo_videoLength(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVideo_player_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Runs after an insert with the row id SQLite returned. Storing it on the entity makes a later
     * update or delete of the same object reach the inserted row. Example: if an entity inserted
     * with a null id gets rowid 7, getId() then returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(DownTaskEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity, so it must not be null. A false result means
     * no id has been set or assigned yet.
     */
    @Override
    public boolean hasKey(DownTaskEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class these entities can be changed in place, which
     * readEntity's in-place overload and updateKeyAfterInsert rely on, since both write to an
     * existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
