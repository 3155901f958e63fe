/*
 * Turns a video-progress broadcast into a RecordUploadEntity and hands it to VideoRecordManager to
 * save and upload. It also records the class's last watched video in AppPreferences. Missing int
 * extras default to 0, and the class and video ids are stored only when both are positive.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.RecordUploadEntity;

/**
 * desc   : 视频播放记录广播接收者, watchProgress (观看进度) 对应 lastMaxProgress (最大观看进度)
 */

public class CourseRecordReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        int studentId  = intent.getIntExtra("studentId", 0);
        int userId     = intent.getIntExtra("userId", 0);
        int classId    = intent.getIntExtra("classId", 0);
        int videoLen   = intent.getIntExtra("lastVideoLength", 0);
        int lastProgress   = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0);
        int isValid    = intent.getIntExtra("isFinish", 0);
        int videoId    = intent.getIntExtra("courseId", 0);
        String ccid    = intent.getStringExtra("courseName");
        String title   = intent.getStringExtra("chapterName");
        int courseType = intent.getIntExtra("isSitInOnLesson", 0);

        if (classId > 0 && videoId > 0) {
            AppPreferences.setBanjiLastWatchId(classId, videoId);
        }

        // The maximum progress is the full video length when "isFinish" is 1, and the reported
        // lastMaxProgress otherwise. For example, isFinish 1 with a length of 1800 and
        // lastMaxProgress 900 records 1800.
        int maxProgress = 0;

        // 有效播放记录记录总播放时长
        if (isValid == 1) {
            maxProgress = videoLen;
        } else {
            maxProgress = lastMaxProgress;
        }

        RecordUploadEntity recordEntity = new RecordUploadEntity();
        recordEntity.setStudentId(studentId);
        recordEntity.setClassId(classId);
        recordEntity.setClassScheduleCourseId(videoId);
        recordEntity.setVideoLength(videoLen);
        recordEntity.setWatchProgress(lastProgress);
        recordEntity.setMaxProgress(maxProgress);
        recordEntity.setIsFinish(isValid);

        // The "courseName" and "chapterName" extras pass through as ccid and title, and they are
        // null when the sender leaves them out.
        VideoRecordManager.getInstance().saveAndUploadProgress(userId, recordEntity, ccid, title, courseType);
    }
}
