/*
 * Keeps one DownLoadVideo row per lecture download and answers status, listing, count and size
 * questions about them. Every read goes through query, which opens VideoDb, never returns null and
 * gives an empty list on any DbException, so a failing database looks like an empty one. Writes
 * use query to find rows by duiaId and save each one back with saveOrUpdate; errors are only
 * logged.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadVideo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded and downloading videos (DownLoadVideo rows), keyed by lecture id (duiaId).
 * downloadState is "false" while downloading and "true" once the file is complete.
 */
public class DownloadInfoDao {

    private static final String TAG = "DownloadInfoDao";
    /**
     * Both states are stored as strings, and every filter compares against these exact values.
     */
    private static final String DOWNLOADED = "true";
    private static final String DOWNLOADING = "false";
    private final Context context;

    public DownloadInfoDao(Context context) {
        this.context = context;
    }

    public boolean hasVideo(int duiaId) {
        return findByDuiaId(duiaId) != null;
    }

    /** The stored downloadState of the lecture, "" when it was never queued. */
    public String getDownloadState(int duiaId) {
        DownLoadVideo video = findByDuiaId(duiaId);
        return video == null ? "" : video.getDownloadState();
    }

    /**
     * False when no row exists or when the state is anything other than "true".
     */
    public boolean isDownloaded(int duiaId) {
        return DOWNLOADED.equals(getDownloadState(duiaId));
    }

    public boolean isDownloading(int duiaId) {
        return DOWNLOADING.equals(getDownloadState(duiaId));
    }

    public void updateStatus(int duiaId, String downloadState) {
        try {
            DbUtils db = VideoDb.open(context);
            // Changes every row with this duiaId; when there is no such row, nothing is written.
            for (DownLoadVideo video : query(Selector.from(DownLoadVideo.class).where("duiaId", "=", duiaId))) {
                video.setDownloadState(downloadState);
                db.saveOrUpdate(video);
            }
        } catch (DbException e) {
            Log.e(TAG, "updateStatus failed: " + e);
        }
    }

    /**
     * Points the lecture's row at a new file, on the SD card or not; returns the number of rows
     * changed.
     */
    public int updateSavePath(int duiaId, String filePath, boolean isSavedSD) {
        int rows = 0;
        try {
            DbUtils db = VideoDb.open(context);
            for (DownLoadVideo video : query(Selector.from(DownLoadVideo.class).where("duiaId", "=", duiaId))) {
                video.setFilePath(filePath);
                video.setIsSavedSD(isSavedSD);
                db.saveOrUpdate(video);
                // The count goes up after each save, so an exception midway returns the number of
                // rows saved so far.
                rows++;
            }
        } catch (DbException e) {
            Log.e(TAG, "updateSavePath failed: " + e);
        }
        return rows;
    }

    public void deleteByDuiaId(int duiaId) {
        try {
            DbUtils db = VideoDb.open(context);
            for (DownLoadVideo video : query(Selector.from(DownLoadVideo.class).where("duiaId", "=", duiaId))) {
                db.delete(video);
            }
        } catch (DbException e) {
            Log.e(TAG, "deleteByDuiaId failed: " + e);
        }
    }

    public void saveVideo(DownLoadVideo video) {
        try {
            // saveOrUpdate replaces the row with the same entity id, so saving a video again
            // overwrites its state and path.
            VideoDb.open(context).saveOrUpdate(video);
        } catch (DbException e) {
            Log.e(TAG, "saveVideo failed: " + e);
        }
    }

    public void saveAll(List<DownLoadVideo> videos) {
        try {
            VideoDb.open(context).saveOrUpdateAll(videos);
        } catch (DbException e) {
            Log.e(TAG, "saveAll failed: " + e);
        }
    }

    public List<DownLoadVideo> getByCourseId(int courseId) {
        return query(Selector.from(DownLoadVideo.class).where("courseId", "=", courseId));
    }

    public List<DownLoadVideo> getByDicId(int diccodeId) {
        return query(Selector.from(DownLoadVideo.class).where("diccodeId", "=", diccodeId));
    }

    /**
     * Downloaded videos of the given type in the diccode. A diccode spans courses, so its videos
     * are counted across all of them, not only under courseId.
     */
    public int countDownloaded(int diccodeId, int courseId, int videoType) {
        return downloaded("diccodeId", diccodeId, videoType).size();
    }

    public int countDownloadedByCourse(int courseId, int videoType) {
        return downloaded("courseId", courseId, videoType).size();
    }

    /** Sum of the videoSize values (their number part) of the downloaded videos of the diccode. */
    public double getDownloadedSize(int diccodeId, int videoType) {
        double size = 0;
        for (DownLoadVideo video : downloaded("diccodeId", diccodeId, videoType)) {
            // Keeps only digits and dots. "12.5M" gives 12.5 and "3M" gives 3, which add up to
            // 15.5; a null size, or one with no digits, adds nothing.
            String number = video.getVideoSize() == null ? "" : video.getVideoSize().replaceAll("[^0-9.]", "");
            if (!number.isEmpty()) {
                size += Double.parseDouble(number);
            }
        }
        return size;
    }

    private List<DownLoadVideo> downloaded(String column, int value, int videoType) {
        // All three conditions must hold, so downloads still in progress or of another videoType
        // are left out.
        return query(Selector.from(DownLoadVideo.class).where(column, "=", value)
                .and("videoType", "=", videoType).and("downloadState", "=", DOWNLOADED));
    }

    private DownLoadVideo findByDuiaId(int duiaId) {
        List<DownLoadVideo> videos = query(Selector.from(DownLoadVideo.class).where("duiaId", "=", duiaId));
        // When several rows share the duiaId, the first one is used.
        return videos.isEmpty() ? null : videos.get(0);
    }

    private List<DownLoadVideo> query(Selector selector) {
        try {
            List<DownLoadVideo> videos = VideoDb.open(context).findAll(selector);
            // A null from findAll becomes an empty list, so callers can loop over the result
            // without a null check.
            return videos != null ? videos : new ArrayList<DownLoadVideo>();
        } catch (DbException e) {
            Log.e(TAG, "query failed: " + e);
            return new ArrayList<DownLoadVideo>();
        }
    }
}
