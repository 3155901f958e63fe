/*
 * Opens the greenDAO notice database and handles schema changes. Creation drops every table and
 * then creates them all, and upgrades reuse that path for the version-2 step.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.notice.dao.DaoMaster;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;

/**
 * 功能描述：数据库升级
 */

public class DbUpHelper extends DaoMaster.OpenHelper {

    public DbUpHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // Dropping with ifExists true and then creating with ifNotExists false means each run ends
        // with fresh, empty tables.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        Log.d("LG","DbUpHelper,onCreate");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each version step between old and new is visited in turn. Upgrading from 1 to 3 runs
        // case 2 once, which recreates all tables and discards their rows.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 2:
                    this.onCreate(db);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
