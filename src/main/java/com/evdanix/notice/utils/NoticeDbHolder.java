/*
 * Holds one greenDAO DaoSession for the notice database, opened on the first getInstance call and
 * shared by every caller afterwards.
 */
package com.evdanix.notice.utils;

import android.content.Context;

import com.evdanix.notice.dao.DaoMaster;
import com.evdanix.notice.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class NoticeDbHolder {

    /**
     * Static and written only inside the locked first-time block, so getSession returns the
     * session opened by that first call.
     */
    private static DaoSession session;

    private static volatile NoticeDbHolder instance;

    private NoticeDbHolder() {
    }

    /**
     * Double-checked locking on a volatile instance. The context is used only on the first call,
     * and later calls ignore it.
     */
    public static NoticeDbHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (NoticeDbHolder.class) {
                if (instance == null) {
                    DbUpHelper helper = new DbUpHelper(context, "duia_notice.db");
                    // Opening the writable database runs DbUpHelper's create or upgrade logic when
                    // needed.
                    Database db = helper.getWritableDb();
                    session = new DaoMaster(db).newSession();
                    instance = new NoticeDbHolder();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
