package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The video module's store of watch records (UploadBean rows, xUtils database DB_NAME). A record is
 * one per user and lecture: saving a record for a pair already stored replaces that row.
 */
public class VideoUploadDb {

    public static final String DB_NAME = "video_upload_xutils.db";
    private static final String TAG = "VideoUploadDb";
    private static final VideoUploadDb INSTANCE = new VideoUploadDb();

    public static VideoUploadDb getInstance() {
        return INSTANCE;
    }

    private DbUtils db(Context context) {
        return VideoDb.open(context, DB_NAME);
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
                        .where("userId", "=", bean.getUserId()).and("lectureId", "=", bean.getLectureId()));
                if (stored != null && !stored.isEmpty()) {
                    bean.setId(stored.get(0).getId());
                }
                db.saveOrUpdate(bean);
            }
        } catch (DbException e) {
            Log.e(TAG, "saveUploadBeans failed: " + e);
        }
    }

    /** Saves one record, replacing the stored one of the same user and lecture. */
    public void save(Context context, UploadBean bean) {
        saveUploadBeans(context, Collections.singletonList(bean));
    }

    /** The user's record of the lecture, null if there is none. */
    public UploadBean getBean(int lectureId, int userId, Context context) {
        List<UploadBean> beans = query(context, Selector.from(UploadBean.class)
                .where("userId", "=", userId).and("lectureId", "=", lectureId));
        return beans.isEmpty() ? null : beans.get(0);
    }

    /** The user's most recently updated record in any of the given courses, null if there is none. */
    public UploadBean findByIds(Context context, List<Integer> courseIds, int userId) {
        UploadBean latest = null;
        for (Integer courseId : courseIds) {
            UploadBean bean = getLastBeanByCourse(context, courseId, userId);
            if (bean != null && (latest == null || bean.getUpdateTime() > latest.getUpdateTime())) {
                latest = bean;
            }
        }
        return latest;
    }

    /** The user's most recently updated record in the course, null if there is none. */
    public UploadBean getLastBeanByCourse(Context context, int courseId, int userId) {
        List<UploadBean> beans = newestFirst(query(context, Selector.from(UploadBean.class)
                .where("userId", "=", userId).and("courseId", "=", courseId)));
        return beans.isEmpty() ? null : beans.get(0);
    }

    /** All records (of every user) in the given sync state. */
    public List<UploadBean> getBeansByState(Context context, int state) {
        return query(context, Selector.from(UploadBean.class).where("isUpdate", "=", state));
    }

    /** Sets the sync state of the user's record of the lecture. */
    public synchronized void updateState(int lectureId, int userId, int state, Context context) {
        DbUtils db = db(context);
        try {
            List<UploadBean> beans = db.findAll(Selector.from(UploadBean.class)
                    .where("userId", "=", userId).and("lectureId", "=", lectureId));
            if (beans == null) {
                return;
            }
            for (UploadBean bean : beans) {
                bean.setIsUpdate(state);
                db.saveOrUpdate(bean);
            }
        } catch (DbException e) {
            Log.e(TAG, "updateState failed: " + e);
        }
    }

    /** The latest updateTime among the user's records in the sync state, 0 if there is none. */
    public long getLatestUpdateTime(Context context, int state, int userId) {
        long latest = 0L;
        for (UploadBean bean : query(context, Selector.from(UploadBean.class)
                .where("userId", "=", userId).and("isUpdate", "=", state))) {
            latest = Math.max(latest, bean.getUpdateTime());
        }
        return latest;
    }

    /** The user's records, most recently updated first. */
    public List<UploadBean> getUserBeans(Context context, int userId) {
        return newestFirst(query(context, Selector.from(UploadBean.class).where("userId", "=", userId)));
    }

    /** The user's size most recently updated records. */
    public List<UploadBean> getUserBeansLimited(Context context, int userId, int size) {
        List<UploadBean> beans = getUserBeans(context, userId);
        return beans.size() > size ? new ArrayList<UploadBean>(beans.subList(0, size)) : beans;
    }

    /** Removes all records of the user. */
    public synchronized void deleteByUser(int userId, Context context) {
        DbUtils db = db(context);
        try {
            List<UploadBean> beans = db.findAll(Selector.from(UploadBean.class).where("userId", "=", userId));
            if (beans == null) {
                return;
            }
            for (UploadBean bean : beans) {
                db.delete(bean);
            }
        } catch (DbException e) {
            Log.e(TAG, "deleteByUser failed: " + e);
        }
    }

    private List<UploadBean> query(Context context, Selector selector) {
        try {
            List<UploadBean> beans = db(context).findAll(selector);
            return beans == null ? new ArrayList<UploadBean>() : beans;
        } catch (DbException e) {
            Log.e(TAG, "query failed: " + e);
            return new ArrayList<UploadBean>();
        }
    }

    private static List<UploadBean> newestFirst(List<UploadBean> beans) {
        Collections.sort(beans, new Comparator<UploadBean>() {
            @Override
            public int compare(UploadBean b1, UploadBean b2) {
                return b1.getUpdateTime() < b2.getUpdateTime() ? 1 : (b1.getUpdateTime() == b2.getUpdateTime() ? 0 : -1);
            }
        });
        return beans;
    }
}
