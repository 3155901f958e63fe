/*
 * Loads a class's schedule (chapters of lessons), study progress and interview status through
 * ScheduleModelImpl, then passes the results to whichever view this presenter was built with.
 * Chapter lists go through updatePlayStyle and getDownloadedBeans before reaching the view, so
 * each lesson is paired with its local download record. After a network load, launchLessons
 * schedules reminders for purchased lessons, and their time callback opens the live or replay
 * player. Callbacks read the shared view field, so detachView stops later results from reaching
 * the UI.
 */
package com.evdanix.banji.ui.schedule.presenter;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.ClassInterViewBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.textdown.utils.FileXorUtils;
import com.evdanix.banji.ui.schedule.model.ScheduleModelImpl;
import com.evdanix.banji.ui.schedule.view.ClassInterViewView;
import com.evdanix.banji.ui.schedule.view.ScheduleView;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.textdown.manager.TextDownManager;

import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.impl.MarkerCallback;
import duia.duiaapp.core.impl.TimeMangerListener;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds two view slots, but each constructor fills only one of them, so callbacks aimed at the
 * other slot are skipped.
 */
public class SchedulePresenter {
    /**
     * Set only by the ScheduleView constructor and cleared by detachView; every callback except
     * loadCourseRecord checks it for null first.
     */
    private ScheduleView view;
    /**
     * Set only by the ClassInterViewView constructor and never cleared.
     */
    private ClassInterViewView classInterView;
    private ScheduleModelImpl model;

    public SchedulePresenter(ScheduleView view) {
        this.view = view;
        model = new ScheduleModelImpl();
        // This is the only place textDownManager is assigned, so getDownloadedBeans needs a
        // presenter built with a ScheduleView.
        textDownManager = TextDownManager.getInstance();
    }

