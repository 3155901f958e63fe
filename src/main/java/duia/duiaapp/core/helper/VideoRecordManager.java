/*
 * Keeps each student's per-lesson watch progress in the local greenDAO database, sends it to the
 * server, merges server records back in, and imports older play history once per class.
 * saveAndUploadProgress writes a row flagged NeedUpload, posts RecordChangedEvent and uploads it,
 * then rewrites the flag from the reply. syncRecords uses the same flag: uploadPendingRecords
 * sends every flagged row, downloadClassRecords fetches records changed since queryLatestSyncTime,
 * and queryValidRecords then returns the filtered local list. All reads and writes share the one
 * DaoSession from DaoSessionHolder, and NeedUpload plus UpdateTime act as the sync markers.
 */
package duia.duiaapp.core.helper;

import duia.duiaapp.login.core.helper.EventBusHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import com.evdanix.library.duia_utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.disposables.Disposable;

import duia.duiaapp.core.api.RestCoreApi;
import duia.duiaapp.core.event.RecordChangedEvent;
import duia.duiaapp.core.dao.LessonDao;
import duia.duiaapp.core.dao.RecordPlayHistoryDao;
import duia.duiaapp.core.dao.VideoRecordingBeanDao;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.RecordPlayHistory;
import duia.duiaapp.core.model.RecordUploadEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计观看进度工具
 */
@NBSInstrumented
@SuppressWarnings("unchecked")
public class VideoRecordManager {

    /**
     * The one shared manager; volatile so the double-checked lock in getInstance hands out a fully
     * built object. Everything else the class works with lives in the database, not in fields.
     */
    private static volatile VideoRecordManager instance = null;

