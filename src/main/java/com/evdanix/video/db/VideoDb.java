package com.evdanix.video.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The video module's xUtils database of lectures, downloaded videos and courses, watch records and
 * the player settings; every DAO of this package except VideoUploadDb opens it here.
 */
final class VideoDb {

    static final String DB_NAME = "video_xutils.db";
    private static final int DB_VERSION = 1;

    private VideoDb() {
    }

    static DbUtils open(Context context) {
        return open(context, DB_NAME);
    }

    /** Opens the named xUtils database of the module (VideoUploadDb keeps its records in another file). */
    static DbUtils open(Context context, String name) {
        DbUtils db = DbUtils.create(context.getApplicationContext(), name, DB_VERSION, null);
        db.configAllowTransaction(true);
        return db;
    }
}
