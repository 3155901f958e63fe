/*
 * Stores download records for class material in one SQLite table through greenDAO's AbstractDao:
 * ids and names of class, course and chapter, a chapter order, download state and type, URL and
 * file path, book details and two page counters. createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, and readKey and the readEntity
 * methods rebuild keys and entities from a cursor row. Primitive fields map to NOT NULL INTEGER
 * columns and are always written; String fields map to nullable TEXT and are skipped when null.
 * All 19 columns must keep one order across the CREATE statement, the Property ordinals, the bind
 * indices (offset by one) and the cursor offsets.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.TextDownBean;

/**
 * Maps TextDownBean to the TEXT_DOWN_BEAN table, keyed by the Long id in _id. CLASS_ID,
 * CLASSTYPE, CHAPTER_ORDER, DOWN_TYPE and DOWN_STATE select a class's downloaded files.
 */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    /**
     * Must equal the name spelled out in createTable and dropTable; a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Properties of entity TextDownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only boxed id; it may be null before insert, and ordinal 0 with the key flag makes
         * it the value readKey, getKey and hasKey deal with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * classId is an int while courseId below is a long; both are written with bindLong, but
         * classId is read back with getInt, so it stays within int range.
         */
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property Classname = new Property(2, String.class, "classname", false, "CLASSNAME");
        public final static Property Classtype = new Property(3, int.class, "classtype", false, "CLASSTYPE");
        public final static Property ClassImg = new Property(4, String.class, "classImg", false, "CLASS_IMG");
        /**
         * A long, read with getLong, unlike the int ids around it.
         */
        public final static Property CourseId = new Property(5, long.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(6, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * ChapterOrder, DownState and DownType are plain ints, so their columns are NOT NULL and
         * filter queries on them never meet NULL.
         */
        public final static Property ChapterOrder = new Property(8, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property DownState = new Property(9, int.class, "downState", false, "DOWN_STATE");
        public final static Property DownType = new Property(10, int.class, "downType", false, "DOWN_TYPE");
        public final static Property DownUrl = new Property(11, String.class, "downUrl", false, "DOWN_URL");
        public final static Property Filepath = new Property(12, String.class, "filepath", false, "FILEPATH");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property CoverUrl = new Property(14, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ChiefEditor = new Property(15, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        public final static Property PackId = new Property(16, String.class, "packId", false, "PACK_ID");
        /**
         * The two page counters are primitives like the other ints, so a new row stores whatever
         * values the entity holds for them.
         */
        public final static Property MaxReadPageNum = new Property(17, int.class, "maxReadPageNum", false, "MAX_READ_PAGE_NUM");
        public final static Property LastReadPageNum = new Property(18, int.class, "lastReadPageNum", false, "LAST_READ_PAGE_NUM");
    }


    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set exactly on the columns backed by primitive fields; every TEXT column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"CLASSNAME\" TEXT," + // 2: classname
                "\"CLASSTYPE\" INTEGER NOT NULL ," + // 3: classtype
                "\"CLASS_IMG\" TEXT," + // 4: classImg
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 5: courseId
                "\"COURSE_NAME\" TEXT," + // 6: courseName
                "\"CHAPTER_NAME\" TEXT," + // 7: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 8: chapterOrder
                "\"DOWN_STATE\" INTEGER NOT NULL ," + // 9: downState
                "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 10: downType
                "\"DOWN_URL\" TEXT," + // 11: downUrl
                "\"FILEPATH\" TEXT," + // 12: filepath
                "\"TITLE\" TEXT," + // 13: title
                "\"COVER_URL\" TEXT," + // 14: coverUrl
                "\"CHIEF_EDITOR\" TEXT," + // 15: chiefEditor
                "\"PACK_ID\" TEXT," + // 16: packId
                "\"MAX_READ_PAGE_NUM\" INTEGER NOT NULL ," + // 17: maxReadPageNum
                "\"LAST_READ_PAGE_NUM\" INTEGER NOT NULL );"); // 18: lastReadPageNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Clearing sets every parameter to NULL, so a null String field simply stays NULL without
        // a bind of its own.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the row id on insert and
            // updateKeyAfterInsert writes it back.
            stmt.bindLong(1, id);
        }
        // Parameter numbers run one past the Property ordinals because SQLite counts from 1:
        // classId is ordinal 1 and parameter 2.
        stmt.bindLong(2, entity.getClassId());

        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(3, classname);
        }
        stmt.bindLong(4, entity.getClasstype());

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(5, classImg);
        }
        stmt.bindLong(6, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        // Three primitive ints in a row: chapterOrder goes to parameter 9, downState to 10 and
        // downType to 11, matching ordinals 8, 9 and 10.
        stmt.bindLong(9, entity.getChapterOrder());
        stmt.bindLong(10, entity.getDownState());
        stmt.bindLong(11, entity.getDownType());

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(12, downUrl);
        }

        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(15, coverUrl);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(16, chiefEditor);
        }

        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(17, packId);
        }
        // The last two parameters, 18 and 19, hold the page counters; 19 bound parameters match
        // the 19 columns of the table.
        stmt.bindLong(18, entity.getMaxReadPageNum());
        stmt.bindLong(19, entity.getLastReadPageNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        // Must bind the same values at the same positions as the DatabaseStatement overload, since
        // greenDAO calls whichever matches its statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());

        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(3, classname);
        }
        stmt.bindLong(4, entity.getClasstype());

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(5, classImg);
        }
        stmt.bindLong(6, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getChapterOrder());
        stmt.bindLong(10, entity.getDownState());
        stmt.bindLong(11, entity.getDownType());

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(12, downUrl);
        }

        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(15, coverUrl);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(16, chiefEditor);
        }

        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(17, packId);
        }
        stmt.bindLong(18, entity.getMaxReadPageNum());
        stmt.bindLong(19, entity.getLastReadPageNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id so a row without a key is not read as key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column order; e.g.
        // offset + 9 feeds downState and offset + 10 feeds downType, so swapping two int columns
        // would compile but mix their values.
        TextDownBean entity = new TextDownBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classname
            cursor.getInt(offset + 3), // classtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classImg
            cursor.getLong(offset + 5), // courseId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // courseName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterName
            cursor.getInt(offset + 8), // chapterOrder
            cursor.getInt(offset + 9), // downState
            cursor.getInt(offset + 10), // downType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // filepath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // title
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coverUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // chiefEditor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // packId
            cursor.getInt(offset + 17), // maxReadPageNum
            cursor.getInt(offset + 18) // lastReadPageNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Fills an existing instance field by field from the same offsets as the constructor read,
        // so both readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setClassname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClasstype(cursor.getInt(offset + 3));
        entity.setClassImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // courseId is read as a long, while the other numeric columns go through getInt.
        entity.setCourseId(cursor.getLong(offset + 5));
        entity.setCourseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterOrder(cursor.getInt(offset + 8));
        entity.setDownState(cursor.getInt(offset + 9));
        entity.setDownType(cursor.getInt(offset + 10));
        entity.setDownUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilepath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoverUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChiefEditor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPackId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The page counters come from the last two offsets, 17 and 18; the column count and this
        // list must agree.
        entity.setMaxReadPageNum(cursor.getInt(offset + 17));
        entity.setLastReadPageNum(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // For the INTEGER PRIMARY KEY _id the row id is the key, so the entity receives the id
        // SQLite picked; e.g. with 40 as the largest existing id, an insert with a null id
        // normally gets 41.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextDownBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // greenDAO reads this to decide whether an entity already has a key; only the id field is
        // checked, not the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to refresh an existing instance with the three-argument
        // readEntity.
        return true;
    }
    
}
