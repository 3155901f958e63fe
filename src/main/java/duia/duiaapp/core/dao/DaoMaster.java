/*
 * Registers the app's DAO classes, fifteen in all, against one database at schema version 11. It
 * can create or drop every table and opens DaoSessions over that database. OpenHelper creates all
 * tables when the database is first made. It also overrides onDowngrade, so opening a file with a
 * newer schema number logs and continues rather than failing. createAllTables, dropAllTables and
 * the constructor list the DAOs in the same order, so a new table has to be added in all three
 * places.
 */
package duia.duiaapp.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs of the app database.
 * DatabaseUpgradeHelper (an OpenHelper) steps a stored schema from its version up to this one.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version, so raising it makes Android run the
     * helper's upgrade path on existing installs.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, an already existing table
        // makes the call fail.
        VipClassEntityDao.createTable(db, ifNotExists);
        LessonDao.createTable(db, ifNotExists);
        SingleSkuEntityDao.createTable(db, ifNotExists);
        CollegeSkuEntityDao.createTable(db, ifNotExists);
        StudyDirectionSkuEntityDao.createTable(db, ifNotExists);
        VideoRecordingBeanDao.createTable(db, ifNotExists);
        RecordPlayHistoryDao.createTable(db, ifNotExists);
        OpenClassesEntityDao.createTable(db, ifNotExists);
        TKStateEntityDao.createTable(db, ifNotExists);
        TKSubjectEntityDao.createTable(db, ifNotExists);
        UserInfoTableDao.createTable(db, ifNotExists);
        DownTaskEntityDao.createTable(db, ifNotExists);
        HomeThemeEntityDao.createTable(db, ifNotExists);
        TextBookEntityDao.createTable(db, ifNotExists);
        TextDownBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Only tables are dropped, and they are dropped in the same order as they are created.
        // With ifExists false, dropping a missing table makes the call fail.
        VipClassEntityDao.dropTable(db, ifExists);
        LessonDao.dropTable(db, ifExists);
        SingleSkuEntityDao.dropTable(db, ifExists);
        CollegeSkuEntityDao.dropTable(db, ifExists);
        StudyDirectionSkuEntityDao.dropTable(db, ifExists);
        VideoRecordingBeanDao.dropTable(db, ifExists);
        RecordPlayHistoryDao.dropTable(db, ifExists);
        OpenClassesEntityDao.dropTable(db, ifExists);
        TKStateEntityDao.dropTable(db, ifExists);
        TKSubjectEntityDao.dropTable(db, ifExists);
        UserInfoTableDao.dropTable(db, ifExists);
        DownTaskEntityDao.dropTable(db, ifExists);
        HomeThemeEntityDao.dropTable(db, ifExists);
        TextBookEntityDao.dropTable(db, ifExists);
        TextDownBeanDao.dropTable(db, ifExists);
    }

    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap, which every new session then
     * clones; a DAO left out here has no config in any session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VipClassEntityDao.class);
        registerDaoClass(LessonDao.class);
        registerDaoClass(SingleSkuEntityDao.class);
        registerDaoClass(CollegeSkuEntityDao.class);
        registerDaoClass(StudyDirectionSkuEntityDao.class);
        registerDaoClass(VideoRecordingBeanDao.class);
        registerDaoClass(RecordPlayHistoryDao.class);
        registerDaoClass(OpenClassesEntityDao.class);
        registerDaoClass(TKStateEntityDao.class);
        registerDaoClass(TKSubjectEntityDao.class);
        registerDaoClass(UserInfoTableDao.class);
        registerDaoClass(DownTaskEntityDao.class);
        registerDaoClass(HomeThemeEntityDao.class);
        registerDaoClass(TextBookEntityDao.class);
        registerDaoClass(TextDownBeanDao.class);
    }

    /**
     * The Session identity scope makes repeated loads of the same key within one session return
     * the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets callers pick another identity scope, for example none, so every load creates fresh
     * objects.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passing SCHEMA_VERSION makes Android compare it with the stored version and call
         * onCreate, onUpgrade or onDowngrade as needed.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a brand-new database file, so ifNotExists false expects that no table
            // exists yet.
            createAllTables(db, false);
        }

        /**
         * SQLiteOpenHelper refuses a downgrade by throwing. Here it is allowed and the tables are left
         * as they are, so that a subclass can migrate them after calling super (DatabaseUpgradeHelper
         * does).
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Downgrading schema from version " + oldVersion + " to " + newVersion);
        }
    }
}
