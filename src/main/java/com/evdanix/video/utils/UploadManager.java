/*
 * Keeps per-lecture watch progress in a local upload table and syncs it with the server in both
 * directions. saveUploadData writes a row on a new thread, marks it LOACAL and sets the shared
 * "isUpdateUpload" preference. uploadHistoryWithCallback later sends every LOACAL row and marks
 * the rows it sent UPLOADED. downloadHistory pulls rows changed since a stored time, saves them,
 * and asks again while a response has 100 or more rows. Each network stream registers its
 * Disposable with RxBus so cancelTasks or switchUser can stop it, and the read methods turn stored
 * rows into display text using the lecture database.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.api.VideoServiceProvider;
import duia.duiaapp.core.net.BaseModel;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.db.WatchRecordDbManager;
import com.evdanix.video.download.rx.RxBus;
import duia.duiaapp.core.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频上传保存管理类
 */
@NBSInstrumented
public class UploadManager {

    /**
     * Ordinals are stored in the upload table's state column and used in queries, so DOWNLOAD is
     * 0, LOACAL 1 and UPLOADED 2; reordering the constants changes what existing rows mean.
     */
    private enum UploadState {
        DOWNLOAD, LOACAL, UPLOADED
    }

    /**
     * Update time sent by the ketang download request. It starts at 1, is replaced by the latest
     * DOWNLOAD row time once "isUpdateDown" is set, and keeps its value between calls.
     */
    private long downloadUpdateTime = 1;
    /**
     * Used for every preference and database call; getInstance passes the application context when
     * there is one.
     */
    private Context context;
    /**
     * Each upload call sets this list to the rows it sends; that call's success handler marks its
     * own copy of those rows uploaded.
     */
    private List<UploadBean> uploadBeans;


    public UploadManager(Context context) {
        this.context = context;
    }

    /**
     * Created lazily by getInstance; the public constructor can still build managers that are not
     * this instance.
     */
    private static UploadManager instance;
    /** The app user whose records are being synced; 0 when nobody is logged in. */
    private int currentUserId;

