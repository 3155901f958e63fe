/*
 * Stores book records (a title, a cover URL, an editor name and a pack id, all optional text) in
 * one SQLite table keyed by _id, through greenDAO's AbstractDao. createTable and dropTable manage
 * the schema. bindValues copies an entity into a statement, skipping null fields, and readKey and
 * the readEntity methods map a cursor row back, turning NULL columns into null. Every non-key
 * field is a nullable String, so a row can hold nothing but its key. The CREATE column order, the
 * Property ordinals, the bind indices and the cursor offsets must stay in step.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import duia.duiaapp.core.model.TextBookEntity;

/**
 * Maps TextBookEntity to the TEXT_BOOK_ENTITY table, keyed by the book id in _id.
 */
public class TextBookEntityDao extends AbstractDao<TextBookEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "TEXT_BOOK_ENTITY";

    /**
     * Properties of entity TextBookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only non-text column; ordinal 0 with the key flag makes it the value readKey, getKey
         * and hasKey handle.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CoverUrl = new Property(2, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ChiefEditor = new Property(3, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        /**
         * Stored as TEXT, not a number, so a pack id keeps whatever string form it was given.
         */
        public final static Property PackId = new Property(4, String.class, "packId", false, "PACK_ID");
    }


    public TextBookEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TextBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is NOT NULL, so any field of the entity may be null without the insert
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_BOOK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"COVER_URL\" TEXT," + // 2: coverUrl
                "\"CHIEF_EDITOR\" TEXT," + // 3: chiefEditor
                "\"PACK_ID\" TEXT);"); // 4: packId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookEntity entity) {
        // Clearing first sets every parameter to NULL, so each null field below needs no explicit
        // bind and is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, _id stays NULL and SQLite assigns the next row id on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indices run one past the Property ordinals because SQLite numbers parameters from
        // 1: title is ordinal 1 and parameter 2.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(4, chiefEditor);
        }

        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(5, packId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookEntity entity) {
        // Must bind exactly as the DatabaseStatement overload does; greenDAO calls the one that
        // fits the statement it holds.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(4, chiefEditor);
        }

        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(5, packId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id so a missing key is not mistaken for 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextBookEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as null; getString already returns null on Android
        // for NULL, but the check keeps every field read the same way.
        TextBookEntity entity = new TextBookEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chiefEditor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // packId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TextBookEntity entity, int offset) {
        // Overwrites every field of the given instance, including the key, so the entity ends up
        // matching the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChiefEditor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextBookEntity entity, long rowId) {
        // For the INTEGER PRIMARY KEY _id the row id is the key, so after an insert with a null id
        // the entity gains the id SQLite chose, e.g. 12 if 11 was the largest.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextBookEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextBookEntity entity) {
        // Tells greenDAO whether the entity already carries a key; it reads only the field and
        // does not query the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance through the three-argument
        // readEntity.
        return true;
    }
    
}
