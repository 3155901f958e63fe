package com.evdanix.banji.ui.schedule.model;

import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

// ---------------------------------------------------------------------------------------------
//  数据源接口：课表
// ---------------------------------------------------------------------------------------------
public interface ScheduleDataSource {
    /**
     * 请求网络刷新课表并保存数据库
     */
    void fetchLessonsAndSave(int classId, int studentId, ResultCallback resultCallback);
    /**
     * 获取当前学习进度
     */
    void getStudyProgress(int classId, int studentId, ResultCallback resultCallback);
    /**
     * 同步课表下载状态，返回变化的课程数
     */
    int syncDownloadState(List<Lesson> lessons);
    /**
     * 根据班级id获取课表
     */
    void fetchLessonsByClass(int classId, ResultCallback resultCallback);
}
