/*
 * Calls a screen implements to receive the calendar's day dots, the selected day's lessons and the
 * empty-state toggle.
 */
package com.evdanix.banji.ui.coursecalendar.view;

import duia.duiaapp.core.model.Lesson;

import java.util.List;

public interface CourseCalendarView {

    void setCalendarDot(List<Integer> list);

    void setCourseListData(List<Lesson> list);

    void showNoData();

    void hideNoData();
}
