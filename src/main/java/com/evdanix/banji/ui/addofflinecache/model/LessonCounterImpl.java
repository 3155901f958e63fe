/*
 * Counts by passing the lessons to its own ScheduleModelImpl's syncDownloadState and returning
 * that call's result unchanged.
 */
package com.evdanix.banji.ui.addofflinecache.model;

import com.evdanix.banji.ui.schedule.model.ScheduleDataSource;
import com.evdanix.banji.ui.schedule.model.ScheduleModelImpl;

import duia.duiaapp.core.model.Lesson;

import java.util.List;

public class LessonCounterImpl implements LessonCounter {
    ScheduleDataSource counter = new ScheduleModelImpl();
    @Override
    public int countLessons(List<Lesson> lessons) {
        return counter.syncDownloadState(lessons);
    }
}
