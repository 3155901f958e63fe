/*
 * Loads a class's chapters through a ScheduleModelImpl and hands each successful result to the
 * ChapterListView. It also forwards download-state counting to a LessonCounterImpl. Only onData
 * reaches the view; model and failure callbacks do nothing, so the view keeps whatever it showed
 * before.
 */
package com.evdanix.banji.ui.addofflinecache.presenter;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.addofflinecache.model.LessonCounter;
import com.evdanix.banji.ui.addofflinecache.model.LessonCounterImpl;
import com.evdanix.banji.ui.addofflinecache.view.ChapterListView;
import com.evdanix.banji.ui.schedule.model.ScheduleDataSource;
import com.evdanix.banji.ui.schedule.model.ScheduleModelImpl;

import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class CacheListPresenter {
    private ChapterListView view;

    private LessonCounter lessonCounter;
    private ScheduleDataSource scheduleRepository;

    public CacheListPresenter(ChapterListView view) {
        this.view = view;
        lessonCounter = new LessonCounterImpl();
        scheduleRepository = new ScheduleModelImpl();
    }

    /**
     * With a student id, lessons come through fetchLessonsAndSave; the view is checked for null
     * only when the data arrives.
     */
    public void loadChapters(int classId, int studentId) {
        scheduleRepository.fetchLessonsAndSave(classId, studentId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> data) {
                if(view!=null){
                    view.setListData(data);
                }
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Fetches by class alone, through fetchLessonsByClass, and delivers the result to the view in
     * the same way.
     */
    public void loadChapters(int classId){
        scheduleRepository.fetchLessonsByClass(classId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> data) {
                if(view!=null) view.setListData(data);
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Returns the counter's result for the given lessons; the activity redraws rows only when it
     * is above zero.
     */
    public int countLessons(List<Lesson> lessons) {
        return lessonCounter.countLessons(lessons);
    }
}
