/*
 * Operations a course calendar needs: an async lesson fetch for a date range plus helpers that
 * group lessons by day of month.
 */
package com.evdanix.banji.ui.coursecalendar.model;

import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public interface CourseCalendarModel {
    List<Lesson> loadLessons(String startDate, String endDate, String classes, ResultCallback callback);

    List<Lesson> filterLessonsByDay(List<Lesson> lessonList, int day);

    List<Integer> getLessonDays(List<Lesson> lessonList);
}