    /**
     * 每次返回最大记录数
     */
    private static final int PER_SIZE = 50;

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * test inside the lock stops two threads that both saw null from each creating one.
     */
    public static VideoRecordManager getInstance() {
        if (instance == null) {
            synchronized (VideoRecordManager.class) {
                if (instance == null) {
                    instance = new VideoRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询课程观看记录数据
     *
     * @param classId
     * @param classScheduleCourseId
     * @param studentId
     * @return
     */
    public VideoRecordingBean findVideoRecording(int classId, long classScheduleCourseId, int studentId) {
        // All three keys must match. No ordering is set, so if several rows match, which one
        // get(0) picks is not fixed by this query.
        final List<VideoRecordingBean> videoRecordingBeen = DaoSessionHolder.getInstance()
                .getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .list();
        // An empty result returns null, so callers must check for null before using the record.
        if (CommonUtils.isListNotEmpty(videoRecordingBeen)) {
            return videoRecordingBeen.get(0);
        }
        return null;
    }

    /**
     * 保存观看记录
     *
     * @param videoRecordingBean
     * @return
     */
    public void saveVideoRecording(VideoRecordingBean videoRecordingBean) {

        //插入冗余课程名和章节名
        if (!CommonUtils.isStringNotEmpty(videoRecordingBean.getChapterName()) || !CommonUtils.isStringNotEmpty(videoRecordingBean.getCourseName())) {
            //章节名+课程名
            QueryBuilder<Lesson> queryBuilder = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder();
            // The lesson's Id is matched against the record's classScheduleCourseId. This lookup
            // runs only when the chapter name or the course name is empty, and a record with no
            // matching lesson keeps whatever names it had.
            queryBuilder.where(LessonDao.Properties.ClassId.eq(videoRecordingBean.getClassId())
                    , LessonDao.Properties.Id.eq(videoRecordingBean.getClassScheduleCourseId()));
            List<Lesson> lessons = queryBuilder.list();
            if (CommonUtils.isListNotEmpty(lessons)) {
                Lesson lesson = lessons.get(0);
                videoRecordingBean.setCourseName(lesson.getCourseName());
                videoRecordingBean.setChapterName(lesson.getChapterName());
            }
        }

        //插入冗余班号和班名
        VipClassEntity vipClass = LessonHelper.findVipClassById(videoRecordingBean.getClassId());
        // Unlike the names, class number and title are overwritten on every save whenever the
        // class is found.
        if (vipClass != null) {
            videoRecordingBean.setClassNo(vipClass.getClassNo());
            videoRecordingBean.setTitle(vipClass.getTitle());
        }

        // Replaces a stored row with the same primary key, or inserts a new one. Both the first
        // save and the post-upload save go through here.
        DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplace(videoRecordingBean);
    }


    /**
     * 保存进度 并上报服务器
     */
    public void saveAndUploadProgress(final int studentId, RecordUploadEntity recordUploadEntity, String courseName, String chapterName, int isSitInOnLesson) {
        // Platform and source are fixed to 1 before the entity is serialized. The same values are
        // set on entities built in uploadPendingRecords.
        recordUploadEntity.setPlatform(1);
        recordUploadEntity.setSource(1);
        // The entity and the local row each take their own currentTimeMillis reading, so the two
        // times can differ by a few milliseconds.
        recordUploadEntity.setUpdateTime(System.currentTimeMillis());
        //保存进度记录
        final VideoRecordingBean videoRecordingBean = new VideoRecordingBean();
        videoRecordingBean.setClassId(recordUploadEntity.getClassId());
        // The int id is boxed to Long because the bean stores it as Long. That Long is unboxed
        // again for the check that follows.
        videoRecordingBean.setClassScheduleCourseId(new Long(recordUploadEntity.getClassScheduleCourseId()));
        // Math.abs turns negative readings positive. For example, a watchProgress of -30 is stored
        // as 30. The uploaded entity keeps its original sign.
        videoRecordingBean.setProgress(Math.abs(recordUploadEntity.getWatchProgress()));
        videoRecordingBean.setStudentId(recordUploadEntity.getStudentId());
        videoRecordingBean.setVideoLength(Math.abs(recordUploadEntity.getVideoLength()));
        videoRecordingBean.setMaxProgress(Math.abs(recordUploadEntity.getMaxProgress()));
        videoRecordingBean.setUpdateTime(System.currentTimeMillis());
        // The row stays flagged until an upload reply arrives. If the reply never comes,
        // uploadPendingRecords picks the row up on the next sync.
        videoRecordingBean.setNeedUpload(true);
        videoRecordingBean.setChapterName(chapterName);
        videoRecordingBean.setCourseName(courseName);
        videoRecordingBean.setIsSitInOnLesson(isSitInOnLesson);
        // Both a positive course id and a positive student id are needed. Otherwise nothing is
        // saved, no event is posted and nothing is uploaded.
        if (videoRecordingBean.getClassScheduleCourseId() > 0 && videoRecordingBean.getStudentId() > 0) {
            saveVideoRecording(videoRecordingBean);
            // Posted after the save, so listeners that reread the database see the new row.
            EventBus.getDefault().post(new RecordChangedEvent());
            //上传服务器
            List<RecordUploadEntity> list = new ArrayList<>();
            // The endpoint takes a JSON array, so even one entity is wrapped in a list, the same
            // shape uploadPendingRecords sends.
            list.add(recordUploadEntity);
            Gson gson = new Gson();
            String gsonStr = NBSGsonInstrumentation.toJson(gson, list);
            MultiServiceFactory.createKetangService(RestCoreApi.class).uploadClassRecord(studentId, gsonStr)
                    .compose(IoMainTransformer.<String>ioMainTransformer())
                    .subscribe(new ModelObserver<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // A successful reply clears the flag, so later syncs do not send this
                            // record again.
                            onUploadSuccess(result);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            super.onSubscribe(disposable);
                        }

                        protected void onUploadSuccess(String model) {
                            saveUploadResult(false);
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);

                            // A server-reported failure keeps the flag set, so the record is
                            // retried by uploadPendingRecords.
                            saveUploadResult(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A network or parsing error also keeps the flag set for a later
                            // retry.
                            saveUploadResult(true);
                        }

                        // A later save of the same lesson may already be stored; an older upload's
                        // answer then leaves that row as it is.
                        private void saveUploadResult(boolean needUpload) {
                            VideoRecordingBean current = findVideoRecording(videoRecordingBean.getClassId(),
                                    videoRecordingBean.getClassScheduleCourseId(), videoRecordingBean.getStudentId());
                            // Example: this upload's row has updateTime 1000 and a later save
                            // stored 1500, so the method returns. When the stored time is equal or
                            // older, the flag is updated and the row is written again through
                            // saveVideoRecording.
                            if (current != null && current.getUpdateTime() > videoRecordingBean.getUpdateTime()) {
                                return;
                            }
                            videoRecordingBean.setNeedUpload(needUpload);
                            saveVideoRecording(videoRecordingBean);
                        }
                    });

        }
    }

    /**
     * 获取缓存数据
     *
     * @param studentId
     * @return
     */
    public Map<Integer, VideoRecordingBean> getRecordingMap(int classId, int studentId) {
        // Keys are the schedule-course id cut down to int. Rows arrive newest first, so when two
        // rows share an id, the older row is put last and stays in the map.
        Map<Integer, VideoRecordingBean> map;
        try {
            // queryRecordingsByClass returns null when nothing matches. The loop then throws, and
            // the catch turns that into a null map rather than an empty one.
            List<VideoRecordingBean> beanList = queryRecordingsByClass(classId, studentId);
            map = new HashMap<>();
            for (VideoRecordingBean bean : beanList) {
                map.put(bean.getClassScheduleCourseId().intValue(), bean);
            }
        } catch (Exception e) {
            map = null;
        }
        return map;
    }


    /**
     * 按课程id ,学生id查询备份记录
     *
     * @param studentId
     * @return
     */
    public List<VideoRecordingBean> queryRecordingsByClass(int classId, int studentId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DaoSessionHolder.getInstance().getDaoSession()
                .getVideoRecordingBeanDao().queryBuilder();
        // Newest first by UpdateTime. An empty result is returned as null, not as an empty list.
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .list();
        if (CommonUtils.isListNotEmpty(list)) {
            return list;
        }
        return null;
    }

    /**
     * 上传没上传的记录
     *
     * @param studentId
     */
    public void uploadPendingRecords(final int userId, final int studentId, final ResultCallback<List<VideoRecordingBean>> callback) {
        // The query has no student or class filter, so rows flagged for any student in the
        // database are all sent in one upload.
        List<VideoRecordingBean> list = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true)).list();
        if (CommonUtils.isListNotEmpty(list)) {
            List<RecordUploadEntity> recordUploadEntityList = new ArrayList<>();
            for (VideoRecordingBean videoRecordingBean : list) {
                RecordUploadEntity recordUploadEntity = new RecordUploadEntity();
                // Each entity is sent with id 0.
                recordUploadEntity.setId(0);
                recordUploadEntity.setStudentId(videoRecordingBean.getStudentId());
                recordUploadEntity.setClassId(videoRecordingBean.getClassId());
                recordUploadEntity.setClassScheduleCourseId(videoRecordingBean.getClassScheduleCourseId().intValue());
                recordUploadEntity.setWatchProgress(videoRecordingBean.getProgress());
                recordUploadEntity.setMaxProgress(videoRecordingBean.getMaxProgress());
                recordUploadEntity.setVideoLength(videoRecordingBean.getVideoLength());
                recordUploadEntity.setUpdateTime(videoRecordingBean.getUpdateTime());
                // A lesson counts as finished only when maxProgress equals videoLength exactly.
                // For example, 600 of 600 gives 1, while 599 of 600 gives 0.
                if (videoRecordingBean.getMaxProgress() == videoRecordingBean.getVideoLength()) {
                    recordUploadEntity.setIsFinish(1);
                } else {
                    recordUploadEntity.setIsFinish(0);
                }
                recordUploadEntity.setSource(1);
                recordUploadEntity.setPlatform(1);
                recordUploadEntityList.add(recordUploadEntity);
            }
            Gson gson = new Gson();
            String gsonStr = NBSGsonInstrumentation.toJson(gson, recordUploadEntityList);
            uploadClassRecord(userId, gsonStr, new ResultCallback() {
                @Override
                public void onData(Object data) {
                    // The download starts only after a successful upload. If the upload fails, no
                    // download runs and the caller's callback receives the failure.
                    downloadClassRecords(studentId, queryLatestSyncTime(), callback);
                }

                @Override
                public void onModel(BaseModel baseModel) {
                    // A server-reported error is forwarded as onModel and no download follows.
                    if (callback != null) {
                        callback.onModel(baseModel);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (callback != null) {
                        callback.onFailure(throwable);
                    }
                }
            });
        } else {
            // With nothing pending, the download starts at once from the latest synced time.
            downloadClassRecords(studentId, queryLatestSyncTime(), callback);
        }
    }

    /**
     * 查询存在DB的最新同步时间
     * 即 最近一次已同步(无需上传)记录的更新时间
     *
     * @return
     */
    private long queryLatestSyncTime() {
        // Uses the logged-in student rather than a parameter. Rows that are still flagged, or that
        // have an empty chapter or course name, do not count.
        final int studentId = LoginUserManager.getInstance().getStudentId();
        QueryBuilder<VideoRecordingBean> queryBuilder = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(false), VideoRecordingBeanDao.Properties.StudentId.eq(studentId)
        , VideoRecordingBeanDao.Properties.ChapterName.notEq(""), VideoRecordingBeanDao.Properties.CourseName.notEq(""))
                .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.list();
        if (CommonUtils.isListNotEmpty(list)) {
            return list.get(0).getUpdateTime();
        }
        // With no qualifying row, 0 is sent as the update time for the download.
        return 0;
    }