    /**
     * Scans only purchased lessons (buy == 1). A lesson with type 99 or playType 3 counts as
     * video, and any other counts as live. For example, bought lessons {type 1, playType 1} and
     * {type 99} give setPlayStyle(true, true). With no bought lessons, both flags are false. Each
     * chapter's child list must be non-null.
     */
    private void updatePlayStyle(List<ChapterBean> data) {
        boolean hasVideo = false, hasLiving = false;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                Lesson lesson = data.get(i).getChildList().get(j);
                if (lesson.getBuy() == 1) {
                    if (lesson.getType() != 99 && lesson.getPlayType() != 3) {
                        hasLiving = true;
                    } else {
                        hasVideo = true;
                    }
                }
            }
        }
        if (view != null) {
            view.setPlayStyle(hasLiving, hasVideo);
        }
    }

    public SchedulePresenter(ClassInterViewView classInterView) {
        this.classInterView = classInterView;
        model = new ScheduleModelImpl();
    }

    /**
     * A server-side model response and a failure are handled the same way: the view gets null and
     * must treat progress as unavailable.
     */
    public void loadStudyProgress(int classId, int studentId) {
        model.getStudyProgress(classId, studentId, new ResultCallback<StudyProgressBean>() {
            @Override
            public void onData(StudyProgressBean progressBean) {
                if (view != null) {
                    view.setStudyProgress(progressBean);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.setStudyProgress(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (view != null) {
                    view.setStudyProgress(null);
                }
            }
        });
    }

    /**
     * Mirrors loadStudyProgress, but reports to the interview view; null means the interview
     * button has no data.
     */
    public void loadClassInterView(int classId, int studentId) {
        model.getClassInterview(classId, studentId, new ResultCallback<ClassInterViewBean>() {
            @Override
            public void onData(ClassInterViewBean bean) {
                if (classInterView != null) {
                    classInterView.setClassInterViewBt(bean);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (classInterView != null) {
                    classInterView.setClassInterViewBt(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (classInterView != null) {
                    classInterView.setClassInterViewBt(null);
                }
            }
        });
    }

    /**
     * Shows locally stored chapters through setDBListData, which is separate from the network
     * path's setListData. Model responses and failures are ignored, so the view keeps whatever it
     * showed before.
     */
    public void loadDbChapters(int classId) {
        model.loadLocalLessons(classId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> dbChapters) {
                if (view != null) {
                    updatePlayStyle(dbChapters);
                    Map<Long, TextDownBean> map = getDownloadedBeans(dbChapters);
                    view.setDBListData(dbChapters, map);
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
     * Only on success with a view still attached does this call launchLessons. That method reads
     * purchased lessons from the lesson table rather than from databaseChapters.
     */
    public void loadChapters(final int classId, final int studentId) {
        model.fetchLessonsAndSave(classId, studentId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> databaseChapters) {
                if (view != null) {
                    updatePlayStyle(databaseChapters);
                    Map<Long, TextDownBean> map = getDownloadedBeans(databaseChapters);
                    view.setListData(databaseChapters, map);
                    // Reminder scheduling is skipped entirely if the view was detached before the
                    // data arrived.
                    launchLessons(classId, studentId);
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
     * Unlike loadChapters, this does not call updatePlayStyle, so the play style from an earlier
     * load stays as it was.
     */
    public void refreshChapters(int classId, int userId) {
        model.fetchOldClassLessons(classId, userId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> data) {
                if (view != null) {
                    Map<Long, TextDownBean> map = getDownloadedBeans(data);
                    view.setListData(data, map);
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
     * Also leaves the play style unchanged, and it does not schedule reminders.
     */
    public void loadChapterList(int classId) {
        model.fetchLessonsByClass(classId, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onData(List<ChapterBean> chapters) {
                if (view != null) {
                    Map<Long, TextDownBean> map = getDownloadedBeans(chapters);
                    view.setListData(chapters, map);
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
     * Dereferences view without a null check, so it must only be called while a ScheduleView is
     * attached.
     */
    public void loadCourseRecord(int classId, int studentId) {
        view.setCourseRecord(VideoRecordManager.getInstance().getRecordingMap(classId, studentId));
    }

    /**
     * Runs one query per chapter for download rows whose ChapterOrder equals the chapter id and
     * whose DownType is 0. It then maps each lesson id to the first row whose courseId matches.
     * The result is keyed by lesson id, so a lesson with no row has no entry.
     */
    public Map<Long,TextDownBean> getDownloadedBeans(List<ChapterBean> chapters) {
        Map<Long,TextDownBean> map=new HashMap<>();
        List<TextDownBean> list;
        TextDownBeanDao dao= DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        for(ChapterBean chapter:chapters){
            list=dao.queryBuilder()
                    .where(TextDownBeanDao.Properties.ChapterOrder.eq(chapter.getChapterId()),
                            TextDownBeanDao.Properties.DownType.eq(0)).
                            build().list();
            for(Lesson lesson:chapter.getChildList()){
                for(TextDownBean bean:list){
                    if(bean.getCourseId()==lesson.getId()){
                        map.put(bean.getCourseId(),bean);
                        // Stops at the first match, so a second row with the same courseId never
                        // replaces the first.
                        break;
                    }
                }
            }
        }

        // Drop finished entries whose file and backup file are both gone
        Iterator<Map.Entry<Long, TextDownBean>> it = map.entrySet().iterator();
        // Removing through the iterator is required here; removing from the map inside a for-each
        // loop would throw ConcurrentModificationException.
        while (it.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = it.next();
            TextDownBean bean=entry.getValue();
            if(bean!=null&&bean.getDownState()==1){
                File file=new File(entry.getValue().getFilepath());
                // The entry is kept if either the file itself or its backup path from FileXorUtils
                // still exists.
                File destFile=new File(FileXorUtils.buildBackupPath(entry.getValue().getFilepath()));
                if(!file.exists()&&!destFile.exists()){
                    it.remove();
                }
            }
        }

        // Any bean whose path TextDownManager cannot find is marked downState 1 and written back.
        // This runs after pruning. For example, a bean with state 0, no files on disk and no
        // manager entry stays in the map with state 1 until a later call prunes it.
        for(TextDownBean bean:map.values()){
            if(textDownManager.findByPath(bean.getFilepath())==null){
                bean.setDownState(1);
                dao.update(bean);
            }
        }
        return map;
    }

    /**
     * Returns whatever count ScheduleModelImpl.syncDownloadState produces; this method adds no
     * logic.
     */
    public int countLessons(List<Lesson> lessons) {
        return model.syncDownloadState(lessons);
    }

    public void launchLessons(int classId, int studentId) {
        // Clearing the session's entity cache makes the query below read rows from the database
        // instead of returning cached Lesson objects that may be stale.
        DaoSessionHolder.getInstance().getDaoSession().clear();
        org.greenrobot.greendao.query.QueryBuilder<Lesson> query = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder();
        query.where(LessonDao.Properties.ClassId.eq(classId),LessonDao.Properties.Buy.eq(1));
        List<Lesson> lessons = query.list();
        // If the class has no purchased lessons, no reminders are scheduled and the listener is
        // never registered.
        if (CommonUtils.isListNotEmpty(lessons)) {
            model.scheduleLessonReminders(lessons, new MarkerCallback() {

            }, new TimeMangerListener() {
                @Override
                public void onTimeChanged(TimeMangerEntity lesson) {
                    Lesson lessonEntity = LessonHelper.findLessonById(Long.valueOf(lesson.getId()));
                    if (lessonEntity != null) {
                        if (lessonEntity.getType() == 1) {
                            if (LessonHelper.isInterviewLesson(lessonEntity)) {
                                launchMnLivingVod(lessonEntity);
                            } else {
                                launchLivingVod(lessonEntity);
                            }
                        } else if (lessonEntity.getType() == 2) {
                            launchLivingVod(lessonEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills an MNLivingVodBean from the lesson, the logged-in user and the class record, then
     * opens the small-class player. setAction is called with 2, 64, 512 and 1024 in that order. If
     * no user is logged in, the user fields stay unset but the player still opens.
     */
    private void launchMnLivingVod(Lesson lesson) {
        MNLivingVodBean bean = new MNLivingVodBean();
        bean.isLogin = true;
        bean.setAction(2);
        bean.classID = lesson.getClassId();
        bean.courseId = lesson.getId();
        bean.startTime = lesson.getStartTime();
        bean.endTime = lesson.getEndTime();
        bean.setAction(64);
        bean.liveId = lesson.getCcRoomId();
        bean.play_pass = lesson.getPlayPass();

        UserInfoEntity uInfo = LoginUserManager.getInstance().getUserInfo();
        if (uInfo != null) {
            bean.picUrl = uInfo.getPicUrl();
            bean.username = uInfo.getUsername();
            bean.realname = uInfo.getStudentName();
            bean.userID = uInfo.getId();
            bean.studentId = uInfo.getStudentId();
            bean.userPassWord = uInfo.getPassword();
        }
        bean.title = lesson.getCourseName();
        // The long lesson id is narrowed to int here and for the last-watch record, so ids beyond
        // the int range wrap.
        bean.id = lesson.getId().intValue();
        VipClassEntity vipClass = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClass != null) {
            bean.courseName = vipClass.getSchedule_courseName();
            bean.chapterName = vipClass.getSchedule_chapterName();
            bean.className = vipClass.getTitle();
            bean.skuID = vipClass.getSkuId();
            SingleSkuEntity sku = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
            if (sku != null) {
                bean.skuName = sku.getName();
            }
        }
        bean.setAction(512);

        bean.setAction(1024);

        // Looks up the class record for bean.classID, which was set from lesson.getClassId()
        // above, to fill in schedule, type and class number.
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.classID);
        if (vipClassEntity != null) {
            bean.classScheduleId = vipClassEntity.getClassScheduleId();
            bean.classTypeId = vipClassEntity.getClassTypeId();
            bean.classNo = vipClassEntity.getClassNo();
        }
        MNLivingVodHelper.jumpLivingSDK(AppContextHolder.getApplication(), bean);
        // Saves this lesson as the class's most recently watched one; this happens right after the
        // player is launched.
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());
        EventTracker.trackEnterCourseLiving("班级小班课课表",
                "1");
    }

    /**
     * Only the schedule view is cleared; classInterView stays set, so interview callbacks still
     * reach it.
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * A type 1 lesson uses the CC room id and play pass with action 64. Any other type uses the
     * live room id with action 32 and gets no play pass. For example, a type 2 lesson gets liveId
     * = getLiveRoomId(). Action 512 is set after the user and class fields are filled in.
     */
    public void launchLivingVod(Lesson lesson) {
        LivingVodBean bean = new LivingVodBean();
        bean.isLogin = true;
        bean.setAction(2, 1024);
        bean.classID = lesson.getClassId();
        bean.courseId = lesson.getId();
        bean.id = lesson.getId().intValue();
        bean.startTime = lesson.getStartTime();
        bean.endTime = lesson.getEndTime();
        if (1 == lesson.getType()) {
            bean.setAction(64);
            bean.liveId = lesson.getCcRoomId();
            bean.play_pass = lesson.getPlayPass();
        } else {
            bean.setAction(32);
            bean.liveId = lesson.getLiveRoomId();
        }
        bean.id = lesson.getId().intValue();
        UserInfoEntity uInfo = LoginUserManager.getInstance().getUserInfo();
        if (uInfo != null) {
            bean.picUrl = uInfo.getPicUrl();
            bean.username = uInfo.getUsername();
            bean.realname = uInfo.getStudentName();
            bean.userID = uInfo.getId();
            bean.studentId = uInfo.getStudentId();
            bean.userPassWord = uInfo.getPassword();
        }
        bean.title = lesson.getCourseName();

        VipClassEntity vipClass = LessonHelper.findVipClassById(lesson.getClassId());
        if (vipClass != null) {
            bean.courseName = vipClass.getSchedule_courseName();
            bean.chapterName = vipClass.getSchedule_chapterName();
            bean.className = vipClass.getTitle();
            bean.skuID = vipClass.getSkuId();
            SingleSkuEntity sku = SkuSelectionManager.findSingleSku(vipClass.getSkuId());
            if (sku != null) {
                bean.skuName = sku.getName();
            }
        }
        bean.setAction(512);
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.classID);
        if (vipClassEntity != null) {
            bean.classScheduleId = vipClassEntity.getClassScheduleId();
            bean.classTypeId = vipClassEntity.getClassTypeId();
            bean.classNo = vipClassEntity.getClassNo();
        }
        LivingVodHelper.jumpLivingSDK(AppContextHolder.getApplication(), bean);
        AppPreferences.setBanjiLastWatchId(lesson.getClassId(), lesson.getId().intValue());
        EventTracker.trackEnterCourseLiving(
                "班级课表", "1");
    }

    /**
     * Concatenates the child lessons in chapter order into a new list. A null input or a null
     * child list is skipped, so the result is empty rather than null.
     */
    public List<Lesson> flattenLessons(List<ChapterBean> chapterBeanList) {
        List<Lesson> list = new ArrayList<>();
        if (chapterBeanList != null) {
            for (ChapterBean bean : chapterBeanList) {
                List<Lesson> lessonList = bean.getChildList();
                if (lessonList != null) {
                    list.addAll(lessonList);
                }
            }
        }
        return list;
    }
    /**
     * Used by getDownloadedBeans to check whether a file path is tracked by a download task.
     */
    private TextDownManager textDownManager;

}
