package com.evdanix.notice.utils;

import android.content.Context;

import com.evdanix.notice.dao.DaoMaster;
import com.evdanix.notice.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the single DaoSession for the module's "duia_notice.db" database.
 */
public class AppContextHolder {

    private static DaoSession session;

    private static volatile AppContextHolder instance;

    private AppContextHolder() {
    }

    /**
     * The first call opens the writable database and builds the session. Later calls ignore the
     * context.
     */
    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    DbUpHelper helper = new DbUpHelper(context, "duia_notice.db");
                    Database db = helper.getWritableDb();
                    session = new DaoMaster(db).newSession();
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
