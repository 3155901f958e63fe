/*
 * Keeps the list of unfinished video downloads, stores each task's state in an xUtils SQLite table
 * and runs the HTTP transfers through xUtils HttpUtils. Each transfer gets a DownloadCallBack that
 * copies the handler's state into its DownloadInfo, saves it on every event and passes the event
 * on to the caller's callback, the two static listeners and the DownloadCallback listener. On some
 * failures the callback switches the task to the other video line: it asks the video service for
 * new URLs, picks one and restarts the task through startDownload. The count and get-by-type
 * methods refill the shared filteredInfos list, and getDownloadInfo and deleteDownloadAt index
 * into it, so one of those must run first.
 */
package com.evdanix.video.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.video.api.VideoServiceProvider;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.callback.DownloadCallback;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.download.rx.RxBus;
import com.evdanix.video.utils.DeviceUtils;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.VideoCommonUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The constructor is package-private, so only code in this package creates instances;
 * progressListener and infoListener are static, so a listener set through any instance gets events
 * from every instance's callbacks.
 */
public class DownloadManager {
    private Context context;
    /**
     * Unfinished tasks: loaded at construction from rows whose state is not SUCCESS, grown by
     * addDownload and shrunk by deleteDownload and removeCompleted.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Scratch list cleared and refilled by countByVideoType and getVideosByType; getVideosByType
     * returns this same object, so a later filter call changes a list the caller may still hold.
     */
    List<DownloadInfo> filteredInfos;
    public DbUtils dbUtils;
    private static DownloadStateListener progressListener;
    /**
     * Static but set through the instance method setInfoListener, so setting it on one instance
     * replaces it for all.
     */
    private static DownloadInfoListener infoListener;
    private DownloadCallback listener;
    /**
     * Request thread pool size given to each new HttpUtils in addDownload and startDownload.
     */
    private int maxThreads;
    private int lineType;
    /**
     * Stays 1 in this class and is sent as the backup line whenever new URLs are requested.
     */
    private int backupLineType;

    /**
     * Receives the task after each callback event, once its state has been saved.
     */
    public interface DownloadInfoListener {
        void onInfoUpdated(DownloadInfo downloadinfo);
    }

    /**
     * Event-only notifications without the task; onProgress gets the total and current values as
     * passed to onLoading.
     */
    public interface DownloadStateListener {
        void onStarted();//开始下载

        void onProgress(long total, long currentLength, boolean isUploading);//进度

        void onSucceeded();//下载成功

        void onCancelled();

        void onFailed();//下载失败
    }

    /**
     * Registers the State converter, reads the line choice, opens the database at schema version 5
     * and loads every row whose state is not SUCCESS.
     */
    DownloadManager(Context context) {
        this.filteredInfos = new ArrayList();
        this.maxThreads = 3;
        this.lineType = 1;
        this.backupLineType = 1;
        // Registered before DbUtils.create so that DownloadInfo's State field is written and read
        // through this converter as an integer.
        ColumnConverterFactory.registerColumnConverter(State.class,
                new StateColumnConverter());
        this.context = context;
        // Replaces the default of 1 set above with the 1 or 2 that getVideoLine returns.
        this.lineType = getVideoLine(this.context);
        this.dbUtils = DbUtils.create(this.context,
                "shejujun_download_xutils.db", 5,
                new DbUtils.DbUpgradeListener() {
                    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                        // version 5 adds the videoType column
                        if (newVersion == 5 && newVersion > oldVersion) {
                            try {
                                db.execNonQuery("ALTER TABLE com_evdanix_video_download_DownloadInfo ADD COLUMN videoType INT;");
                            } catch (DbException e) {
                                Log.e("DownloadManager", "DownloadManager db upgrade e:" + e.toString());
                            }
                        }

                    }
                });

        try {
            // If findAll throws, the exception is dropped and the field stays null, which the
            // check below turns into an empty list.
            this.downloadInfos = this.dbUtils.findAll(Selector.from(DownloadInfo.class).where("state", "!=", State.SUCCESS));
        } catch (DbException e) {
        }

