/*
 * Opens the greenDAO database and moves its schema between versions. A fresh database has every
 * table dropped if present and then created. An upgrade runs one switch step per version, from
 * oldVersion+1 through newVersion. Each step hands the raw SQLiteDatabase and a list of DAO
 * classes to TableMigrator.migrate, and step 6 also rebuilds the HomeTheme table and deletes theme
 * cache files. After the steps, createAllTables runs once more. A downgrade first calls the
 * superclass, then runs the same step bodies from oldVersion down to newVersion+1.
 */
package duia.duiaapp.core.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import duia.duiaapp.core.dao.DaoMaster;
import duia.duiaapp.core.dao.DownTaskEntityDao;
import duia.duiaapp.core.dao.HomeThemeEntityDao;
import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.dao.SingleSkuEntityDao;
import duia.duiaapp.core.dao.TextBookEntityDao;
import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.dao.VideoRecordingBeanDao;
import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.utils.AppUtils;

/**
 * 数据库升级助手
 */

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // Dropping with ifExists true cannot fail when a table is absent, and it leaves no table
        // behind. The next call needs that: createAllTables with false issues a plain CREATE
        // TABLE, which fails on a table that already exists.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        Log.d("LG", "MyOpenHelper,onCreate");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.d("LG", "db version update from " + oldVersion + " to " + newVersion);
        // Each version after the stored one gets its own step, so skipped versions are not lost.
        // Going from 8 to 11 runs steps 9, 10 and 11 in that order. Versions with no case, such as
        // 12 or higher, fall through the switch and do nothing, and when oldVersion equals
        // newVersion the loop does not run at all.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 1:
                    // The cast requires db to be a StandardDatabase. Any other Database
                    // implementation throws ClassCastException here and in every later step.
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class,
                            DownTaskEntityDao.class);
                    break;
                case 2:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class,
                            DownTaskEntityDao.class);
                    break;
                case 3:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class,
                            DownTaskEntityDao.class);
                    break;
                case 4:
                    //添加所需要的升级字段
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class);
                    break;
                case 5:
                    //添加所需要的升级字段
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class, TextDownBeanDao.class,
                            TextBookEntityDao.class, VideoRecordingBeanDao.class);
                    break;
                // This step clears theme data rather than passing it on. The table is dropped with
                // its rows, the cache files at getThemeCachePath(false) and
                // getThemeCachePath(true) are deleted, and an empty table is recreated with
                // ifNotExists true, so the create cannot fail. Only after that are VipClassEntity
                // and DownTask handed to the migrator.
                case 6:
                    //添加所需要的升级字段
                    HomeThemeEntityDao.dropTable(db, true);
                    AppUtils.deleteFile(AppUtils.getThemeCachePath(false));
                    AppUtils.deleteFile(AppUtils.getThemeCachePath(true));
                    HomeThemeEntityDao.createTable(db, true);
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, DownTaskEntityDao.class);
                    break;
                case 7:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class);
                    break;
                case 8:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), VipClassEntityDao.class, LessonDao.class);
                    break;
                case 9:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), SingleSkuEntityDao.class, DownTaskEntityDao.class);
                    break;
                case 10:
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), LessonDao.class, OpenClassesEntityDao.class);
                    break;
                case 11:
                    //添加所需要的升级字段
                    TableMigrator.migrate(((StandardDatabase) db).getSQLiteDatabase(), SingleSkuEntityDao.class);
                    break;

            }
        }
        // Tables that no step above migrates (added in a version the steps do not name) are
        // created here; existing tables are left as the steps made them.
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        Log.d("LG", "db version onDowngrade from " + oldVersion + " to " + newVersion);
        // An oldVersion of 0 skips the loop. Otherwise the loop counts down and stops above
        // newVersion: going from 11 to 9 runs step 11 and then step 10, and step 9 is not run.
        if (oldVersion != 0)
            for (int i = oldVersion; i > newVersion; i--) {
                switch (i) {
                    case 1:
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class,
                                DownTaskEntityDao.class);
                        break;
                    case 2:
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class,
                                DownTaskEntityDao.class);
                        break;
                    case 3:
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class,
                                DownTaskEntityDao.class);
                        break;
                    case 4:
                        TableMigrator.migrate(db, VipClassEntityDao.class);
                        break;
                    case 5:
                        //添加所需要的升级字段
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class, TextDownBeanDao.class,
                                TextBookEntityDao.class, VideoRecordingBeanDao.class);
                        break;
                    case 6:
                        //添加所需要的升级字段
                        HomeThemeEntityDao.dropTable(new StandardDatabase(db), true);
                        AppUtils.deleteFile(AppUtils.getThemeCachePath(false));
                        AppUtils.deleteFile(AppUtils.getThemeCachePath(true));
                        HomeThemeEntityDao.createTable(new StandardDatabase(db), true);
                        TableMigrator.migrate(db, VipClassEntityDao.class, DownTaskEntityDao.class);
                        break;
                    case 7:
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class);
                        break;
                    case 8:
                        TableMigrator.migrate(db, VipClassEntityDao.class, LessonDao.class);
                        break;
                    case 9:
                        TableMigrator.migrate(db, SingleSkuEntityDao.class, DownTaskEntityDao.class);
                        break;
                    case 10:
                        TableMigrator.migrate(db, LessonDao.class, OpenClassesEntityDao.class);
                        break;
                    case 11:
                        TableMigrator.migrate(db, SingleSkuEntityDao.class);
                        break;
                }
            }
    }
}
