package com.evdanix.qbankbase.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the question-bank database. An upgrade keeps the stored rows and only creates the tables
 * that are missing, since every schema version adds tables and changes no column.
 */
public class DbOpenHelper extends QbankDaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        QbankDaoMaster.createAllTables(db, true);
    }
}
