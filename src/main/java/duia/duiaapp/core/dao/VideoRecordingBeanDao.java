/*
 * Converts video watch records between VideoRecordingBean objects and rows of a thirteen-column
 * SQLite table through greenDAO. The static createTable and dropTable manage the schema, while
 * greenDAO's AbstractDao calls the instance methods: bindValues fills write statements from an
 * entity, readKey and both readEntity methods build or refill entities from a cursor, and
 * updateKeyAfterInsert copies the stored row id back. Column order is shared by the Properties
 * ordinals, the CREATE TABLE statement, the bind indexes (ordinal plus one) and the cursor offsets
 * (offset plus ordinal), so adding or moving a column means changing all four together.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.VideoRecordingBean;

/**
 * Maps VideoRecordingBean to the VIDEO_RECORDING_BEAN table. The key is the lesson id
 * (CLASS_SCHEDULE_COURSE_ID), so insertOrReplace keeps one watch record per lesson; NEED_UPLOAD
 * marks records the server has not received yet.
 */
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out literally, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Properties of entity VideoRecordingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key (the true argument). It is a nullable
         * Long so an unsaved entity can carry no id and receive one from SQLite on insert.
         */
        public final static Property ClassScheduleCourseId = new Property(0, Long.class, "classScheduleCourseId", true, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(2, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property MaxProgress = new Property(4, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property VideoLength = new Property(5, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * A Java boolean is kept in an INTEGER column as 1 or 0, because SQLite has no boolean
         * type; bindValues writes it and readEntity reads it back.
         */
        public final static Property NeedUpload = new Property(7, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property ChapterName = new Property(8, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(9, String.class, "courseName", false, "COURSE_NAME");
        public final static Property IsSitInOnLesson = new Property(10, int.class, "isSitInOnLesson", false, "IS_SIT_IN_ON_LESSON");
        public final static Property ClassNo = new Property(11, String.class, "classNo", false, "CLASS_NO");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
    }


    /**
     * Both constructors only forward to AbstractDao; the second also passes on the DaoSession this
     * DAO belongs to.
     */
    public VideoRecordingBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "VIDEO_RECORDING_BEAN" (...), so running it against a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes CLASS_SCHEDULE_COURSE_ID an alias of SQLite's rowid, so a NULL
        // key on insert is replaced by a generated number. Every primitive field is NOT NULL,
        // while the four TEXT columns accept NULL, which matches the null checks in bindValues and
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_RECORDING_BEAN\" (" + //
                "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: classScheduleCourseId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 2: studentId
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"MAX_PROGRESS\" INTEGER NOT NULL ," + // 4: maxProgress
                "\"VIDEO_LENGTH\" INTEGER NOT NULL ," + // 5: videoLength
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"NEED_UPLOAD\" INTEGER NOT NULL ," + // 7: needUpload
                "\"CHAPTER_NAME\" TEXT," + // 8: chapterName
                "\"COURSE_NAME\" TEXT," + // 9: courseName
                "\"IS_SIT_IN_ON_LESSON\" INTEGER NOT NULL ," + // 10: isSitInOnLesson
                "\"CLASS_NO\" TEXT," + // 11: classNo
                "\"TITLE\" TEXT);"); // 12: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORDING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecordingBean entity) {
        // Clearing first matters because a null key or a null string field is skipped rather than
        // bound. Without it, a reused statement would keep the previous entity's value in that
        // slot instead of NULL.
        stmt.clearBindings();

        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        // A null key is left unbound, so it is inserted as NULL. SQLite then picks the id, which
        // updateKeyAfterInsert copies into the entity.
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getMaxProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getNeedUpload() ? 1L: 0L);

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(10, courseName);
        }
        stmt.bindLong(11, entity.getIsSitInOnLesson());

        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(12, classNo);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the plain Android statement
     * type; keep the two identical, or the stored row would depend on which overload greenDAO
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecordingBean entity) {
        stmt.clearBindings();

        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getMaxProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getNeedUpload() ? 1L: 0L);

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(10, courseName);
        }
        stmt.bindLong(11, entity.getIsSitInOnLesson());

        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(12, classNo);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset shifts every column index: with offset 5 the key is read from column 5, and
        // readEntity reads the title from column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-arguments constructor in column order. NOT NULL
        // numeric columns are read directly, the key and TEXT columns turn SQL NULL into Java
        // null, and needUpload is true for any non-zero stored value.
        VideoRecordingBean entity = new VideoRecordingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classScheduleCourseId
            cursor.getInt(offset + 1), // classId
            cursor.getInt(offset + 2), // studentId
            cursor.getInt(offset + 3), // progress
            cursor.getInt(offset + 4), // maxProgress
            cursor.getInt(offset + 5), // videoLength
            cursor.getLong(offset + 6), // updateTime
            cursor.getShort(offset + 7) != 0, // needUpload
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseName
            cursor.getInt(offset + 10), // isSitInOnLesson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // classNo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // title
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoRecordingBean entity, int offset) {
        // Refills an existing instance instead of creating one, using the same column mapping as
        // the constructor-based readEntity; change the two together.
        entity.setClassScheduleCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setStudentId(cursor.getInt(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setMaxProgress(cursor.getInt(offset + 4));
        entity.setVideoLength(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setNeedUpload(cursor.getShort(offset + 7) != 0);
        entity.setChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCourseName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsSitInOnLesson(cursor.getInt(offset + 10));
        entity.setClassNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // rowId is the row id SQLite reports for the insert, which for this INTEGER PRIMARY KEY
        // table equals the key. Storing it gives the entity a key, so hasKey returns true
        // afterwards.
        entity.setClassScheduleCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoRecordingBean entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getClassScheduleCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoRecordingBean entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must not be null.
        return entity.getClassScheduleCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
