/*
 * Defines schema version 4 for six greenDAO tables. It creates all six on a fresh database,
 * registers each DAO's configuration in its constructor, and passes that configuration map to
 * every QbankDaoSession it creates. DbManager builds one over a DbOpenHelper's writable database
 * and asks it for a session.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class QbankDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UsersDao.createTable(db, ifNotExists);
        UserpaperDao.createTable(db, ifNotExists);
        UserPaperAnswerDao.createTable(db, ifNotExists);
        UserPaperAnswerItemDao.createTable(db, ifNotExists);
        UserTitleCollectDao.createTable(db, ifNotExists);
        UserTitleWrongDao.createTable(db, ifNotExists);
    }
    
    /**
     * onUpgrade is left abstract, so a subclass must handle upgrades. Raising SCHEMA_VERSION makes
     * the helper take its upgrade path on databases at an older version.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate only runs for a database that did not exist yet, so tables are created
            // without the if-not-exists option.
            createAllTables(db, false);
        }
    }

    public QbankDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public QbankDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that QbankDaoSession looks up must be registered here. Otherwise the session
        // constructor gets null from daoConfigMap and fails.
        registerDaoClass(UsersDao.class);
        registerDaoClass(UserpaperDao.class);
        registerDaoClass(UserPaperAnswerDao.class);
        registerDaoClass(UserPaperAnswerItemDao.class);
        registerDaoClass(UserTitleCollectDao.class);
        registerDaoClass(UserTitleWrongDao.class);
    }
    
    public QbankDaoSession newSession() {
        // Session scope caches loaded entities per session, so two sessions can hold different
        // objects for the same row.
        return new QbankDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public QbankDaoSession newSession(IdentityScopeType type) {
        return new QbankDaoSession(db, type, daoConfigMap);
    }
    
}
