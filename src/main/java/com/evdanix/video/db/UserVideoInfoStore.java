package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Stores the player settings (UserVideoInfo) as one record, id 1: saving replaces it.
 */
public class UserVideoInfoStore {

    private static final String TAG = "UserVideoInfoStore";
    private static final int RECORD_ID = 1;
    private static final UserVideoInfoStore INSTANCE = new UserVideoInfoStore();

    public static UserVideoInfoStore getInstance() {
        return INSTANCE;
    }

    /** The stored settings, or null before the first save. */
    public synchronized UserVideoInfo getUserVideoInfo(Context context) {
        try {
            List<UserVideoInfo> stored = VideoDb.open(context)
                    .findAll(Selector.from(UserVideoInfo.class).where("id", "=", RECORD_ID));
            return stored == null || stored.isEmpty() ? null : stored.get(0);
        } catch (DbException e) {
            Log.e(TAG, "getUserVideoInfo failed: " + e);
            return null;
        }
    }

    /** Saves info as the one record (its id becomes 1). */
    public synchronized void saveUserVideoInfo(UserVideoInfo info, Context context) {
        info.setId(RECORD_ID);
        try {
            VideoDb.open(context).saveOrUpdate(info);
        } catch (DbException e) {
            Log.e(TAG, "saveUserVideoInfo failed: " + e);
        }
    }
}
