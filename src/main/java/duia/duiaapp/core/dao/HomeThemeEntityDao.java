/*
 * Persists an entity made of a Long id, eighteen String fields and two long fields in one SQLite
 * table through greenDAO's AbstractDao. The ordinals in Properties fix the column order that
 * createTable declares, the statement parameters that both bindValues overloads fill (ordinal plus
 * one), and the cursor columns that both readEntity overloads read (offset plus ordinal).
 * Inserting goes through bindValues and then updateKeyAfterInsert, which copies the new row id
 * back into the entity; loading goes through readKey and readEntity. Only the two long columns are
 * NOT NULL; the id and all eighteen String columns may be NULL. A change to any one field must be
 * repeated in Properties, createTable, both binders and both readers.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.HomeThemeEntity;

/**
 * Maps HomeThemeEntity to the HOME_THEME_ENTITY table, keyed by the Long id in _id. Schema
 * version 6 drops and recreates this table instead of migrating it.
 */
public class HomeThemeEntityDao extends AbstractDao<HomeThemeEntity, Long> {

    /**
     * Name the base class and query code refer to. createTable and dropTable write the same name
     * as a literal, so a rename has to change all three.
     */
    public static final String TABLENAME = "HOME_THEME_ENTITY";

    /**
     * Properties of entity HomeThemeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * There are 21 properties, with ordinals 0 to 20, and Id is the only one flagged as the
         * key. Ordinal n maps to statement parameter n plus 1 and to cursor column offset plus n.
         * Example: bottomUnselectedFontColor has ordinal 18, so it is bound at parameter 19 and
         * read from offset plus 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NavSkuNameColor = new Property(1, String.class, "navSkuNameColor", false, "NAV_SKU_NAME_COLOR");
        public final static Property NavClassifyNameColor = new Property(2, String.class, "navClassifyNameColor", false, "NAV_CLASSIFY_NAME_COLOR");
        public final static Property TopVideoPicUrl = new Property(3, String.class, "topVideoPicUrl", false, "TOP_VIDEO_PIC_URL");
        public final static Property TopTikuPicUrl = new Property(4, String.class, "topTikuPicUrl", false, "TOP_TIKU_PIC_URL");
        public final static Property TopBbsPicUrl = new Property(5, String.class, "topBbsPicUrl", false, "TOP_BBS_PIC_URL");
        public final static Property TopClassReportPicUrl = new Property(6, String.class, "topClassReportPicUrl", false, "TOP_CLASS_REPORT_PIC_URL");
        public final static Property TopFontColor = new Property(7, String.class, "topFontColor", false, "TOP_FONT_COLOR");
        public final static Property BottomNavBackground = new Property(8, String.class, "bottomNavBackground", false, "BOTTOM_NAV_BACKGROUND");
        public final static Property BottomUnselectedHomePagePicUrl = new Property(9, String.class, "bottomUnselectedHomePagePicUrl", false, "BOTTOM_UNSELECTED_HOME_PAGE_PIC_URL");
        public final static Property BottomUnselectedClassPicUrl = new Property(10, String.class, "bottomUnselectedClassPicUrl", false, "BOTTOM_UNSELECTED_CLASS_PIC_URL");
        public final static Property BottomUnselectedResume = new Property(11, String.class, "bottomUnselectedResume", false, "BOTTOM_UNSELECTED_RESUME");
        public final static Property BottomUnselectedMyPicUrl = new Property(12, String.class, "bottomUnselectedMyPicUrl", false, "BOTTOM_UNSELECTED_MY_PIC_URL");
        public final static Property BottomSelectedHomePagePicUrl = new Property(13, String.class, "bottomSelectedHomePagePicUrl", false, "BOTTOM_SELECTED_HOME_PAGE_PIC_URL");
        public final static Property BottomSelectedClassPicUrl = new Property(14, String.class, "bottomSelectedClassPicUrl", false, "BOTTOM_SELECTED_CLASS_PIC_URL");
        public final static Property BottomSelectedResume = new Property(15, String.class, "bottomSelectedResume", false, "BOTTOM_SELECTED_RESUME");
        public final static Property BottomSelectedMyPicUrl = new Property(16, String.class, "bottomSelectedMyPicUrl", false, "BOTTOM_SELECTED_MY_PIC_URL");
        public final static Property BottomSelectedFontColor = new Property(17, String.class, "bottomSelectedFontColor", false, "BOTTOM_SELECTED_FONT_COLOR");
        public final static Property BottomUnselectedFontColor = new Property(18, String.class, "bottomUnselectedFontColor", false, "BOTTOM_UNSELECTED_FONT_COLOR");
        /**
         * startDate and endDate are the only primitive fields. They are declared long, map to the
         * table's only NOT NULL columns, and cannot be null on the entity.
         */
        public final static Property StartDate = new Property(19, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(20, long.class, "endDate", false, "END_DATE");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session.
     */
    public HomeThemeEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the session to the base class.
     */
    public HomeThemeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so calling this
        // for a table that already exists leaves it and its rows untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, an alias for SQLite's rowid, so inserting with no id makes
        // SQLite choose one. The column order must follow the Property ordinals, because binding
        // and reading both go by position. Every text column is nullable; START_DATE and END_DATE,
        // the last two columns, are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_THEME_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAV_SKU_NAME_COLOR\" TEXT," + // 1: navSkuNameColor
                "\"NAV_CLASSIFY_NAME_COLOR\" TEXT," + // 2: navClassifyNameColor
                "\"TOP_VIDEO_PIC_URL\" TEXT," + // 3: topVideoPicUrl
                "\"TOP_TIKU_PIC_URL\" TEXT," + // 4: topTikuPicUrl
                "\"TOP_BBS_PIC_URL\" TEXT," + // 5: topBbsPicUrl
                "\"TOP_CLASS_REPORT_PIC_URL\" TEXT," + // 6: topClassReportPicUrl
                "\"TOP_FONT_COLOR\" TEXT," + // 7: topFontColor
                "\"BOTTOM_NAV_BACKGROUND\" TEXT," + // 8: bottomNavBackground
                "\"BOTTOM_UNSELECTED_HOME_PAGE_PIC_URL\" TEXT," + // 9: bottomUnselectedHomePagePicUrl
                "\"BOTTOM_UNSELECTED_CLASS_PIC_URL\" TEXT," + // 10: bottomUnselectedClassPicUrl
                "\"BOTTOM_UNSELECTED_RESUME\" TEXT," + // 11: bottomUnselectedResume
                "\"BOTTOM_UNSELECTED_MY_PIC_URL\" TEXT," + // 12: bottomUnselectedMyPicUrl
                "\"BOTTOM_SELECTED_HOME_PAGE_PIC_URL\" TEXT," + // 13: bottomSelectedHomePagePicUrl
                "\"BOTTOM_SELECTED_CLASS_PIC_URL\" TEXT," + // 14: bottomSelectedClassPicUrl
                "\"BOTTOM_SELECTED_RESUME\" TEXT," + // 15: bottomSelectedResume
                "\"BOTTOM_SELECTED_MY_PIC_URL\" TEXT," + // 16: bottomSelectedMyPicUrl
                "\"BOTTOM_SELECTED_FONT_COLOR\" TEXT," + // 17: bottomSelectedFontColor
                "\"BOTTOM_UNSELECTED_FONT_COLOR\" TEXT," + // 18: bottomUnselectedFontColor
                "\"START_DATE\" INTEGER NOT NULL ," + // 19: startDate
                "\"END_DATE\" INTEGER NOT NULL );"); // 20: endDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "HOME_THEME_ENTITY" and does
        // nothing when the table is absent; with false, SQLite reports an error for a missing
        // table. The drop removes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_THEME_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement with parameter index equal to the
     * ordinal plus one. Example: id goes to 1, navSkuNameColor to 2, topFontColor at ordinal 7 to
     * 8, and endDate at ordinal 20 to 21, the last parameter. Object fields that are null are
     * skipped, not bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeThemeEntity entity) {
        // A reused statement keeps the previous bindings. Clearing sets every parameter to NULL,
        // so each skipped null field is stored as NULL instead of inheriting the value bound for
        // the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert. A non-null id
        // writes the row under that key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each String field follows the same rule: bound when present, otherwise left as the NULL
        // set by clearBindings.
        String navSkuNameColor = entity.getNavSkuNameColor();
        if (navSkuNameColor != null) {
            stmt.bindString(2, navSkuNameColor);
        }

        String navClassifyNameColor = entity.getNavClassifyNameColor();
        if (navClassifyNameColor != null) {
            stmt.bindString(3, navClassifyNameColor);
        }

        String topVideoPicUrl = entity.getTopVideoPicUrl();
        if (topVideoPicUrl != null) {
            stmt.bindString(4, topVideoPicUrl);
        }

        String topTikuPicUrl = entity.getTopTikuPicUrl();
        if (topTikuPicUrl != null) {
            stmt.bindString(5, topTikuPicUrl);
        }

        String topBbsPicUrl = entity.getTopBbsPicUrl();
        if (topBbsPicUrl != null) {
            stmt.bindString(6, topBbsPicUrl);
        }

        String topClassReportPicUrl = entity.getTopClassReportPicUrl();
        if (topClassReportPicUrl != null) {
            stmt.bindString(7, topClassReportPicUrl);
        }

        String topFontColor = entity.getTopFontColor();
        if (topFontColor != null) {
            stmt.bindString(8, topFontColor);
        }

        String bottomNavBackground = entity.getBottomNavBackground();
        if (bottomNavBackground != null) {
            stmt.bindString(9, bottomNavBackground);
        }

        String bottomUnselectedHomePagePicUrl = entity.getBottomUnselectedHomePagePicUrl();
        if (bottomUnselectedHomePagePicUrl != null) {
            stmt.bindString(10, bottomUnselectedHomePagePicUrl);
        }

        String bottomUnselectedClassPicUrl = entity.getBottomUnselectedClassPicUrl();
        if (bottomUnselectedClassPicUrl != null) {
            stmt.bindString(11, bottomUnselectedClassPicUrl);
        }

        String bottomUnselectedResume = entity.getBottomUnselectedResume();
        if (bottomUnselectedResume != null) {
            stmt.bindString(12, bottomUnselectedResume);
        }

        String bottomUnselectedMyPicUrl = entity.getBottomUnselectedMyPicUrl();
        if (bottomUnselectedMyPicUrl != null) {
            stmt.bindString(13, bottomUnselectedMyPicUrl);
        }

        String bottomSelectedHomePagePicUrl = entity.getBottomSelectedHomePagePicUrl();
        if (bottomSelectedHomePagePicUrl != null) {
            stmt.bindString(14, bottomSelectedHomePagePicUrl);
        }

        String bottomSelectedClassPicUrl = entity.getBottomSelectedClassPicUrl();
        if (bottomSelectedClassPicUrl != null) {
            stmt.bindString(15, bottomSelectedClassPicUrl);
        }

        String bottomSelectedResume = entity.getBottomSelectedResume();
        if (bottomSelectedResume != null) {
            stmt.bindString(16, bottomSelectedResume);
        }

        String bottomSelectedMyPicUrl = entity.getBottomSelectedMyPicUrl();
        if (bottomSelectedMyPicUrl != null) {
            stmt.bindString(17, bottomSelectedMyPicUrl);
        }

        String bottomSelectedFontColor = entity.getBottomSelectedFontColor();
        if (bottomSelectedFontColor != null) {
            stmt.bindString(18, bottomSelectedFontColor);
        }

        String bottomUnselectedFontColor = entity.getBottomUnselectedFontColor();
        if (bottomUnselectedFontColor != null) {
            stmt.bindString(19, bottomUnselectedFontColor);
        }
        // The two long fields are bound with no null check, as the NOT NULL constraints on
        // START_DATE and END_DATE require; they take parameters 20 and 21.
        stmt.bindLong(20, entity.getStartDate());
        stmt.bindLong(21, entity.getEndDate());
    }

    /**
     * Binds the same fields at the same indices as the DatabaseStatement overload, but on
     * Android's SQLiteStatement directly. Either overload may run for this table, so any change to
     * one must be mirrored in the other, or rows will differ depending on which statement type was
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeThemeEntity entity) {
        // Resets all parameters to NULL before binding, for the same reason as in the other
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String navSkuNameColor = entity.getNavSkuNameColor();
        if (navSkuNameColor != null) {
            stmt.bindString(2, navSkuNameColor);
        }

        String navClassifyNameColor = entity.getNavClassifyNameColor();
        if (navClassifyNameColor != null) {
            stmt.bindString(3, navClassifyNameColor);
        }

        String topVideoPicUrl = entity.getTopVideoPicUrl();
        if (topVideoPicUrl != null) {
            stmt.bindString(4, topVideoPicUrl);
        }

        String topTikuPicUrl = entity.getTopTikuPicUrl();
        if (topTikuPicUrl != null) {
            stmt.bindString(5, topTikuPicUrl);
        }

        String topBbsPicUrl = entity.getTopBbsPicUrl();
        if (topBbsPicUrl != null) {
            stmt.bindString(6, topBbsPicUrl);
        }

        String topClassReportPicUrl = entity.getTopClassReportPicUrl();
        if (topClassReportPicUrl != null) {
            stmt.bindString(7, topClassReportPicUrl);
        }

        String topFontColor = entity.getTopFontColor();
        if (topFontColor != null) {
            stmt.bindString(8, topFontColor);
        }

        String bottomNavBackground = entity.getBottomNavBackground();
        if (bottomNavBackground != null) {
            stmt.bindString(9, bottomNavBackground);
        }

        String bottomUnselectedHomePagePicUrl = entity.getBottomUnselectedHomePagePicUrl();
        if (bottomUnselectedHomePagePicUrl != null) {
            stmt.bindString(10, bottomUnselectedHomePagePicUrl);
        }

        String bottomUnselectedClassPicUrl = entity.getBottomUnselectedClassPicUrl();
        if (bottomUnselectedClassPicUrl != null) {
            stmt.bindString(11, bottomUnselectedClassPicUrl);
        }

        String bottomUnselectedResume = entity.getBottomUnselectedResume();
        if (bottomUnselectedResume != null) {
            stmt.bindString(12, bottomUnselectedResume);
        }

        String bottomUnselectedMyPicUrl = entity.getBottomUnselectedMyPicUrl();
        if (bottomUnselectedMyPicUrl != null) {
            stmt.bindString(13, bottomUnselectedMyPicUrl);
        }

        String bottomSelectedHomePagePicUrl = entity.getBottomSelectedHomePagePicUrl();
        if (bottomSelectedHomePagePicUrl != null) {
            stmt.bindString(14, bottomSelectedHomePagePicUrl);
        }

        String bottomSelectedClassPicUrl = entity.getBottomSelectedClassPicUrl();
        if (bottomSelectedClassPicUrl != null) {
            stmt.bindString(15, bottomSelectedClassPicUrl);
        }

        String bottomSelectedResume = entity.getBottomSelectedResume();
        if (bottomSelectedResume != null) {
            stmt.bindString(16, bottomSelectedResume);
        }

        String bottomSelectedMyPicUrl = entity.getBottomSelectedMyPicUrl();
        if (bottomSelectedMyPicUrl != null) {
            stmt.bindString(17, bottomSelectedMyPicUrl);
        }

        String bottomSelectedFontColor = entity.getBottomSelectedFontColor();
        if (bottomSelectedFontColor != null) {
            stmt.bindString(18, bottomSelectedFontColor);
        }

        String bottomUnselectedFontColor = entity.getBottomUnselectedFontColor();
        if (bottomUnselectedFontColor != null) {
            stmt.bindString(19, bottomUnselectedFontColor);
        }
        // These are the final two parameters; their order must match START_DATE and END_DATE at
        // ordinals 19 and 20.
        stmt.bindLong(20, entity.getStartDate());
        stmt.bindLong(21, entity.getEndDate());
    }

    /**
     * Column offset plus 0 holds _id. A NULL there gives null rather than 0, which lets callers
     * tell a missing key from a real one.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from 21 consecutive cursor columns starting at offset, passing them to
     * the constructor in ordinal order, so the constructor's parameter order must match
     * Properties. Example: with offset 0, topVideoPicUrl comes from column 3 and startDate from
     * column 19. NULL text becomes null; the two dates are read with getLong and no null check,
     * which their NOT NULL columns back.
     */
    @Override
    public HomeThemeEntity readEntity(Cursor cursor, int offset) {
        HomeThemeEntity entity = new HomeThemeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // navSkuNameColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // navClassifyNameColor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topVideoPicUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topTikuPicUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topBbsPicUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topClassReportPicUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topFontColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bottomNavBackground
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bottomUnselectedHomePagePicUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bottomUnselectedClassPicUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bottomUnselectedResume
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bottomUnselectedMyPicUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bottomSelectedHomePagePicUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bottomSelectedClassPicUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bottomSelectedResume
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bottomSelectedMyPicUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bottomSelectedFontColor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bottomUnselectedFontColor
            cursor.getLong(offset + 19), // startDate
            cursor.getLong(offset + 20) // endDate
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same 21 columns instead of allocating
     * a new one. Its mapping must stay identical to the constructing overload, or the same row
     * could load differently depending on which overload runs.
     */
    @Override
    public void readEntity(Cursor cursor, HomeThemeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNavSkuNameColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNavClassifyNameColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopVideoPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopTikuPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTopBbsPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopClassReportPicUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopFontColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBottomNavBackground(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBottomUnselectedHomePagePicUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBottomUnselectedClassPicUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBottomUnselectedResume(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBottomUnselectedMyPicUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBottomSelectedHomePagePicUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBottomSelectedClassPicUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBottomSelectedResume(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBottomSelectedMyPicUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBottomSelectedFontColor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBottomUnselectedFontColor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // The dates are read with no null check, matching the constructing overload and the NOT
        // NULL columns.
        entity.setStartDate(cursor.getLong(offset + 19));
        entity.setEndDate(cursor.getLong(offset + 20));
     }
    
    /**
     * Runs after an insert with the row id SQLite returned. Writing it into the entity lets a
     * later update or delete of the same object reach that row. Example: an entity inserted with a
     * null id that receives rowid 3 then reports getId() as 3, and hasKey becomes true.
     */
    @Override
    protected final Long updateKeyAfterInsert(HomeThemeEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose id has not been set.
     */
    @Override
    public Long getKey(HomeThemeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity, so callers must pass a non-null one. A false
     * result means the entity has no id yet and would get one from SQLite on insert.
     */
    @Override
    public boolean hasKey(HomeThemeEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class these entities can be changed in place, which the
     * in-place readEntity and updateKeyAfterInsert rely on, since both write to an existing
     * object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
