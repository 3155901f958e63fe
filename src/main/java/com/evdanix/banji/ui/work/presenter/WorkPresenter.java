/*
 * Loads the data behind the homework screen and hands it to a WorkView. Chapter lists come from
 * local storage or the server, and homework papers come from QBankApiClient as a map keyed by
 * section id. Each callback checks the view first, so results that arrive after detachView are
 * dropped. Chapter lists are filtered to bought chapters before delivery, and a failed or empty
 * homework response is passed on as a null map.
 */
package com.evdanix.banji.ui.work.presenter;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.classhomepage.model.ClassHomeApi;
import com.evdanix.banji.ui.classhomepage.model.ClassHomeApiImpl;
import com.evdanix.banji.ui.coursecalendar.other.VipClassIdUtils;
import com.evdanix.banji.ui.schedule.model.ScheduleModelImpl;
import com.evdanix.banji.ui.work.view.WorkView;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;
import com.evdanix.qbankbase.state.QBankApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPresenter {
    private LifecycleProvider lifecycleProvider;
    private WorkView view;
    private ClassHomeApi classHomePageModel;

    /**
     * Both models are created here and kept for the presenter's lifetime.
     */
    public WorkPresenter(LifecycleProvider lifecycleProvider, WorkView view) {
        this.lifecycleProvider = lifecycleProvider;
        this.view = view;
        scheduleModel = new ScheduleModelImpl();
        classHomePageModel = new ClassHomeApiImpl();
    }

    public void loadHomeWorks(int userId, int skuId, int classId) {
        QBankApiClient qBankApiClient = new QBankApiClient();
        qBankApiClient.getHomeworkList(lifecycleProvider, classId, userId, skuId, new Observer<BaseModle<QBankHomeWork>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
            private void handleHomeWorks(@NonNull BaseModle<QBankHomeWork> value){
                if (view != null) {

                    // The map is built only when the response, its data and its homework list are
                    // all present and non-empty. Otherwise the view gets null, the same as on
                    // error.
                    if (value != null && value.getData() != null && CommonUtils.isListNotEmpty(value.getData().getHomeWorks())) {

                        // 以小节 id 为键保存作业试卷
                        Map<Integer, QBankHomeWork.HomeWorkPaper> map = new HashMap<>();
                        for (QBankHomeWork.HomeWorkPaper paper : value.getData().getHomeWorks()) {
                            // Keys are section ids, which the adapter and chart helper look up by
                            // lesson id. A second paper with the same section id replaces the
                            // first.
                            map.put(paper.getSectionId(), paper);
                        }
                        view.setPaperData(map);
                    } else {
                        view.setPaperData(null);
                    }
                }
            }
            @Override
            public void onNext(@NonNull BaseModle<QBankHomeWork> value) {
                handleHomeWorks(value);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors are reported as a null map, so the view sees a failure the same way as a
                // response with no homework.
                if (view != null) {
                    view.setPaperData(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadChapters(int classId) {
        scheduleModel.loadLocalLessons(classId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> data) {
                if (view != null) {
                    List<ChapterBean> chapterBeanList=new ArrayList<>();
                    if(CommonUtils.isListNotEmpty(data)){
                        for(ChapterBean bean:data){
                            // Only chapters with a buy flag of 1 reach the view. A null or empty
                            // result delivers an empty list, never null.
                            if(bean.getBuy()==1) {
                                chapterBeanList.add(bean);
                            }
                        }
                    }
                    view.setListDBData(chapterBeanList);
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

    public void loadServerChapters(int classId, int studentId) {
        // One callback serves both fetch paths chosen below, so filtering and delivery are the
        // same either way.
        ResultCallback<List<ChapterBean>> callback = new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> data) {
                if (view != null) {
                    List<ChapterBean> chapterBeanList=new ArrayList<>();
                    if(CommonUtils.isListNotEmpty(data)){
                        for(ChapterBean bean:data){
                            if(bean.getBuy()==1) {
                                chapterBeanList.add(bean);
                            }
                        }
                    }
                    // Server results go to setListData and local ones to setListDBData, so the two
                    // sources reach separate view methods.
                    view.setListData(chapterBeanList);

                }

            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        };
        // A class the user only sits in (not among the user's classes, as CourseFragment decides)
        // has no member lesson list: its chapters come from its sit-in lessons.
        if (VipClassIdUtils.isJoinedVipClass(classId)) {
            scheduleModel.fetchPaidLessonsAndSave(classId, studentId, callback);
        } else {
            scheduleModel.fetchLessonsByClass(classId, callback);
        }
    }


    private ScheduleModelImpl scheduleModel;

    public void detachView() {
        // Clearing the reference makes every callback's null check drop late results.
        view = null;
    }

    public int findChapterPosition(int classId, List<ChapterBean> chapterBeanList) {
        int position = 0;
        // The stored value is compared with chapter order, not list index, and 0 means nothing is
        // stored. A stored 3 with orders 1, 3 and 5 returns index 1, while a stored 4 with those
        // orders returns 0.
        int id = AppPreferences.getBanjiLastWorkId(classId);
        if (id == 0) {
            return position;
        }
        int size = chapterBeanList.size();
        for (int i = 0; i < size; i++) {

            if (chapterBeanList.get(i).getChapterOrder() == id) {
                return i;
            }
        }
        return position;
    }
}
