/*
 * Fetches a student's lessons for a date range from the classroom service and delivers them
 * through a ResultCallback after sorting. The sort orders by state, then by date, newest first.
 * The two day helpers work on any lesson list the caller already holds.
 */
package com.evdanix.banji.ui.coursecalendar.model;

import com.evdanix.banji.api.ClassService;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CourseCalendarModelImpl implements CourseCalendarModel {
    @Override
    public List<Lesson> loadLessons(String startDate, String endDate, String classes, final ResultCallback callback) {
        // Prefixing with an empty string converts the numeric student id to the String the service
        // call expects.
        String studentId = "" + LoginUserManager.getInstance().getStudentId();
        MultiServiceFactory.createKetangService(ClassService.class)
                .getScheduleDates(startDate, endDate, studentId, classes)
                .compose(IoMainTransformer.<List<Lesson>>ioMainTransformer())
                .subscribe(new ModelObserver<List<Lesson>>() {
                    @Override
                    protected void onSuccess(List<Lesson> lessons) {
                        handleLessons(lessons);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleLessons(List<Lesson> lessons){
                        callback.onData(sortLessons(lessons));
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
        // The return value is always null; callers must read the lessons from the callback.
        return null;
    }

    @Override
    public List<Lesson> filterLessonsByDay(List<Lesson> lessonList, int day) {
        List<Lesson> lessons = null;
        if (CommonUtils.isListNotEmpty(lessonList)) {
            lessons = new ArrayList<>();
            for (Lesson lesson : lessonList) {
                int lessonDay = DateUtils.getDayOfMonth(lesson.getClassDate());
                if (lessonDay == day) {
                    lessons.add(lesson);
                }
            }
        }
        return lessons;
    }

    @Override
    public List<Integer> getLessonDays(List<Lesson> lessonList) {
        List<Integer> days = null;
        if (CommonUtils.isListNotEmpty(lessonList)) {
            days = new ArrayList<>();
            for (Lesson lesson : lessonList) {
                int day = DateUtils.getDayOfMonth(lesson.getClassDate());
                if (!days.contains(day)){
                    days.add(day);
                }
            }
        }
        return days;
    }

    /**
     * Sorts the passed list in place by classDate descending, then splits it into state groups 1,
     * 2 and 0. Each group keeps that date order, and lessons with any other state are dropped.
     * Example: A(date 5, state 1), B(3, state 0), C(4, state 1) sort to A, C, B, giving A, C then
     * B.
     */
    private List<Lesson> sortLessons(List<Lesson> lessons) {
        Collections.sort(lessons, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson o1, Lesson o2) {
                return compareLessons(o1, o2);
            }

            public int compareLessons(Lesson o1, Lesson o2) {
                // Swapping o2 and o1 makes the order descending, so later dates come first.
                return Long.compare(o2.getClassDate(), o1.getClassDate());
            }
        });

        // The state-1 group also serves as the result list, and the other two groups are appended
        // to it.
        List<Lesson> orderedLessons = new ArrayList<>();
        List<Lesson> replayLessons = new ArrayList<>();
        List<Lesson> upcomingLessons = new ArrayList<>();

        // state 1 first, then state 2, then state 0
        for (Lesson lesson : lessons) {
            if (lesson.getState() == 0) {
                upcomingLessons.add(lesson);
            } else if (lesson.getState() == 1) {
                orderedLessons.add(lesson);
            } else if (lesson.getState() == 2) {
                replayLessons.add(lesson);
            }
        }

        orderedLessons.addAll(replayLessons);
        orderedLessons.addAll(upcomingLessons);
        return orderedLessons;
    }
}
