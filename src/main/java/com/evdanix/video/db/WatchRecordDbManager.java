package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Video;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Records which lectures each user watched: one row per user and lecture with the lecture's place
 * in the course, the last play position and progress, and when it was last watched.
 */
public class WatchRecordDbManager {

    private static final String TAG = "WatchRecordDbManager";
    private static final WatchRecordDbManager INSTANCE = new WatchRecordDbManager();

    public static WatchRecordDbManager getInstance() {
        return INSTANCE;
    }

    /** Saves (or refreshes) the user's record of the lecture, stamped with the current time. */
    public synchronized void saveWatchRecord(Context context, Video.Lecture lecture, int userId) {
        DbUtils db = VideoDb.open(context);
        try {
            WatchRecord record = new WatchRecord();
            List<WatchRecord> stored = db.findAll(Selector.from(WatchRecord.class)
                    .where("userId", "=", userId).and("lectureId", "=", lecture.getId()));
            if (stored != null && !stored.isEmpty()) {
                record.id = stored.get(0).id;
            }
            record.userId = userId;
            record.lectureId = lecture.getId();
            record.courseId = lecture.getCourseId();
            record.chapterId = lecture.getChapterId();
            record.lectureName = lecture.getLectureName();
            record.lectureOrder = lecture.getLectureOrder();
            record.videoPosition = lecture.videoPosition;
            record.progress = lecture.progress;
            record.watchTime = System.currentTimeMillis();
            db.saveOrUpdate(record);
        } catch (DbException e) {
            Log.e(TAG, "saveWatchRecord failed: " + e);
        }
    }

    /** A stored row: watchTime in ms since the epoch, videoPosition in ms, progress in percent. */
    @Table(name = "VideoWatchRecord")
    private static class WatchRecord {
        int id;
        int userId;
        int lectureId;
        int courseId;
        int chapterId;
        String lectureName;
        int lectureOrder;
        int videoPosition;
        int progress;
        long watchTime;
    }
}