    /**
     * One manager for the app, on the application context.
     */
    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UploadManager(app != null ? app : context);
        }
        return instance;
    }

    /**
     * A different user stops the uploads still running for the previous one.
     */
    public void switchUser(int userId) {
        // Only a changed id cancels: switching 5 to 7 cancels, then 7 to 7 leaves running requests
        // alone.
        if (userId != currentUserId) {
            cancelTasks();
            currentUserId = userId;
        }
    }

    /**
     * Sends the user's local watch records to the server; nothing for 0 (not logged in).
     */
    public void syncUserData(int userId) {
        // Negative ids are skipped as well as 0.
        if (userId > 0) {
            uploadHistory(userId);
        }
    }


    /**
     * No callback is passed, so results are only logged.
     */
    public void uploadHistory(final int userId) {
        uploadHistoryWithCallback(userId, null);
    }

    /**
     * Sends all LOACAL records in one request. When "isUpdateUpload" is false nothing is sent and
     * the callback is never called. saveUploadData sets that flag, and a successful upload clears
     * it unless a sent record was saved again meanwhile.
     */
    public void uploadHistoryWithCallback(final int userId, final UploadCallback callback) {

        // With the flag set but no LOACAL rows, an empty array is still sent, and a success then
        // clears the flag because nothing is pending.
        if (PreferenceUtils.getBoolean(context, "isUpdateUpload", false)) {
            // Captured as a final local so the anonymous observer checks the rows of this request,
            // whatever later calls do to the field.
            final List<UploadBean> sentBeans = VideoUploadDb.getInstance().getBeansByState(context, UploadState.LOACAL.ordinal());
            uploadBeans = sentBeans;
            JSONArray jsonArray = new JSONArray();
            for (UploadBean bean : sentBeans) {
                // A bean whose fields fail to go into JSON is left out of the array; the other
                // beans are still sent.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", bean.getUserId());
                    jsonObject.put("courseId", bean.getCourseId());
                    jsonObject.put("lectureId", bean.getLectureId());
                    // appType comes from the current app settings, not from the stored bean.
                    jsonObject.put("appType", VideoUtils.getInstance().getVideoAppType(context));
                    jsonObject.put("timeProgress", bean.getTimeProgress());
                    jsonObject.put("progress", bean.getProgress());
                    jsonObject.put("isFinish", bean.getIsFinish());
                    // The server's updateDate carries the row's updateTime, the same value the
                    // success handler compares to spot rows saved again.
                    jsonObject.put("updateDate", bean.getUpdateTime());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                }
            }

            // Environment 1 uses the duia service's uploadVideoHistory, and any other value uses
            // the ketang service's uploadAppVideoHistory. Both receive the array as a JSON
            // string.
            Observable<BaseModel<Object>> observable = VideoConstants.defaultEnvironment == 1 ? VideoServiceProvider.getDuiaService(context).uploadVideoHistory(userId,
                    jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jsonArray)
                            : jsonArray.toString())
                    : VideoServiceProvider.getKetangService(context).uploadAppVideoHistory(userId,
                    jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jsonArray)
                            : jsonArray.toString());
            Observer<BaseModel<Object>> subscriber = new Observer<BaseModel<Object>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Registering under "upload" lets cancelTasks reach this request through
                    // RxBus.
                    RxBus.getInstance().addSubscription("upload", d);
                }

                @Override
                public void onNext(BaseModel<Object> model) {
                    handleUploadResult(model);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // On failure the flag and row states stay unchanged, so the next call sends
                    // the same rows again.
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    Log.e("UploadManager", "uploadVideoHistory  onError:" + e.toString());
                }

                @Override
                public void onComplete() {

                }

                void handleUploadResult(BaseModel<Object> model) {
                    // States other than 0 and -1 fall through without touching rows, the flag or
                    // the callback.
                    switch (model.getState()) {
                        case 0:
                            // Clearing the flag stops later calls from resending until
                            // saveUploadData marks a record local again. A row saved again
                            // while in flight stays local and keeps the flag set.
                            synchronized (UploadManager.this) {
                                // Example: rows sent with updateTime 1000 and 2000, the second
                                // saved again at 2500; it is skipped and stays LOACAL, the first
                                // becomes UPLOADED, and the flag stays true.
                                boolean pending = false;
                                for (UploadBean bean : sentBeans) {
                                    // When no row is found, updateState is still called for that
                                    // lecture.
                                    UploadBean current = VideoUploadDb.getInstance().getBean(bean.getLectureId(), userId, context);
                                    if (current != null && current.getUpdateTime() > bean.getUpdateTime()) {
                                        pending = true;
                                        continue;
                                    }
                                    VideoUploadDb.getInstance().updateState(bean.getLectureId(), userId,
                                            UploadState.UPLOADED.ordinal(), context);
                                }
                                PreferenceUtils.putBoolean(context, "isUpdateUpload", pending);
                            }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            break;
                        case -1:
                            if (!TextUtils.isEmpty(model.getStateInfo())) {
                                Log.e("UploadManager", "uploadVideoHistory  server exception:" + model.getStateInfo());
                            }
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            break;
                    }
                }
            };
            // The request runs on an io thread and every callback, including the caller's
            // UploadCallback, runs on a new thread, so UI work inside the callback needs its own
            // switch to the main thread.
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(subscriber);
        }
    }

    /**
     * 从后台下载看过的视频时间记录
     */
    public void downloadHistory(final int userId, final Map<?, Integer> courseIds, final UploadCallback callback) {
        // Joins the map's values with a trailing comma, for example 12 and 30 give "12,30,"; keys
        // are ignored, and a null or empty map gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (courseIds != null) {
            for (Map.Entry<?, Integer> entry : courseIds.entrySet()) {
                sb.append(entry.getValue() + ",");
            }
        }

        Observable<BaseModel<List<UploadBean>>> historyCall = null;
        // type stays 3 unless the ketang branch finds "isUpdateDown" unset, which sends 4 with the
        // current downloadUpdateTime.
        int type = 3;
        // Per-user time of the newest downloaded row, saved after each non-empty response; it
        // defaults to 1 and is only sent in the duia request.
        long updateTime = PreferenceUtils.getLong(context, "updatedowntime" + userId, 1L);

        Log.e("UploadManager", "downloadVideoHistory  updateTime:" + downloadUpdateTime + " type:" + type);
        // If building the request throws, historyCall stays null, nothing is subscribed and the callback is
        // never called.
        try {
            if (VideoConstants.defaultEnvironment == 1) {
                historyCall = VideoServiceProvider.getDuiaService(context).getTakingHistory(userId, updateTime, VideoUtils.getInstance().getVideoAppType(context));
            } else {
                if (PreferenceUtils.getBoolean(context, "isUpdateDown", false)) {
                    // Newest update time among this user's DOWNLOAD-state rows in the local table.
                    downloadUpdateTime = VideoUploadDb.getInstance().getLatestUpdateTime(context, UploadState.DOWNLOAD.ordinal(), userId);
                } else {
                    type = 4;
                }
                // courseIds are sent only here; the duia request does not take them.
                historyCall = VideoServiceProvider.getKetangService(context).getDownloadVideoHistory(sb.toString(), userId, downloadUpdateTime, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observer<BaseModel<List<UploadBean>>> subscriber = new Observer<BaseModel<List<UploadBean>>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "dowload" so cancelTasks can reach it.
                RxBus.getInstance().addSubscription("dowload", d);
            }

            @Override
            public void onNext(BaseModel<List<UploadBean>> model) {
                handleDownloadResult(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                Log.e("UploadManager", "downloadVideoHistory onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }

            void handleDownloadResult(BaseModel<List<UploadBean>> model) {
                switch (model.getState()) {
                    case 0:
                        // This local list shadows the uploadBeans field, which is left unchanged.
                        List<UploadBean> uploadBeans = model.getResInfo();
                        if (uploadBeans != null && uploadBeans.size() > 0) {
                            // Set on the first non-empty response, so later ketang requests move
                            // from type 4 to type 3 with a table-based time.
                            PreferenceUtils.putBoolean(context, "isUpdateDown", true);
                            for (UploadBean uploadBean : uploadBeans) {
                                if (VideoConstants.defaultEnvironment == 2) {
                                    // For environment 2 the server's timeProgress is discarded and
                                    // stored as "0".
                                    uploadBean.setTimeProgress("0");
                                }
                                // Rows are stamped with the requesting user before saving,
                                // whatever user id the response holds.
                                uploadBean.setUserId(userId);
                            }
                            VideoUploadDb.getInstance().saveUploadBeans(context, uploadBeans);
                            // The last element's time is stored, so the next duia request starts
                            // from that row.
                            PreferenceUtils.putLong(context, "updatedowntime" + userId,
                                    uploadBeans.get(uploadBeans.size() - 1).getUpdateTime());
                        }

                        // A response of 100 or more rows starts another request with the same
                        // arguments before this round's callback fires; each round calls
                        // onResult(true), so one call can see several results.
                        if (uploadBeans != null && uploadBeans.size() >= 100) {//递归
                            downloadHistory(userId, courseIds, callback);
                        }
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(model.getStateInfo())) {
                            Log.e("UploadManager", "downloadVideoHistory server exception:" + model.getStateInfo());
                        }
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                }
            }
        };
        if (historyCall != null) {
            historyCall.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(subscriber);
        }
    }


    /**
     * 保存播放记录
     *
     * @param progressTime
     */
    public void saveUploadData(final Video.Course course, Video.Lecture lecture,
                               final long progressTime, final int userId, final int skuId) {

        // Emits the given lecture once on subscription and never completes.
        Observable<Video.Lecture> lectureSource = Observable.create(new ObservableOnSubscribe<Video.Lecture>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Video.Lecture> emitter) throws Exception {
                emitter.onNext(lecture);
            }
        });

        Observer<Video.Lecture> subscriber = new Observer<Video.Lecture>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                RxBus.getInstance().addSubscription("savedate", d);
            }

            @Override
            public void onNext(Video.Lecture lecture) {
                handleLectureSaved(lecture);
            }

            void handleLectureSaved(Video.Lecture lecture) {
                LectureDbManager.getInstance().saveVideoPosition(lecture.videoPosition, lecture.id, context);//保存播放位置
                LectureDbManager.getInstance().saveProgress(lecture.progress, lecture.id, context);//保存进度
                Video.Chapters chapters = LectureDbManager.getInstance().getChapterByLectureId(context, lecture.getId());
                // A missing row for this lecture and user is built from scratch below.
                UploadBean uploadBean = VideoUploadDb.getInstance().getBean(lecture.getId(), userId, context);
                if (uploadBean == null) {
                    uploadBean = new UploadBean();
                    uploadBean.setAppType(VideoUtils.getInstance().getVideoAppType(context));
                    uploadBean.setLectureId(lecture.getId());
                    uploadBean.setUserId(userId);
                    if (TextUtils.isEmpty(uploadBean.getTimeProgress())) {
                        uploadBean.setTimeProgress(String.valueOf(progressTime));
                    } else {
                        uploadBean.setTimeProgress(String.valueOf(progressTime + Long.parseLong(uploadBean.getTimeProgress())));
                    }
                    uploadBean.setUpdateTime(System.currentTimeMillis());

                    uploadBean.setProgress(String.valueOf(lecture.progress));

                    // isFinish becomes 1 only at exactly 100 and is never set back, so a later
                    // lower progress keeps the lecture finished.
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                } else {

                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    // For an existing row timeProgress is replaced by progressTime, not added to
                    // it.
                    uploadBean.setTimeProgress(String.valueOf(progressTime));
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                }

                // Descriptive fields are filled only while the title is empty; with a null course
                // the title stays empty and this block runs again on the next save.
                if (TextUtils.isEmpty(uploadBean.getTitle())) {
                    if (chapters != null) {
                        uploadBean.setChapterName(chapters.getChapterName());
                        uploadBean.setChapterOrder(chapters.getChapterOrder());
                    }
                    uploadBean.setLectureOrder(lecture.getLectureOrder());
                    if (course != null) {
                        uploadBean.setTitle(course.getTitle());
                    }

                    uploadBean.setVideoLength(lecture.getVideoLength());
                    uploadBean.setLectureName(lecture.getLectureName());
                    uploadBean.setSkuId(skuId);
                }

                Log.e("UploadManager", " onCreate watchtime： " + lecture.videoPosition);
                // watchDate is set once, on the first save with videoPosition of at least 120000,
                // and kept afterwards.
                if (lecture.videoPosition >= 120000 && uploadBean.getWatchDate() == null) {
                    uploadBean.setWatchDate(VideoCommonUtils.formatDate(System.currentTimeMillis()));
                }
                uploadBean.setCourseId(lecture.getCourseId());
                // Holding the same lock as the upload success handler means that handler either
                // sees the newer updateTime and leaves the row local, or finishes first so this
                // save writes the row back as LOACAL.
                synchronized (UploadManager.this) {
                    PreferenceUtils.putBoolean(context, "isUpdateUpload", true);
                    uploadBean.setIsUpdate(UploadState.LOACAL.ordinal());
                    VideoUploadDb.getInstance().save(context, uploadBean);
                }
                WatchRecordDbManager.getInstance().saveWatchRecord(context, lecture, userId);//保存观看记录
            }


            @Override
            public void onError(Throwable e) {
                Log.e("UploadManager", "saveUploadData onError " + e.toString());
            }

            @Override
            public void onComplete() {

            }

        };
        // Only observeOn is used, so emission starts on the caller's thread and the database work
        // runs on a new thread.
        lectureSource.observeOn(Schedulers.newThread()).subscribe(subscriber);
    }

    /**
     * 获取此userId下最后一次播放的视频记录
     */
    public String getLastVideoInfo(Context context, int courseId, int userId) {
        String lastInfo = null;
        // This lookup uses the manager's context; the context parameter is used only for
        // getLectureTitle.
        UploadBean uploadBean = VideoUploadDb.getInstance().getLastBeanByCourse(this.context, courseId, userId);
        if (uploadBean != null) {
            Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);

            // The stored row alone is used when it has a video length and a positive lecture
            // order; chapter 2, lecture 3 gives 第2章第3节 followed by the formatted time.
            if (!TextUtils.isEmpty(uploadBean.getVideoLength()) && uploadBean.getLectureOrder() > 0) {
                // Integer division drops the remainder, so 65500 becomes 65 before formatting.
                String watchedTime = DateUtils.formatSeconds(VideoUtils.getInstance().getPositionFromBean(uploadBean) / 1000);
                lastInfo = "第" + uploadBean.getChapterOrder() + "章第" + uploadBean.getLectureOrder() + "节"
                        + watchedTime;
            } else {
                // Otherwise the lecture table supplies the title, and a missing lecture leaves the
                // result null.
                Video.Lecture lecture = LectureDbManager.getInstance().getLectureById(this.context, uploadBean.getLectureId());
                if (lecture != null) {
                    Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);
                    String watchedTime = DateUtils.formatSeconds(VideoUtils.getInstance().getLecturePosition(lecture, uploadBean) / 1000);
                    lastInfo = LectureDbManager.getInstance().getLectureTitle(context, lecture.getId()) + watchedTime;
                }
            }
        }
        // null when the user has no row for the course or its lecture is not in the local table.
        return lastInfo;
    }


    /**
     * 获取学习记录
     */
    public List<VideoWatchHistory> getWatchHistory(int userId) {
        List<UploadBean> uploadBeens = VideoUploadDb.getInstance().getUserBeans(context, userId);
        // Returns null, not an empty list, when the user has no rows.
        if (uploadBeens != null && uploadBeens.size() > 0) {
            // Size 0 converts every row.
            List<VideoWatchHistory> histories = toWatchHistories(uploadBeens, 0);
            return histories;
        }
        return null;
    }

    public List<UploadBean> getUploadBeans(int userId, int size) {
        // 0 means no limit.
        if (size == 0) {
            return VideoUploadDb.getInstance().getUserBeans(context, userId);
        } else {
            return VideoUploadDb.getInstance().getUserBeansLimited(context, userId, size);
        }
    }


    private List<VideoWatchHistory> toWatchHistories(List<UploadBean> beens, int size) {
        List<VideoWatchHistory> histories = new ArrayList<>();
        // 0 or a count larger than the list means every row; size 5 with 3 rows converts 3.
        if (size == 0 || size > beens.size()) {
            size = beens.size();
        }
        for (int i = 0; i < size; i++) {
            UploadBean uploadBean = beens.get(i);
            android.util.Log.e("UploadManager", "str1:" + uploadBean.getLectureId() + " courseId" + uploadBean.getCourseId());
            Video.Course course = LectureDbManager.getInstance().getCourse(context, -1, uploadBean.getCourseId());//更具courseId获取courseNmame 不用更具userId
            // Rows whose course or lecture is missing locally produce no entry, so the result can
            // be shorter than size.
            if (course != null) {
                android.util.Log.e("UploadManager", "str1:" + course.getTitle() + " courseId" + course.getId());
                VideoWatchHistory watchHistory = new VideoWatchHistory();
                watchHistory.setCoverUrl(course.getImage());
                watchHistory.setTitle(course.getTitle());
                watchHistory.setCourseId(course.getId());
                Video.Lecture lecture = LectureDbManager.getInstance().getLectureById(context, uploadBean.getLectureId());
                Video.Chapters chapters = LectureDbManager.getInstance().getChapterByLectureId(context, uploadBean.getLectureId());
                if (lecture != null) {
                    if (chapters != null) {
                        StringBuilder sb = new StringBuilder();
                        // Chapter 2, lecture 5 named X gives 第2部分/讲座5:X.
                        sb.append("第").append(chapters.getChapterOrder()).append("部分")
                                .append("/讲座").append(lecture.getLectureOrder()).append(":").append(lecture.getLectureName());
                        watchHistory.setChartTitle(sb.toString());
                        watchHistory.setChapterOrder(chapters.getChapterOrder());
                        watchHistory.setChapterName(chapters.getChapterName());
                    }
                    watchHistory.setChapterId(lecture.getChapterId());
                    watchHistory.setLectureId(lecture.getId());
                    watchHistory.setLectureName(lecture.getLectureName());
                    watchHistory.setLectureOrder(lecture.getLectureOrder());

                    int duration = VideoUtils.getInstance().getLecturePosition(lecture, uploadBean);

                    watchHistory.setDuration(duration);

                    // Progress is compared as the string "100"; any other value shows duration /
                    // 1000 formatted by DateUtils.
                    watchHistory.setWatchTime(uploadBean.getProgress().equals("100") ?
                            "已学习完成" : DateUtils.formatSeconds(duration / 1000));

                    histories.add(watchHistory);
                }

            }
        }
        return histories;
    }

    /**
     * 清理数据库
     */
    public void deleteUploadData(int userId) {
        // Removes only the user's rows from the upload table; the "isUpdateUpload" flag and the
        // stored download time are left as they are.
        VideoUploadDb.getInstance().deleteByUser(userId, context);
    }


    /**
     * 取消订阅
     */
    public void cancelTasks() {
        // The upload, download and save streams register with RxBus under "upload", "dowload" and
        // "savedate", and clearing RxBus's subscriptions is how they are stopped.
        RxBus.getInstance().clearSubscriptions();
    }
}
