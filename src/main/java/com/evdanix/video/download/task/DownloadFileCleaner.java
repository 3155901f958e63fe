/*
 * Removes a course's downloaded videos and lecture notes from disk and from the databases. For
 * each video row found, its file is deleted and its row is removed by its duia id. Then the course
 * rows are deleted. Finally, each lecture note of courseId with a non-empty save path has its file
 * and row deleted. The two methods differ only in whether videos and course rows are selected by
 * course id or by diccode id.
 */
package com.evdanix.video.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.utils.FileUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * @Desc 下载任务的清除
 */
public class DownloadFileCleaner {
    public static void deleteByCourseId(Context context, DownloadInfoDao videoDao, CourseDao courseDao,
                                        int courseId) {
        List<DownLoadVideo> videos = videoDao.getByCourseId(courseId);
        for (DownLoadVideo mInfo : videos) {
            String videoFilePath = mInfo.getFilePath();
            FileUtils.deleteFile(videoFilePath);
            Log.e("deleteFileAndDBbyCourseId", "  videoFilePath:" + videoFilePath + " videoId:" + mInfo.getId());
            videoDao.deleteByDuiaId(mInfo.getDuiaId());
        }
        courseDao.deleteByCourseId(courseId);
        List<LectureNotes> notes = LectureNotesDao.getInstance().getNotes(context, courseId);
        for (LectureNotes lectureNotes : notes) {
            String lectureFilePath = lectureNotes.getSavePath();
            // A note with an empty save path is skipped entirely, so its database row stays.
            if (TextUtils.isEmpty(lectureFilePath)) {
                continue;
            }
            FileUtils.deleteFile(lectureFilePath);
            Log.e("deleteFileAndDBbyCourseId", " lectureFilePath:" + lectureFilePath + " 讲义id:" + lectureNotes.getId());
            LectureNotesDao.getInstance().deleteNote(context, lectureNotes);
        }
    }

    /**
     * Same steps as deleteByCourseId, keyed by diccode id. Video rows and course rows are removed
     * for that id, then the course's notes with a save path.
     */
    public static void deleteByDicId(Context context, DownloadInfoDao videoDao, CourseDao courseDao, int diccodeId, int courseId) {

        List<DownLoadVideo> videos = videoDao.getByDicId(diccodeId);
        for (DownLoadVideo mInfo : videos) {
            String videoFilePath = mInfo.getFilePath();
            Log.e("deleteFileAndDBbyDicId", "  videoFilePath:" + videoFilePath + " videoId:" + mInfo.getId());
            FileUtils.deleteFile(videoFilePath);
            videoDao.deleteByDuiaId(mInfo.getDuiaId());
        }
        courseDao.deleteByDicId(diccodeId);
        // Notes are still looked up by courseId, not by diccodeId, so the caller must pass the
        // course that matches the diccode.
        List<LectureNotes> notes = LectureNotesDao.getInstance().getNotes(context, courseId);
        for (LectureNotes lectureNotes : notes) {
            String lectureFilePath = lectureNotes.getSavePath();
            if (TextUtils.isEmpty(lectureFilePath)) {
                continue;
            }
            FileUtils.deleteFile(lectureFilePath);
            Log.e("deleteFileAndDBbyDicId", " lectureFilePath:" + lectureFilePath + " 讲义id:" + lectureNotes.getId());
            LectureNotesDao.getInstance().deleteNote(context, lectureNotes);
        }
    }
}
