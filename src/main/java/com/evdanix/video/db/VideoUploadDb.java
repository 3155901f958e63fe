package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * The video module's store of watch records (UploadBean rows, xUtils database DB_NAME). A record is
 * one per user and lecture: saving a record for a pair already stored replaces that row.
 */
public class VideoUploadDb {

    public static final String DB_NAME = "video_upload_xutils.db";
    private static final int DB_VERSION = 1;
    private static final String TAG = "VideoUploadDb";
    private static final VideoUploadDb INSTANCE = new VideoUploadDb();

    public static VideoUploadDb getInstance() {
        return INSTANCE;
    }

    private DbUtils db(Context context) {
        DbUtils db = DbUtils.create(context.getApplicationContext(), DB_NAME, DB_VERSION, null);
        db.configAllowTransaction(true);
        return db;
    }

    /** Saves the records; one already stored for the same user and lecture takes the new values. */
    public synchronized void saveUploadBeans(Context context, List<UploadBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        DbUtils db = db(context);
        try {
            db.createTableIfNotExist(UploadBean.class);
            for (UploadBean bean : beans) {
                List<UploadBean> stored = db.findAll(Selector.from(UploadBean.class)
                        .where("userId", "=", bean.getUserId()).where("lectureId", "=", bean.getLectureId()));
                if (stored != null && !stored.isEmpty()) {
                    bean.setId(stored.get(0).getId());
                }
                db.saveOrUpdate(bean);
            }
        } catch (DbException e) {
            Log.e(TAG, "saveUploadBeans failed: " + e);
        }
    }
}