        if (this.downloadInfos == null) {
            this.downloadInfos = new ArrayList();
        }

    }

    /**
     * Type 0 counts as the default kind; this also refills filteredInfos with those tasks.
     */
    public int countVideos() {
        return this.countByVideoType(0);
    }

    /**
     * Example: tasks typed 0, 1, 0 give 2 for type 0, and filtered indices 0 and 1 then refer to
     * the first and third task.
     */
    public int countByVideoType(int videoType) {
        this.filteredInfos.clear();
        Iterator iterator = this.downloadInfos.iterator();

        while (iterator.hasNext()) {
            DownloadInfo info = (DownloadInfo) iterator.next();
            if (info.getVideoType() == videoType) {
                this.filteredInfos.add(info);
            }
        }

        return this.filteredInfos.size();
    }

    /**
     * Returns null instead of throwing when the index is at or past the end of the last filtered
     * list; a negative index still throws.
     */
    public DownloadInfo getDownloadInfo(int index) {
        return this.filteredInfos.size() > 0 && index < this.filteredInfos.size() ? this.filteredInfos.get(index) : null;
    }

    /**
     * Returns 2 when DownloadInfoDao already has this id with a stored state other than "1", -1
     * for an empty URL, and 1 once the transfer has started and the task is saved. A stored state
     * of "1" makes it delete that row first, before the URL check, so an empty URL still removes
     * it. The id must parse as a decimal integer, or Integer.valueOf throws.
     */
    public int addDownload(String id, String videoId, String downloadUrl, String fileName,
                           String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback,
                           String courseName, String studyLength, int skuId, int diccodeId, int courseId, String diccodeName, String picpath, String videoSizeStr, int currentNode, int videoType) throws DbException {
        DownloadInfoDao infoDao = new DownloadInfoDao(this.context);
        if (infoDao.hasVideo(Integer.valueOf(id).intValue())) {
            String status_down = infoDao.getDownloadState(Integer.valueOf(id).intValue());
            if (!status_down.equals("1")) {
                return 2;
            }

            infoDao.deleteByDuiaId(Integer.valueOf(id).intValue());
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            Log.e("DownloadManager", "addNewDownload 下载url为空");
            return -1;
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setId(Long.valueOf(id));
            downloadInfo.setDownloadUrl(downloadUrl);
            downloadInfo.setVideoId(videoId);
            downloadInfo.setAutoRename(autoRename);
            downloadInfo.setAutoResume(autoResume);
            downloadInfo.setFileName(fileName);
            downloadInfo.setFileSavePath(target);
            downloadInfo.setSkuId(skuId);
            downloadInfo.setDiccodeId(diccodeId);
            downloadInfo.setDiccodeName(diccodeName);
            downloadInfo.setPicpath(picpath);
            downloadInfo.setCourseId(courseId);
            downloadInfo.setVideoSize(videoSizeStr);
            downloadInfo.setCurrentNode(currentNode);
            downloadInfo.setVideoType(videoType);
            HttpUtils http = new HttpUtils();
            http.configRequestThreadPoolSize(this.maxThreads);
            // The transfer starts here; its callback is a DownloadCallBack that wraps the caller's
            // callback and updates this same downloadInfo.
            HttpHandler<File> handler = http.download(downloadUrl, target, autoResume, autoRename, new DownloadManager.DownloadCallBack(downloadInfo, callback));
            downloadInfo.setHandler(handler);
            // The saved row starts with whatever state the new handler reports.
            downloadInfo.setState(handler.getState());
            this.downloadInfos.add(downloadInfo);
            // The task was added to downloadInfos first, so if this save throws, the caller gets
            // the DbException while the task stays in the list with its transfer running.
            this.dbUtils.saveBindingId(downloadInfo);
            return 1;
        }
    }

    /**
     * Starts a new transfer for an existing task, replaces its handler and saves it; the task is
     * not added to downloadInfos here. URL, save path, resume and rename flags all come from the
     * task.
     */
    public void startDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(this.maxThreads);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(),
                downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(),
                downloadInfo.isAutoRename(), new DownloadManager.DownloadCallBack(downloadInfo, callback));
        downloadInfo.setHandler(handler);
        Log.e("DownloadManager", " State2:" + handler.getState());
        downloadInfo.setState(handler.getState());
        this.dbUtils.saveOrUpdate(downloadInfo);
    }

    public long countWaiting() {
        long count = 0L;

        try {
            // Counts rows in the database, not the in-memory list; a query failure yields 0.
            count = this.dbUtils.count(Selector.from(DownloadInfo.class).where("state", "==", State.WAITING));
        } catch (DbException e) {
        }

        return count;
    }

    public long countStarted() {
        long count = 0L;

        try {
            // Same as countWaiting but for STARTED rows.
            count = this.dbUtils.count(Selector.from(DownloadInfo.class).where("state", "==", State.STARTED));
        } catch (DbException e) {
        }

        return count;
    }

    public void resumeDownloads() {
        // only on wifi, or on mobile data when caching over 2G/3G/4G is allowed
        if (VideoCommonUtils.isNetworkAvailable(this.context) && (VideoCommonUtils.isWifi(this.context) || PreferenceUtils.getBoolean(this.context, "is_start_234cache", false))) {

            try {
                // Pausing first cancels running handlers before restartDownloads gives each task a
                // new one; if pausing throws, the trace is printed and the restart still runs.
                this.pauseAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

            this.restartDownloads();
        }

    }

    /**
     * The index refers to filteredInfos, so it only makes sense with the filter from the latest
     * count or get-by-type call.
     */
    public void deleteDownloadAt(int index) throws DbException {
        DownloadInfo downloadInfo = this.filteredInfos.get(index);
        this.deleteDownload(downloadInfo);
    }

    /**
     * Cancels a live request, drops the task from memory and the database, then deletes the file
     * at its save path.
     */
    public void deleteDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }

        this.downloadInfos.remove(downloadInfo);
        this.dbUtils.delete(downloadInfo);
        FileUtils.deleteFile(downloadInfo.getFileSavePath());
    }

    /**
     * A live handler is cancelled and the state is left as the handler reports; without one the
     * state is set to CANCELLED directly. switchNode 1 is set in both cases, so a later onFailure
     * for this task skips the line switch.
     */
    public void pauseDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(State.CANCELLED);
        }

        downloadInfo.setSwitchNode(1);
        this.dbUtils.saveOrUpdate(downloadInfo);
    }

    /**
     * Applies pauseDownload's steps to every task except videoType 1, which keeps running; all
     * tasks, skipped ones included, are then saved in one call.
     */
    public void pauseAll() throws DbException {
        for (DownloadInfo downloadInfo : this.downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (downloadInfo.getVideoType() != 1) {
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                } else {
                    downloadInfo.setState(State.CANCELLED);
                }

                downloadInfo.setSwitchNode(1);
            }
        }

        this.dbUtils.saveOrUpdateAll(this.downloadInfos);
    }

    /**
     * Unlike pauseAll, state becomes CANCELLED even after a handler is cancelled, and only tasks
     * of the given type change.
     */
    public void pauseByVideoType(int videoType) throws DbException {
        for (int i = 0; i < this.downloadInfos.size(); i++) {
            DownloadInfo downloadInfo = this.downloadInfos.get(i);
            if (downloadInfo.getVideoType() == videoType) {
                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }

                downloadInfo.setState(State.CANCELLED);
                downloadInfo.setSwitchNode(1);
            }
        }

        this.dbUtils.saveOrUpdateAll(this.downloadInfos);
    }

    /**
     * Cancels every task whatever its type and sets switchNode 2; a later onFailure then reaches
     * retryOrFail, which acts only on 0, so neither a line switch nor a failure report follows.
     */
    public void stopAll() throws DbException {
        for (DownloadInfo downloadInfo : this.downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
            downloadInfo.setState(State.CANCELLED);
            downloadInfo.setSwitchNode(2);
        }

        this.dbUtils.saveOrUpdateAll(this.downloadInfos);
    }

    /**
     * Removes SUCCESS tasks from the in-memory list and marks each one "true" in DownloadInfoDao
     * by its videoId, which must parse as an integer; their DownloadInfo rows stay. Returns the
     * live downloadInfos list, not a copy.
     */
    public List<DownloadInfo> removeCompleted() {
        Iterator it = this.downloadInfos.iterator();

        while (true) {
            DownloadInfo downloadInfo;
            while (it.hasNext()) {
                downloadInfo = (DownloadInfo) it.next();
                if (downloadInfo.getState() == State.SUCCESS) {
                    it.remove();
                    DownloadInfoDao infoDao = new DownloadInfoDao(this.context);
                    infoDao.updateStatus(Integer.valueOf(downloadInfo.getVideoId()).intValue(), "true");
                }
            }

            return this.downloadInfos;
        }
    }

    public void restartDownloads() {
        if (VideoCommonUtils.isNetworkAvailable(this.context)) {
            try {
                // Finished tasks are dropped first, so only unfinished ones are restarted.
                List<DownloadInfo> infos = this.removeCompleted();
                Iterator iterator = infos.iterator();

                while (iterator.hasNext()) {
                    DownloadInfo info = (DownloadInfo) iterator.next();
                    // videoType 1 tasks are skipped here, matching pauseAll.
                    if (info.getVideoType() != 1) {
                        RequestCallBack<File> callback = new RequestCallBack() {
                            public void onSuccess(ResponseInfo responseInfo) {
                            }

                            public void onFailure(HttpException error, String msg) {
                            }
                        };
                        // userCallbackOf unwraps the caller's callback from the old handler so
                        // startDownload wraps it only once; a task that never had a handler, such
                        // as one loaded from the database, gets the empty callback above.
                        if (info.getHandler() != null) {
                            callback = userCallbackOf(info.getHandler().getRequestCallBack());
                        }

                        // startDownload then overwrites this with the new handler's state.
                        info.setState(State.WAITING);
                        this.startDownload(info, callback);
                    }
                }
            } catch (DbException e) {
            }
        }

    }

    /**
     * Copies each handler's current state into its task and saves all of them; tasks without a
     * handler keep the state they already had.
     */
    public void refreshStates() throws DbException {
        for (DownloadInfo downloadInfo : this.downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
                Log.e("DownloadManager", "状态:" + downloadInfo.getState().toString());
            }
        }

        this.dbUtils.saveOrUpdateAll(this.downloadInfos);
    }

    /**
     * Both notify methods just forward to the given listener; onSuccess and handleFailure call
     * them with the instance listener when one is set.
     */
    public void notifyVideoChanged(DownloadCallback listener, String videoId) {
        listener.onDownloadSuccess(videoId);
    }

    public void notifyInfoChanged(DownloadCallback listener, DownloadInfo downloadInfo) {
        listener.onDownloadFailure(downloadInfo);
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Static, so every task's callback across all instances reports progress to this one listener.
     */
    public static void setProgressListener(DownloadStateListener progressListener) {
        DownloadManager.progressListener = progressListener;
    }

    public void setInfoListener(DownloadInfoListener infoListener) {
        DownloadManager.infoListener = infoListener;
    }

    public List<DownloadInfo> getDefaultVideos() {
        return this.getVideosByType(0);
    }

    /**
     * Returns filteredInfos itself, refilled with tasks of the given type; the next count or
     * get-by-type call clears and refills it.
     */
    public List<DownloadInfo> getVideosByType(int videoType) {
        this.filteredInfos.clear();
        Iterator iterator = this.downloadInfos.iterator();

        while (iterator.hasNext()) {
            DownloadInfo info = (DownloadInfo) iterator.next();
            if (info.getVideoType() == videoType) {
                this.filteredInfos.add(info);
            }
        }

        return this.filteredInfos;
    }

    /**
     * Writes State as its integer value into an INTEGER column and reads it back from that
     * integer.
     */
    private class StateColumnConverter implements ColumnConverter {
        private StateColumnConverter() {
        }

        public Object fieldValue2ColumnValue(Object object) {
            State state = (State) object;
            return this.toColumnValue(state);
        }

        public Object getFieldValue(Cursor cursor, int index) {
            return this.readState(cursor, index);
        }

        public Object getFieldValue(String fieldStringValue) {
            return this.parseState(fieldStringValue);
        }

        /**
         * Reverses toColumnValue by turning the stored integer back into a State.
         */
        public State readState(Cursor cursor, int index) {
            return State.valueOf(cursor.getInt(index));
        }

        /**
         * A null string stays null; anything else goes through State.valueOf(String).
         */
        public State parseState(String savedValue) {
            return savedValue == null ? null : State.valueOf(savedValue);
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }

        public Object toColumnValue(State state) {
            return Integer.valueOf(state.value());
        }
    }

    /**
     * The caller's own callback behind a task's handler callback, which startDownload wraps in a
     * DownloadCallBack; a restart passes this one so that it is not wrapped twice.
     */
    public static RequestCallBack<File> userCallbackOf(RequestCallBack<File> callback) {
        // Any other callback, null included, is returned unchanged, since instanceof is false for
        // null.
        return callback instanceof DownloadCallBack ? ((DownloadCallBack) callback).userCallback : callback;
    }

    /**
     * Tied to one DownloadInfo; each event copies the handler's state into it and saves it before
     * notifying the user callback, then progressListener, then infoListener, so listeners see the
     * saved state.
     */
    public class DownloadCallBack extends RequestCallBack<File> {
        private RequestCallBack<File> userCallback;
        private DownloadInfo downloadInfo;

        public void setUserCallback(RequestCallBack<File> userCallback) {
            this.userCallback = userCallback;
        }

        /**
         * Private, so only code in DownloadManager creates these wrappers.
         */
        private DownloadCallBack(DownloadInfo downloadInfo, RequestCallBack<File> userCallback) {
            this.userCallback = userCallback;
            this.downloadInfo = downloadInfo;
        }

        /**
         * Tags go to the wrapped callback; without one the tag reads as null and setUserTag does
         * nothing.
         */
        public Object getUserTag() {
            return this.userCallback == null ? null : this.userCallback.getUserTag();
        }

        public void setUserTag(Object userTag) {
            if (this.userCallback != null) {
                this.userCallback.setUserTag(userTag);
            }

        }

        /**
         * A null handler leaves the task's state unchanged before it is saved and passed on.
         */
        public void onStart() {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            this.handleStart(handler);
        }

        private void handleStart(HttpHandler<File> handler) {
            if (handler != null) {
                this.downloadInfo.setState(handler.getState());
            }

            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }

            if (this.userCallback != null) {
                this.userCallback.onStart();
            }

            if (DownloadManager.progressListener != null) {
                DownloadManager.progressListener.onStarted();
            }

            if (DownloadManager.infoListener != null) {
                DownloadManager.infoListener.onInfoUpdated(this.downloadInfo);
            }

        }

        public void onCancelled() {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null) {
                this.downloadInfo.setState(handler.getState());
            }

            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }

            if (this.userCallback != null) {
                this.userCallback.onCancelled();
            }

            if (DownloadManager.progressListener != null) {
                DownloadManager.progressListener.onCancelled();
            }

            if (DownloadManager.infoListener != null) {
                DownloadManager.infoListener.onInfoUpdated(this.downloadInfo);
            }

        }

        /**
         * Saves on every progress event; for example total 1000 and current 250 store fileLength
         * 1000 and progress 250.
         */
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null) {
                this.downloadInfo.setState(handler.getState());
            }

            this.downloadInfo.setFileLength(total);
            this.downloadInfo.setProgress(current);

            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }

            if (this.userCallback != null) {
                this.userCallback.onLoading(total, current, isUploading);
            }

            if (DownloadManager.progressListener != null) {
                DownloadManager.progressListener.onProgress(total, current, isUploading);
            }

            if (DownloadManager.infoListener != null) {
                DownloadManager.infoListener.onInfoUpdated(this.downloadInfo);
            }

        }

        /**
         * After saving the final state it records the course once in CourseDao, removes finished
         * tasks, notifies in order and broadcasts the success action.
         */
        public void onSuccess(ResponseInfo<File> responseInfo) {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null) {
                this.downloadInfo.setState(handler.getState());
            }
            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            CourseDao courseDao = new CourseDao(DownloadManager.this.context);
            DownLoadCourse course = new DownLoadCourse();
            course.setPicpath(this.downloadInfo.getPicpath());
            course.setDiccodeName(this.downloadInfo.getDiccodeName());
            course.setDiccodeId(this.downloadInfo.getDiccodeId());
            course.setSkuId(this.downloadInfo.getSkuId());
            course.setCourseId(this.downloadInfo.getCourseId());
            // Example: diccodeId 7 checks existsByDiccodeId(7); diccodeId 0 checks
            // existsByCourseId instead, and the course is inserted only when no match exists.
            if (this.downloadInfo.getDiccodeId() > 0) {
                if (!courseDao.existsByDiccodeId(this.downloadInfo.getDiccodeId())) {
                    courseDao.insert(course);
                }
            } else if (!courseDao.existsByCourseId(this.downloadInfo.getCourseId())) {
                courseDao.insert(course);
            }

            // This task leaves downloadInfos only if the handler state saved above was SUCCESS.
            DownloadManager.this.removeCompleted();
            if (this.userCallback != null) {
                this.userCallback.onSuccess(responseInfo);
            }

            // No toast for videoType 1, the type that pauseAll and restartDownloads leave alone.
            if (this.downloadInfo.getVideoType() != 1) {
                ToastUtils.show(DownloadManager.this.context, this.downloadInfo.getFileName() + ",下载完成", Toast.LENGTH_SHORT);
            }

            Log.e("DownloadManager", "fileName:" + this.downloadInfo.getFileName()
                    + " videoId:" + this.downloadInfo.getVideoId()
                    + " videoLength:" + this.downloadInfo.getFileLength()
                    + " downloadUrl:" + this.downloadInfo.getDownloadUrl());
            if (DownloadManager.this.listener != null) {
                DownloadManager.this.notifyVideoChanged(DownloadManager.this.listener, this.downloadInfo.getVideoId());
            }

            if (DownloadManager.progressListener != null) {
                DownloadManager.progressListener.onSucceeded();
            }

            if (DownloadManager.infoListener != null) {
                DownloadManager.infoListener.onInfoUpdated(this.downloadInfo);
            }
            Intent intent = new Intent();
            // The action is the package name plus a constant, so receivers must register for this
            // app's own action string.
            intent.setAction(DownloadManager.this.context.getPackageName() + VideoConstants.downloadSuccessAction);
            DownloadManager.this.context.sendBroadcast(intent);
        }

        /**
         * Records an analytics event with course, video, sku and line, then either hands off to
         * retryOrFail or reports the failure directly with a background diagnostic event.
         */
        public void onFailure(final HttpException error, final String msg) {
            Map map = new HashMap();
            map.put("courseId", String.valueOf(this.downloadInfo.getCourseId()));
            map.put("videoId", String.valueOf(this.downloadInfo.getVideoId()));
            map.put("skuId", String.valueOf(this.downloadInfo.getSkuId()));
            map.put("line", String.valueOf(this.downloadInfo.getCurrentNode()));
            MobclickAgent.onEvent(DownloadManager.this.context, "video_down_failure", map);
            // try the other line unless the file could not be written or the line was already switched
            if (!error.toString().contains("com.lidroid.xutils.exception.HttpException: java.io.FileNotFoundException:")&&(this.downloadInfo == null || this.downloadInfo.isSwitchNode() != 1)) {
                Log.e("DownloadManager", " HttpException:" + error.toString());
                this.retryOrFail(error, msg);
            } else {
                // handleFailure below runs at once without waiting for this thread.
                new Thread() {
                    public void run() {
                        super.run();

                        boolean ioerror;
                        try {
                            // An IOException from checkFile is reported as false.
                            ioerror = FileUtils.checkFile(downloadInfo.getFileSavePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ioerror = false;
                        }

                        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        // With no active network the type is reported as an empty string.
                        String networkType = activeNetInfo != null ? activeNetInfo.getTypeName() : "";
                        MobclickAgent.onEvent(DownloadManager.this.context, "letvcdndownloaderror", downloadInfo.getFileName() + " " + downloadInfo.getDownloadUrl() + " " + DeviceUtils.getDeviceInfo() + " " + error.getExceptionCode() + " " + Build.VERSION.SDK + " " + Build.MANUFACTURER + Build.MODEL + " " + downloadInfo.getFileSavePath() + " " + ioerror + " " + networkType);

                    }
                }.start();
                this.handleFailure(error, msg);
                if (error.toString().contains("com.lidroid.xutils.exception.HttpException: java.io.FileNotFoundException:")){
                    // Set after handleFailure has already saved the row, so switchNode 2 lives
                    // only in memory until the next save of this task.
                    this.downloadInfo.setSwitchNode(2);
                }
            }
        }

        /**
         * Saves the handler's state, notifies the user callback and the DownloadCallback listener,
         * stores the error text under the failureMsg preference, then notifies the static
         * listeners and broadcasts the failure action; the URL request path uses it too when no
         * new URL is obtained.
         */
        private void handleFailure(HttpException error, String msg) {
            HttpHandler<File> handler = this.downloadInfo.getHandler();
            if (handler != null) {
                this.downloadInfo.setState(handler.getState());
            }

            try {
                DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
            } catch (DbException e) {
                Log.e("DownloadManager", " DbException:" + e.toString());
            }

            if (this.userCallback != null) {
                this.userCallback.onFailure(error, msg);
            }

            if (DownloadManager.this.listener != null) {
                DownloadManager.this.notifyInfoChanged(DownloadManager.this.listener, this.downloadInfo);
            }

            PreferenceUtils.putString(DownloadManager.this.context, "failureMsg", error.toString());
            Log.e("DownloadManager", "onfailure:" + error.toString() + " msg:" + msg
                    + " videoId:" + this.downloadInfo.getVideoId()
                    + " fileName:" + this.downloadInfo.getFileName()
                    + " downloadProgress:" + this.downloadInfo.getProgress()
                    + " videoLength:" + this.downloadInfo.getFileLength()
                    + " downloadUrl:" + this.downloadInfo.getDownloadUrl() + " filePath:" + this.downloadInfo.getFileSavePath());
            if (DownloadManager.progressListener != null) {
                DownloadManager.progressListener.onFailed();
            }

            if (DownloadManager.infoListener != null) {
                DownloadManager.infoListener.onInfoUpdated(this.downloadInfo);
            }
            Intent intent = new Intent();
            intent.setAction(DownloadManager.this.context.getPackageName() + VideoConstants.downloadFailureAction);
            DownloadManager.this.context.sendBroadcast(intent);
        }

        /**
         * Acts only when switchNode is 0. If the save path holds a file with bytes, the failure is
         * reported and no switch happens; otherwise switchNode becomes 1 and is saved, so the task
         * switches line at most once, and URLs for the other line are requested.
         */
        private void retryOrFail(HttpException error, String msg) {
            try {
                int backuptype = 1;
                Log.e("NewDownloadActivity", "downloadNode retry" + this.downloadInfo.getId() + "currentNode:" + this.downloadInfo.getCurrentNode() + "iswitchNode:" + this.downloadInfo.isSwitchNode());
                if (this.downloadInfo != null && this.downloadInfo.isSwitchNode() == 0) {
                    File file = new File(this.downloadInfo.getFileSavePath());
                    long fileLength = file.isFile() && file.exists() ? file.length() : 0L;

                    // nothing downloaded yet: switch to the other line and fetch a new url
                    if (fileLength <= 0L) {
                        this.downloadInfo.setSwitchNode(1);

                        try {
                            DownloadManager.this.dbUtils.saveOrUpdate(this.downloadInfo);
                        } catch (DbException e) {
                            LogUtils.e(e.getMessage(), e);
                        }
                    } else {
                        this.handleFailure(error, msg);
                        return;
                    }

                    PreferenceUtils.putBoolean(DownloadManager.this.context, "isShowFeedBack", true);
                    this.requestVideoUrl(this.downloadInfo, this.downloadInfo.getCourseId(), Integer.parseInt(this.downloadInfo.getVideoId()), DownloadManager.this.lineType == 1 ? 2 : backuptype, DownloadManager.this.backupLineType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The request runs on the io scheduler and its reply is handled on the Android main
         * thread; the disposable is kept in RxBus under a fixed key. A request error, state -1 or
         * 1, or state 0 with no entries goes to handleFailure; state 0 with entries restarts the
         * task, and any other state does nothing.
         */
        private void requestVideoUrl(final DownloadInfo info, int courseId, int videoId, final int mainLine, int backUpLine) {
            Observable<BaseModel<List<VideoUrlBean>>> observable = VideoServiceProvider.getKetangVideoService(DownloadManager.this.context).getVideoUrls(courseId, videoId, mainLine, backUpLine);

            Observer<BaseModel<List<VideoUrlBean>>> observer = new Observer<BaseModel<List<VideoUrlBean>>>() {
                public void onSubscribe(@NonNull Disposable d) {
                    RxBus.getInstance().addSubscription("dmdownloadVideoUrl", d);
                }

                public void onNext(BaseModel<List<VideoUrlBean>> videoUrl) {
                    handleModel(videoUrl);
                }

                public void onError(Throwable e) {
                    Log.e("newvideopath", e.toString());
                    DownloadCallBack.this.handleFailure(new HttpException(e), e.toString());
                }

                public void onComplete() {
                }

                public void handleModel(BaseModel<List<VideoUrlBean>> model) {
                    switch (model.getState()) {
                        case -1:
                        case 1:
                            DownloadCallBack.this.handleFailure(new HttpException(model.getStateInfo()), model.getStateInfo());
                            break;
                        case 0:
                            if (model.getResInfo() != null && model.getResInfo().size() > 0) {
                                // ascending by definition; the second entry is preferred when it has a url
                                Comparator<VideoUrlBean> comparator = new Comparator<VideoUrlBean>() {
                                    public int compare(VideoUrlBean hd1, VideoUrlBean hd2) {
                                        return hd1.getVideoDefinition() < hd2.getVideoDefinition() ? -1 : (hd1.getVideoDefinition() == hd2.getVideoDefinition() ? 0 : (hd1.getVideoDefinition() > hd2.getVideoDefinition() ? 1 : 0));
                                    }
                                };
                                Collections.sort(model.getResInfo(), comparator);
                                // Example: definitions 3, 1, 2 sort to 1, 2, 3 and the entry with
                                // definition 2 is used if its URL is not empty; a single entry, or
                                // an empty second URL, falls back to the first.
                                String newvideopath = model.getResInfo().size() > 1 && model.getResInfo().get(1) != null && !TextUtils.isEmpty((model.getResInfo().get(1)).getVideoUrl()) ? model.getResInfo().get(1).getVideoUrl() : model.getResInfo().get(0).getVideoUrl();
                                // mainLine becomes the task's currentNode, so later failure events
                                // report the line actually used.
                                DownloadCallBack.this.restartWithUrl(newvideopath, info, mainLine);
                            } else {
                                DownloadCallBack.this.handleFailure(new HttpException(model.getStateInfo()), model.getStateInfo());
                            }
                            break;
                        default:
                            break;
                    }

                }
            };
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        }

        /**
         * Stores the new URL and line, then restarts through startDownload with the caller's
         * callback unwrapped from the old handler so the new DownloadCallBack wraps it once.
         * switchNode stays 1 from retryOrFail, so another failure of this task goes straight to
         * handleFailure.
         */
        private void restartWithUrl(String downloadUrl, DownloadInfo downloadInfo, int currentNode) {
            downloadInfo.setDownloadUrl(downloadUrl);
            downloadInfo.setCurrentNode(currentNode);

            try {
                RequestCallBack<File> callback = userCallbackOf(downloadInfo.getHandler().getRequestCallBack());
                Log.e("DownloadManager", " State1:" + downloadInfo.getState());
                // startDownload replaces this with the new handler's state right after.
                downloadInfo.setState(State.WAITING);
                DownloadManager.this.startDownload(downloadInfo, callback);
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Log.e("DownloadManager", " downloadVideo downloadUrl:" + downloadUrl + " currentNode:" + currentNode + " videoId:" + downloadInfo.getId());
                }
            } catch (Exception e) {
                Log.e("NewDownloadActivity", " downloadVideo:" + e.toString());
            }

        }
    }

    // line 2 unless the online config is empty or says line 1
    public int getVideoLine(Context context) {
        // isEmpty is called on the result directly, so getConfig has to return a non-null string
        // for this key.
        String videoLine = OnlineConfigManager.getInstance().getConfig(context, "videoLine");
        return !videoLine.isEmpty() && !videoLine.equals("1") ? 2 : 1;
    }
}
