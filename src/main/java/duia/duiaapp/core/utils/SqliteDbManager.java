/*
 * Opens or creates a SQLite database from a DbConfig and brings its stored user version in line
 * with the requested one. getInstance builds a fresh config and goes through initialize, so each
 * call opens a new manager and a new database handle. When an existing database's version differs,
 * initialize calls the upgrade listener and then records the new version.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

public class SqliteDbManager {
    private SQLiteDatabase database;
    private SqliteDbManager.DbConfig config;

    private SqliteDbManager(SqliteDbManager.DbConfig daoConfig) {
        if(daoConfig == null) {
            throw new IllegalArgumentException("daoConfig may not be null");
        } else {
            this.database = this.openDatabase(daoConfig);
            this.config = daoConfig;
        }
    }

    private static synchronized SqliteDbManager initialize(SqliteDbManager.DbConfig config) {
        SqliteDbManager dbManager = new SqliteDbManager(config);
        SQLiteDatabase db = dbManager.database;
        int oldVersion = db.getVersion();
        int newVersion = config.getDbVersion();
        // Any difference takes this path, including a downgrade: stored 1 with requested 2 calls
        // onUpgrade(manager, 1, 2), and stored 3 with requested 2 calls onUpgrade(manager, 3, 2).
        // The version is written afterwards, so the listener still sees the old version.
        if(oldVersion != newVersion) {
            // 新建的数据库（版本为 0）不需要升级回调
            if(oldVersion != 0) {
                SqliteDbManager.DbUpgradeListener upgradeListener = config.getUpgradeListener();
                if(upgradeListener != null) {
                    upgradeListener.onUpgrade(dbManager, oldVersion, newVersion);
                }
            }

            db.setVersion(newVersion);
        }

        return dbManager;
    }
    public static SqliteDbManager getInstance(Context context, String dbName, int dbVersion, DbUpgradeListener listener){
        SqliteDbManager.DbConfig dbConfig = new SqliteDbManager.DbConfig(context);
        dbConfig.setDbName(dbName);
        dbConfig.setDbVersion(dbVersion);
        dbConfig.setUpgradeListener(listener);
        return initialize(dbConfig);
    }

    /**
     * 获取 SQLiteDatabase 对象
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * A configured directory is created if it is missing, and if that fails the method returns
     * null. Otherwise the file is opened or created inside that directory.
     */
    private SQLiteDatabase openDatabase(SqliteDbManager.DbConfig config) {
        String dbDir = config.getDbDir();
        SQLiteDatabase result = null;
        if (!TextUtils.isEmpty(dbDir)) {
            File dir = new File(dbDir);
            if (dir.exists() || dir.mkdirs()) {
                result = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.getDbName()), null);
            }
        } else {
            // 未指定目录时使用应用默认的数据库目录
            Context context = config.getContext();
            result = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        }

        return result;
    }

    public static class DbConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private Context context;
        private DbUpgradeListener upgradeListener;
        private String dbDir;

        public DbConfig(Context context) {
            // Keeps the application context rather than the caller's; openDatabase uses it when no
            // directory is set.
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return this.context;
        }

        public String getDbName() {
            return this.dbName;
        }

        public void setDbName(String dbName) {
            // An empty or null name is ignored, which keeps the default "xUtils.db".
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }

        }

        public int getDbVersion() {
            return this.dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public SqliteDbManager.DbUpgradeListener getUpgradeListener() {
            return this.upgradeListener;
        }

        public void setUpgradeListener(SqliteDbManager.DbUpgradeListener dbUpgradeListener) {
            this.upgradeListener = dbUpgradeListener;
        }

        public String getDbDir() {
            return this.dbDir;
        }
    }
    public interface DbUpgradeListener {
        /**
         * Called from initialize before the new version is stored, with the manager, so the
         * listener can run migration SQL through getDatabase.
         */
        void onUpgrade(SqliteDbManager db, int oldVersion, int newVersion);
    }
}
