/*
 * Converts Lesson objects to and from rows of the LESSON table for greenDAO's AbstractDao, which
 * calls the methods below. createTable and dropTable manage the schema, the two bindValues
 * overloads fill insert or update parameters, and readKey and both readEntity overloads rebuild
 * keys and objects from a cursor row. A single column order ties them together: a Property's
 * ordinal is its cursor position after offset, its bind index minus one, and its place in the
 * Lesson constructor call. Adding, removing or moving a column means changing Properties,
 * createTable, both bindValues, both readEntity and the Lesson constructor together. The key is a
 * nullable Long in _id, filled from SQLite's row id after an insert.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.Lesson;

/**
 * Maps Lesson to the LESSON table, keyed by the lesson (course) id in _id, so saving a class's
 * schedule again replaces its rows. CLASS_ID, STATE, BUY and CLASS_DATE are what the
 * schedule, the reminders and the play records query.
 */
public class LessonDao extends AbstractDao<Lesson, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable; renaming only one of
     * them leaves the DAO and the schema pointing at different tables.
     */
    public static final String TABLENAME = "LESSON";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that the cursor offsets and bind indices
         * follow; Id is the only property flagged as primary key, and it is a boxed Long so a
         * Lesson can have no key before it is first inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed int or long map to INTEGER NOT NULL columns and are always bound, so an
         * unset primitive field is stored as 0, never as NULL.
         */
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        /**
         * String properties map to nullable TEXT columns; a null field stays NULL in the row and
         * is read back as null.
         */
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(4, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseName = new Property(5, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseOrder = new Property(6, int.class, "courseOrder", false, "COURSE_ORDER");
        /**
         * Stored as a 64-bit INTEGER through bindLong and read back with getLong, so the full long
         * range survives the round trip.
         */
        public final static Property ClassDate = new Property(7, long.class, "classDate", false, "CLASS_DATE");
        public final static Property StartTime = new Property(8, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, String.class, "endTime", false, "END_TIME");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property PlayType = new Property(12, int.class, "playType", false, "PLAY_TYPE");
        public final static Property VideoId = new Property(13, String.class, "videoId", false, "VIDEO_ID");
        public final static Property LectureId = new Property(14, String.class, "lectureId", false, "LECTURE_ID");
        public final static Property CcRoomId = new Property(15, String.class, "ccRoomId", false, "CC_ROOM_ID");
        public final static Property CcDownLoadId = new Property(16, String.class, "ccDownLoadId", false, "CC_DOWN_LOAD_ID");
        public final static Property CcPlaybackId = new Property(17, String.class, "ccPlaybackId", false, "CC_PLAYBACK_ID");
        public final static Property LiveRoomId = new Property(18, String.class, "liveRoomId", false, "LIVE_ROOM_ID");
        public final static Property PlayPass = new Property(19, String.class, "playPass", false, "PLAY_PASS");
        public final static Property PptUrl = new Property(20, String.class, "pptUrl", false, "PPT_URL");
        public final static Property Buy = new Property(21, int.class, "buy", false, "BUY");
        public final static Property UseWork = new Property(22, String.class, "useWork", false, "USE_WORK");
        public final static Property SaveWork = new Property(23, String.class, "saveWork", false, "SAVE_WORK");
        public final static Property ClassType = new Property(24, String.class, "classType", false, "CLASS_TYPE");
        public final static Property ClassroomType = new Property(25, String.class, "classroomType", false, "CLASSROOM_TYPE");
        public final static Property VideoLength = new Property(26, String.class, "videoLength", false, "VIDEO_LENGTH");
        /**
         * Kept apart from VideoLength: each has its own column, VIDEO_LENGTH at ordinal 26 and
         * VIDEO_VIDEO_LENGTH at 27, and neither is derived from the other here.
         */
        public final static Property Video_videoLength = new Property(27, String.class, "video_videoLength", false, "VIDEO_VIDEO_LENGTH");
        public final static Property Video_player_type = new Property(28, String.class, "video_player_type", false, "VIDEO_PLAYER_TYPE");
        public final static Property Down_state = new Property(29, int.class, "down_state", false, "DOWN_STATE");
        public final static Property FileName = new Property(30, String.class, "fileName", false, "FILE_NAME");
        /**
         * Highest ordinal; a new property would take ordinal 32, bind index 33 and cursor position
         * offset + 32.
         */
        public final static Property FilePath = new Property(31, String.class, "filePath", false, "FILE_PATH");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao; the second also hands over the
     * DaoSession this DAO belongs to.
     */
    public LessonDao(DaoConfig config) {
        super(config);
    }
    
    public LessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "LESSON", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with a NULL
        // _id gets a fresh id. Columns are listed in Property order, and each NOT NULL column
        // corresponds to a primitive field that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"CHAPTER_NAME\" TEXT," + // 3: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 4: chapterOrder
                "\"COURSE_NAME\" TEXT," + // 5: courseName
                "\"COURSE_ORDER\" INTEGER NOT NULL ," + // 6: courseOrder
                "\"CLASS_DATE\" INTEGER NOT NULL ," + // 7: classDate
                "\"START_TIME\" TEXT," + // 8: startTime
                "\"END_TIME\" TEXT," + // 9: endTime
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"PLAY_TYPE\" INTEGER NOT NULL ," + // 12: playType
                "\"VIDEO_ID\" TEXT," + // 13: videoId
                "\"LECTURE_ID\" TEXT," + // 14: lectureId
                "\"CC_ROOM_ID\" TEXT," + // 15: ccRoomId
                "\"CC_DOWN_LOAD_ID\" TEXT," + // 16: ccDownLoadId
                "\"CC_PLAYBACK_ID\" TEXT," + // 17: ccPlaybackId
                "\"LIVE_ROOM_ID\" TEXT," + // 18: liveRoomId
                "\"PLAY_PASS\" TEXT," + // 19: playPass
                "\"PPT_URL\" TEXT," + // 20: pptUrl
                "\"BUY\" INTEGER NOT NULL ," + // 21: buy
                "\"USE_WORK\" TEXT," + // 22: useWork
                "\"SAVE_WORK\" TEXT," + // 23: saveWork
                "\"CLASS_TYPE\" TEXT," + // 24: classType
                "\"CLASSROOM_TYPE\" TEXT," + // 25: classroomType
                "\"VIDEO_LENGTH\" TEXT," + // 26: videoLength
                "\"VIDEO_VIDEO_LENGTH\" TEXT," + // 27: video_videoLength
                "\"VIDEO_PLAYER_TYPE\" TEXT," + // 28: video_player_type
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 29: down_state
                "\"FILE_NAME\" TEXT," + // 30: fileName
                "\"FILE_PATH\" TEXT);"); // 31: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. SQL parameters are 1-based, so
     * each bind index is the Property ordinal plus one: id goes to 1, classId to 2, filePath
     * (ordinal 31) to 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Lesson entity) {
        // Statements are reused from one entity to the next, and a skipped null field relies on
        // its parameter being NULL; clearing first keeps the previous entity's value out of that
        // column.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id and updateKeyAfterInsert
        // later copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are widened to long for bindLong; no null check is needed because primitives
        // always have a value.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterId());

        String chapterName = entity.getChapterName();
        // Null strings are skipped rather than bound, which leaves the column NULL after
        // clearBindings; readEntity maps that NULL back to null.
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
        stmt.bindLong(7, entity.getCourseOrder());
        // classDate is already a long and goes to parameter 8, matching its ordinal 7.
        stmt.bindLong(8, entity.getClassDate());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getPlayType());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(14, videoId);
        }

        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(15, lectureId);
        }

        String ccRoomId = entity.getCcRoomId();
        if (ccRoomId != null) {
            stmt.bindString(16, ccRoomId);
        }

        String ccDownLoadId = entity.getCcDownLoadId();
        if (ccDownLoadId != null) {
            stmt.bindString(17, ccDownLoadId);
        }

        String ccPlaybackId = entity.getCcPlaybackId();
        if (ccPlaybackId != null) {
            stmt.bindString(18, ccPlaybackId);
        }

        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(19, liveRoomId);
        }

        String playPass = entity.getPlayPass();
        if (playPass != null) {
            stmt.bindString(20, playPass);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(21, pptUrl);
        }
        // buy, at parameter 22, is bound unconditionally like every other int column.
        stmt.bindLong(22, entity.getBuy());

        String useWork = entity.getUseWork();
        if (useWork != null) {
            stmt.bindString(23, useWork);
        }

        String saveWork = entity.getSaveWork();
        if (saveWork != null) {
            stmt.bindString(24, saveWork);
        }

        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(25, classType);
        }

        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(26, classroomType);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(27, videoLength);
        }

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(28, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(29, video_player_type);
        }
        // down_state, ordinal 29, is the last primitive column; the two parameters after it are
        // nullable text.
        stmt.bindLong(30, entity.getDown_state());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(32, filePath);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement, with the same
     * indices and null handling. Which overload runs depends on the statement object in use, so a
     * change to one must be repeated in the other or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lesson entity) {
        // Cleared for the same reason as in the other overload: parameters left unbound must read
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
        stmt.bindLong(5, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
        stmt.bindLong(7, entity.getCourseOrder());
        stmt.bindLong(8, entity.getClassDate());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getPlayType());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(14, videoId);
        }

        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(15, lectureId);
        }

        String ccRoomId = entity.getCcRoomId();
        if (ccRoomId != null) {
            stmt.bindString(16, ccRoomId);
        }

        String ccDownLoadId = entity.getCcDownLoadId();
        if (ccDownLoadId != null) {
            stmt.bindString(17, ccDownLoadId);
        }

        String ccPlaybackId = entity.getCcPlaybackId();
        if (ccPlaybackId != null) {
            stmt.bindString(18, ccPlaybackId);
        }

        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(19, liveRoomId);
        }

        String playPass = entity.getPlayPass();
        if (playPass != null) {
            stmt.bindString(20, playPass);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(21, pptUrl);
        }
        stmt.bindLong(22, entity.getBuy());

        String useWork = entity.getUseWork();
        if (useWork != null) {
            stmt.bindString(23, useWork);
        }

        String saveWork = entity.getSaveWork();
        if (saveWork != null) {
            stmt.bindString(24, saveWork);
        }

        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(25, classType);
        }

        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(26, classroomType);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(27, videoLength);
        }

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(28, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(29, video_player_type);
        }
        stmt.bindLong(30, entity.getDown_state());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(31, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(32, filePath);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row, so _id sits at offset + 0; a
     * NULL _id yields a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Lesson through its all-fields constructor, whose argument order must match the
     * ordinals. Nullable TEXT and key columns are tested with isNull first, so NULL becomes null;
     * NOT NULL columns are read directly with getInt or getLong. Example: with offset 3, classId
     * is read from cursor column 4 and filePath from column 34.
     */
    @Override
    public Lesson readEntity(Cursor cursor, int offset) {
        Lesson entity = new Lesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // classId
            cursor.getInt(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
            cursor.getInt(offset + 4), // chapterOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // courseName
            cursor.getInt(offset + 6), // courseOrder
            cursor.getLong(offset + 7), // classDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endTime
            cursor.getInt(offset + 10), // state
            cursor.getInt(offset + 11), // type
            cursor.getInt(offset + 12), // playType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lectureId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ccRoomId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ccDownLoadId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ccPlaybackId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // liveRoomId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // playPass
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pptUrl
            cursor.getInt(offset + 21), // buy
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // useWork
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // saveWork
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // classType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // classroomType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // videoLength
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // video_videoLength
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // video_player_type
            cursor.getInt(offset + 29), // down_state
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fileName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // filePath
        );
        return entity;
    }
     
    /**
     * Refreshes an existing Lesson in place from the same column layout, overwriting every field
     * including id; its reads must stay identical to those in the constructor variant above.
     */
    @Override
    public void readEntity(Cursor cursor, Lesson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterOrder(cursor.getInt(offset + 4));
        entity.setCourseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseOrder(cursor.getInt(offset + 6));
        entity.setClassDate(cursor.getLong(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setPlayType(cursor.getInt(offset + 12));
        entity.setVideoId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLectureId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCcRoomId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCcDownLoadId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCcPlaybackId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLiveRoomId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPlayPass(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPptUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBuy(cursor.getInt(offset + 21));
        entity.setUseWork(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSaveWork(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setClassType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setClassroomType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVideoLength(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVideo_videoLength(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideo_player_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDown_state(cursor.getInt(offset + 29));
        entity.setFileName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFilePath(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /**
     * rowId is the value SQLite returned for the insert; because _id is the row id, it equals the
     * stored key. Example: inserting a Lesson whose id is null may yield rowId 5, after which
     * getId() returns 5 and hasKey is true, so later updates and deletes address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Lesson entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null; a non-null entity's key can still be null before
     * its first insert.
     */
    @Override
    public Long getKey(Lesson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must not be called with null.
     */
    @Override
    public boolean hasKey(Lesson entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that Lesson objects may be changed in place, which setting
     * the key after insert relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