    /**
     * 下载数据
     */
    public List<VideoRecordingBean> downloadClassRecords(final int studentId, long updateTime, final ResultCallback<List<VideoRecordingBean>> callback) {
        // Results reach the caller only through callback. The method always returns null, and on
        // errors the callback receives the failure.
        MultiServiceFactory.createKetangService(RestCoreApi.class).downLoadClassRecord(studentId, updateTime)
                .compose(IoMainTransformer.<List<VideoRecordingBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<VideoRecordingBean>>() {
                    @Override
                    protected void onSuccess(List<VideoRecordingBean> records) {
                        onDownloadSuccess(records);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    protected void onDownloadSuccess(List<VideoRecordingBean> records) {
                        // Both branches report onData(null), so the downloaded list itself never
                        // reaches the caller. Callers such as syncRecords reread the database
                        // instead.
                        if (CommonUtils.isListNotEmpty(records)) {
                            //插入新记录(主键相同的记录会被覆盖)
                            VideoRecordingBeanDao videoRecordingBeanDao = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao();
                            for (VideoRecordingBean record : records) {
                                // Rows are written one at a time. Any server record whose primary
                                // key already exists replaces the local row.
                                videoRecordingBeanDao.insertOrReplace(record);
                            }
                            if (callback != null) {
                                callback.onData(null);
                            }

                        } else {
                            if (callback != null) {
                                callback.onData(null);
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // A server-reported error goes to onModel; a thrown error below goes to
                        // onFailure.
                        if (callback != null) {
                            callback.onModel(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
        return null;
    }

    /**
     * 上传数据
     *
     * @param userId
     * @param data
     * @return
     */
    public void uploadClassRecord(int userId, String data, final ResultCallback callback) {
        // The callback is used without a null check, so callers must pass one.
        MultiServiceFactory.createKetangService(RestCoreApi.class).uploadClassRecord(userId, data)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        onUploadResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    protected void onUploadResult(String model) {
                        // The raw server string is handed on. uploadPendingRecords ignores it and
                        // only uses the call as the signal to start the download.
                        callback.onData(model);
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
    }

    /**
     * 导入当前学员在当前班级缓存进度
     *
     * @param classId
     */
    public void importPlayHistory(int classId) {

        // The import runs only while the preference for this class is unset, so each class is
        // imported at most once.
        if (!AppPreferences.isBanjiSynchronization(classId)) {
            // Clearing the session empties greenDAO's entity cache, so the following queries build
            // fresh objects from the database.
            DaoSessionHolder.getInstance().getDaoSession().clear();
            //查当前班级课程表
            QueryBuilder<Lesson> lessonQueryBuilder = DaoSessionHolder.getInstance().getDaoSession().getLessonDao().queryBuilder();
            lessonQueryBuilder.where(LessonDao.Properties.ClassId.eq(classId));
            // Lessons are sorted by ascending id. Since bindCourseId keeps the last match, the
            // highest-id lesson with a given video id wins.
            lessonQueryBuilder.orderAsc(LessonDao.Properties.Id);
            List<Lesson> lessons = lessonQueryBuilder.list();
            //查当前学员在该班级缓存进度
            List<RecordPlayHistory> recordPlayHistories = queryPlayHistory(classId);
            if (CommonUtils.isListNotEmpty(recordPlayHistories)) {
                VideoRecordingBeanDao dao = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao();
                //遍历,创建VideoRecordingBean对象插入数据库
                int studentId = LoginUserManager.getInstance().getStudentId();
                VipClassEntity vipClassEntity = LessonHelper.findVipClassById(classId);
                for (RecordPlayHistory recordPlayHistory : recordPlayHistories) {
                    VideoRecordingBean videoRecordingBean = new VideoRecordingBean();
                    //重新设置正确的课程id
                    bindCourseId(recordPlayHistory.getVodId(), lessons, videoRecordingBean);
                    //赋值
                    videoRecordingBean.setStudentId(studentId);
                    videoRecordingBean.setClassId(classId);
                    // Integer division drops the remainder, so a duration of 125400 gives 125.
                    // Imported progress and max progress are always equal.
                    videoRecordingBean.setProgress(recordPlayHistory.getDuration() / 1000);
                    videoRecordingBean.setVideoLength(recordPlayHistory.getFileSize() / 1000);
                    videoRecordingBean.setMaxProgress(recordPlayHistory.getDuration() / 1000);
                    if (vipClassEntity != null) {
                        videoRecordingBean.setTitle(vipClassEntity.getTitle());
                        videoRecordingBean.setClassNo(vipClassEntity.getClassNo());
                    }
                    // Each imported row gets the current time and the upload flag, so the next
                    // sync sends it to the server.
                    videoRecordingBean.setUpdateTime(System.currentTimeMillis());
                    videoRecordingBean.setNeedUpload(true);
                    //存入数据库
                    dao.insertOrReplace(videoRecordingBean);
                }
                //通知更新UI
                EventBusHelper.postEvent(new RecordChangedEvent());

            }
            // Marked done even when no history was found, so an empty class is not searched again.
            AppPreferences.setBanjiSynchronization(classId);
        }

    }

    public List<RecordPlayHistory> queryPlayHistory(int classId) {
        int userId = LoginUserManager.getInstance().getUserId();
        return DaoSessionHolder.getInstance().getDaoSession().getRecordPlayHistoryDao().queryBuilder()
                .where(RecordPlayHistoryDao.Properties.ClassId.eq(classId), RecordPlayHistoryDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * 通过videoId匹配课程id并设置
     *
     * @param vodId              videoId
     * @param lessons            课程表
     * @param videoRecordingBean 进度记录
     */
    private void bindCourseId(String vodId, List<Lesson> lessons, VideoRecordingBean videoRecordingBean) {
        // Scans the whole list without stopping at a match, and writes a log entry for every
        // lesson it visits. A history entry with no matching lesson leaves the course id and names
        // unset.
        for (Lesson lesson : lessons) {
            Log.e("MyClassCommFragment", "duia4.0.0>>补丁0002");
            if (lesson != null && CommonUtils.isStringNotEmpty(lesson.getVideoId())) {
                if (CommonUtils.isStringNotEmpty(vodId)
                        && lesson.getVideoId().equals(vodId)) {
                    videoRecordingBean.setClassScheduleCourseId(lesson.getId());
                    videoRecordingBean.setCourseName(lesson.getCourseName());
                    videoRecordingBean.setChapterName(lesson.getChapterName());
                }
            }
        }
    }

    /**
     * 同步观看记录
     *
     * @param callback 回调
     */
    public void syncRecords(final ResultCallback<List<VideoRecordingBean>> callback) {
        final int studentId = LoginUserManager.getInstance().getStudentId();
        final int userId = LoginUserManager.getInstance().getUserId();
        // Offline, only the local records are returned and no sync is tried.
        if (NetworkUtils.isNetworkConnected(AppContextHolder.getApplication())) {
            uploadPendingRecords(userId, studentId, new ResultCallback<List<VideoRecordingBean>>() {
                @Override
                public void onData(List<VideoRecordingBean> data) {

                    // Success, a server error and a network failure all end the same way: the
                    // caller gets the local records, including whatever the download managed to
                    // store.
                    callback.onData(queryValidRecords(studentId));
                }

                @Override
                public void onModel(BaseModel baseModel) {
                    callback.onData(queryValidRecords(studentId));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    callback.onData(queryValidRecords(studentId));
                }
            });
        } else {
            callback.onData(queryValidRecords(studentId));
        }
    }

    /**
     * 查询一定条数符合条件的记录
     *
     * @return
     */
    private List<VideoRecordingBean> queryValidRecords(int studentId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DaoSessionHolder.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // Keeps the current student's rows with IsSitInOnLesson 0 and both names non-empty. In
        // SQL, NULL names also fail the not-equal test and are left out.
        queryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                VideoRecordingBeanDao.Properties.IsSitInOnLesson.eq(0),
                VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                VideoRecordingBeanDao.Properties.CourseName.notEq(""));

        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = queryBuilder.list();
        List<VideoRecordingBean> refinedList = new ArrayList<>();
        List<Integer> classIds = null;
        // Without VIP data, classIds stays null and the filter below keeps nothing, so an empty
        // list is returned.
        if (LoginUserManager.getInstance().getUserVip() != null) {
            classIds = LoginUserManager.getInstance().getUserVip().getClassIds();
        }

        for (VideoRecordingBean videoRecordingBean : list) {
            //筛选当前用户的VIP班
            if (CommonUtils.isListNotEmpty(classIds) && classIds.contains(videoRecordingBean.getClassId())) {
                refinedList.add(videoRecordingBean);
            }
        }
        // Caps the result at 50. For example, 73 matching rows return the newest 50 as a subList
        // view backed by refinedList.
        if (CommonUtils.isListNotEmpty(refinedList) && refinedList.size() > PER_SIZE) {
            return refinedList.subList(0, PER_SIZE);
        }
        return refinedList;
    }
}
