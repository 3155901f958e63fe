/*
 * Mediates between the calendar view and the model. It loads lessons either from the network or
 * from the HTTP cache, marks the days that have lessons, and lists one day's lessons on demand.
 * Both load paths store the list in the lessons field, which showLessonsForDay later filters, so a
 * load must run first. detachView cuts off later UI updates.
 */
package com.evdanix.banji.ui.coursecalendar.presenter;

import com.evdanix.banji.ui.coursecalendar.model.CourseCalendarModel;
import com.evdanix.banji.ui.coursecalendar.model.CourseCalendarModelImpl;
import com.evdanix.banji.ui.coursecalendar.view.CourseCalendarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCalendarPresenter {
    private CourseCalendarView view;
    private CourseCalendarModel model;
    /**
     * Stays null until a load succeeds, and is replaced wholesale by each successful load.
     */
    private List<Lesson> lessons = null;


    public CourseCalendarPresenter(CourseCalendarView view) {
        this.view = view;
        this.model = new CourseCalendarModelImpl();
    }

    /**
     * onModel and onFailure do nothing, so on error the view keeps its previous dots and list.
     */
    public void loadLessons(String startDate, String endDate, String classes) {
        model.loadLessons(startDate, endDate, classes, new ResultCallback() {
            @Override
            public void onData(Object data) {
                // 加载课程安排数据
                if (view != null) {
                    lessons = (List<Lesson>) data;
                    // 设置有课的日期
                    List<Integer> days = model.getLessonDays(lessons);
                    view.setCalendarDot(days);
                }
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * If no load has succeeded yet, the filter returns null; the view then gets null and the
     * no-data state.
     */
    public void showLessonsForDay(int day) {
        if (view != null) {
            List<Lesson> dayLessons = model.filterLessonsByDay(lessons, day);
            view.setCourseListData(dayLessons);
            if (CommonUtils.isListNotEmpty(dayLessons)) {
                view.hideNoData();
            } else {
                view.showNoData();
            }
        }
    }

    /**
     * Reads only the cached response and makes no network call. The cache key is built from the
     * same four parameters the model sends. Unlike loadLessons, the cached lessons are used in
     * their stored order without sorting.
     */
    public void fetchSchedule(String startDate,String endDate,String classes) {

        String studentId = "" + LoginUserManager.getInstance().getStudentId();
        String url = AppEnvironment.getKetangBaseUrl() + "classes/scheduleDate";
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("studentId", studentId);
        map.put("classes", classes);
        String cacheKey = HttpCacheStore.buildCacheKey(url, map);
        // Retrieve the cached response
        Gson gson = new Gson();
        Type type = new TypeToken<BaseModel<List<Lesson>>>(){}.getType();
        String json = HttpCacheStore.getCache(cacheKey);
        // Gson returns null for a null string, so a cache miss leaves lessonList null and nothing
        // changes.
        BaseModel<List<Lesson>> lessonList = gson.fromJson(json, type);
        // Unlike the network path, the lessons field is updated even when no view is attached;
        // only the dot update is skipped.
        if (lessonList != null && lessonList.getResInfo() != null) {
            lessons = lessonList.getResInfo();
            List<Integer> days = model.getLessonDays(lessons);
            // save data to view
            if (view != null) {
                view.setCalendarDot(days);
            }
        }
    }

    /**
     * Clears the view so callbacks that arrive later skip all UI updates.
     */
    public void detachView() {
        this.view = null;
    }
}
