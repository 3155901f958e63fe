/*
 * Holds one process-wide greenDAO session over the database file named by dbFileName. The session
 * is created lazily on the first init, and both getters then return it.
 */
package com.evdanix.qbankbase.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    public static String dbFileName = "User_info.db";
    private static QbankDaoSession daoSession = null;
    /**
     * Opens the database and creates the shared session once.
     * @param context
     */
    public static void initDaoSession(Context context){
        if (daoSession == null) {
            synchronized (QbankDaoSession.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from opening the database twice.
                if (daoSession == null) {
                    Database db = new DbOpenHelper(context, dbFileName).getWritableDb();
                    QbankDaoMaster daoMaster = new QbankDaoMaster(db);
                    daoSession = daoMaster.newSession();
                }
            }
        }
    }

    public static QbankDaoSession getDaoSession() {
        // Throws until initDaoSession or getOrInitDaoSession has run.
        if (daoSession == null) {
            throw new RuntimeException("QbankDBManager尚未初始化");
        }
        return daoSession;
    }

    public static QbankDaoSession getOrInitDaoSession(Context context){
        if (daoSession == null) {
            initDaoSession(context);
        }
        return daoSession;
    }

}
