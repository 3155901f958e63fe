package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The one KjbLibInitInfo row of the library database (DB.getDB). save replaces it; findFirst
 * reads it back (null before the library is initialised); update writes a changed copy back.
 */
public class KjbLibInitInfoDao {

    private static final String TAG = "KjbLibInitInfoDao";

    public static KjbLibInitInfo findFirst(Context context) {
        try {
            List<KjbLibInitInfo> infos = DB.getDB(context).findAll(Selector.from(KjbLibInitInfo.class));
            return infos == null || infos.isEmpty() ? null : infos.get(0);
        } catch (DbException e) {
            Log.e(TAG, "findFirst", e);
            return null;
        }
    }

    /**
     * Stores info as the only record: an earlier record is removed first.
     */
    public static void save(Context context, KjbLibInitInfo info) {
        DbUtils db = DB.getDB(context);
        try {
            db.createTableIfNotExist(KjbLibInitInfo.class);
            db.execNonQuery("DELETE FROM KjbLibInitInfo");
            info.setId(0);
            db.saveBindingId(info);
        } catch (DbException e) {
            Log.e(TAG, "save", e);
        }
    }

    /**
     * Writes info (a record read by findFirst) back. columns names what the caller changed; the
     * other columns hold what findFirst read, so the whole row is written.
     */
    public static void update(Context context, KjbLibInitInfo info, String... columns) {
        try {
            DB.getDB(context).saveOrUpdate(info);
        } catch (DbException e) {
            Log.e(TAG, "update", e);
        }
    }
}
