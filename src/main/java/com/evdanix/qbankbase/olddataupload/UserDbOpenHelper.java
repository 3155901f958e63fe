package com.evdanix.qbankbase.olddataupload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.qbankbase.dao.QbankDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the copy of the old version's user database (olqbank_user.db) for the upload of its rows.
 * The old file keeps its rows whatever schema version it carries: tables it lacks are created
 * empty, and nothing is dropped on an upgrade or a downgrade.
 */
public class UserDbOpenHelper extends QbankDaoMaster.OpenHelper {

    public UserDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        QbankDaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        QbankDaoMaster.createAllTables(db, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
