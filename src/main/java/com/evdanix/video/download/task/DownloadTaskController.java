/*
 * Implements DownloadTaskApi on top of the download service, the course and download-info DAOs,
 * and DownloadController. The constructor reads the online config value "datares" to choose a node
 * mode. refresh must then populate the service and DAO fields that every other method uses.
 * startDownload toggles a task: running tasks are paused, and failed or cancelled ones are
 * restarted, with a node switch or save-path recalculation on failure. Course listings combine DAO
 * counts and sizes with folder sizes read from disk.
 */
package com.evdanix.video.download.task;

import android.content.Context;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.download.task.model.DownloadCourseItem;
import com.evdanix.video.utils.VideoCommonUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.StorageUtils;
import com.evdanix.video.utils.VideoPathUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskController implements DownloadTaskApi {


    private boolean networkConnected = false;

    private CourseDao downloadDao;

    private DownloadInfoDao downloadInfoDao;

    private LectureDbManager lectureDbManager;

    private UserVideoInfo userVideoInfo;

    private com.evdanix.video.download.DownloadManager downloadService;

    /**
     * Mode 1 when "datares" is empty or "1", mode 2 for any other value. For example, "3" gives 2.
     * The mode is handed to DownloadController.onNodeSwitch when a failed task is retried.
     */
    private int switchNodeMode = 0;

    private Context context;

    public DownloadTaskController(Context context) {
        this.context = context;
        networkConnected = VideoCommonUtils.isConnected(context);
        //视频下载节点切换
        String node = OnlineConfigManager.getInstance().getConfig(context, "datares");
        if (node.isEmpty()) {
            switchNodeMode = 1;
        } else {
            if (node.equals("1")) {
                switchNodeMode = 1;
            } else {
                switchNodeMode = 2;
            }
        }
    }

    @Override
    public void refresh() {
        downloadService = DownloadService.getDownloadManager(context);
        downloadDao = new CourseDao(context);
        downloadInfoDao = new DownloadInfoDao(context);
        lectureDbManager = LectureDbManager.getInstance();
        userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
    }

    @Override
    public void setStateListener(DownloadController.DownloadStateListener stateListener) {
        // Always inspects video type 0, whatever screen the listener belongs to.
        findDownloadInfo(stateListener, 0);
    }

    @Override
    public void deleteTasks(List<DownloadInfo> downInfos) {
        // An explicit iterator lets entries be removed from the caller's list while looping. If
        // the database delete throws DbException, the entry stays in the list and its download is
        // not deleted.
        for (Iterator<DownloadInfo> iterator = downInfos.iterator(); iterator.hasNext(); ) {
            DownloadInfo info = iterator.next();
            try {
                // The video id is a string. A non-numeric id throws NumberFormatException, which
                // DbException's catch does not cover.
                downloadInfoDao.deleteByDuiaId(Integer.valueOf(info.getVideoId()));
                iterator.remove();
                downloadService.deleteDownload(info);
            } catch (DbException e) {
            }
        }
    }

    @Override
    public void startDownload(DownloadInfo info, DownloadController.DownloadUrlListener downloadUrlCallback) {
        // Registers the URL listener with the DownloadController singleton, which onNodeSwitch
        // uses below.
        DownloadController downloadController = DownloadController.getInstance(context, downloadService, downloadUrlCallback);
        HttpHandler.State state = info.getState();
        // Only the listed states act. Any other state, such as a finished task, does nothing and
        // does not call onFinished.
        switch (state) {
            case LOADING:
            case STARTED:
            case WAITING:
                try {
                    downloadService.pauseDownload(info);
                } catch (DbException e) {
                    Log.e("NewDownloadActivity", "initOpration downloadVideo Loading" + e.getMessage(), e);
                }
                // onFinished runs even when pausing threw DbException.
                if (downloadUrlCallback != null)
                    downloadUrlCallback.onFinished();
                break;

            case CANCELLED:
            case FAILURE:
                // Without a network, the listener receives the no-network message through
                // onUrlReady. The break skips the onFinished call at the end of this case.
                if (!VideoCommonUtils.isNetworkAvailable(context)) {
                    if (downloadUrlCallback != null) {
                        downloadUrlCallback.onUrlReady(context.getString(R.string.ssx_no_net));
                    }
                    break;
                } else {
                    try {
                        if (info.getState() == HttpHandler.State.FAILURE) {
                            // 重新切换节点，继续下载
                            Log.e("DownloadManager", " new download activity :" + info.isSwitchNode());
                            // A switch-node value of 2 resets the value to 0 and restarts directly
                            // with a recomputed save path. Any other value goes through
                            // onNodeSwitch with the configured mode. A CANCELLED task skips both
                            // paths and restarts with switch node 1.
                            if (info.isSwitchNode() == 2) {
                                info.setSwitchNode(0);
                                info.setState(HttpHandler.State.WAITING);
                                Video.Lecture lecture = LectureDbManager.getInstance().getLectureById(context,
                                        Integer.parseInt(info.getVideoId()));
                                int row = 0;
                                // When not connected, the path comes from getSaveDir and is saved
                                // with flag false, but only if storage is available. Otherwise the
                                // old path is kept.
                                if (!VideoCommonUtils.isConnected(context)) {
                                    if (StorageUtils.isStorageAvailable(context)) {
                                        String savePath = VideoPathUtils.getSaveDir(context, lecture)
                                                + "/" + lecture.getId() + ".mp4";
                                        info.setFileSavePath(savePath);
                                        row = downloadInfoDao.updateSavePath(
                                                lecture.getId(), savePath, false);
                                        Log.e("DownloadManager", " new download activity row :" + row);

                                    }
                                } else {
                                    // When connected, the path is rebuilt with getSaveDirByMode
                                    // and saved with flag true. It is left unchanged only when it
                                    // already equals the new path and that file exists. For
                                    // example, a matching path whose file was deleted is still
                                    // rewritten.
                                    String savePath = VideoPathUtils.getSaveDirByMode(context, lecture, true)
                                            + "/" + lecture.getId() + ".mp4";
                                    File oldFile = new File(info.getFileSavePath());
                                    if (!(info.getFileSavePath().equals(savePath)
                                            && oldFile.exists())) {
                                        info.setFileSavePath(savePath);
                                        row = downloadInfoDao.updateSavePath(
                                                lecture.getId(), savePath, true);
                                        Log.e("DownloadManager", " new download activity row :" + row);
                                    }
                                }

                                // 释放 播放完成反馈界面
                                PreferenceUtils.putBoolean(context, "isShowFeedBack", false);
                                // Starts from a default callback and swaps in the user callback
                                // attached to the existing handler, if there is one. This keeps
                                // any listener already attached to the task.
                                RequestCallBack<File> requestCallback = new DownloadController.DownloadRequestCallback(); // 默认回调
                                if (info.getHandler() != null) {
                                    requestCallback = com.evdanix.video.download.DownloadManager.userCallbackOf(info.getHandler().getRequestCallBack());
                                }
                                downloadService.startDownload(info, requestCallback);
                            } else {
                                // 节点切换
                                Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
                                info.setState(HttpHandler.State.WAITING);
                                downloadController.onNodeSwitch(info, switchNodeMode);
                            }
                        } else {

                            info.setState(HttpHandler.State.WAITING);
                            info.setSwitchNode(1);
                            // 释放 播放完成反馈界面
                            PreferenceUtils.putBoolean(context, "isShowFeedBack", false);
                            RequestCallBack<File> requestCallback = new DownloadController.DownloadRequestCallback(); // 默认回调
                            if (info.getHandler() != null) {
                                requestCallback = com.evdanix.video.download.DownloadManager.userCallbackOf(info.getHandler().getRequestCallBack());
                            }
                            downloadService.startDownload(info, requestCallback);
                        }
                    } catch (Exception e) {
                        Log.e("NewDownloadActivity", "downloadVideo FAILURE " + e.getMessage(), e);
                    }
                }

                if (downloadUrlCallback != null)
                    downloadUrlCallback.onFinished();
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteCourses(List<DownloadCourseItem> courseList) {
        for (DownloadCourseItem item : courseList) {
            // A null course stands for the download queue itself, so every queued task's row and
            // download are deleted. A DbException for one index is printed and the loop moves on.
            if (item.getCourse() != null) {
                // 查找课程里勾选的视频，删除其本地下载文件
                if (item.getCourse().getDiccodeId() > 0) {
                    DownloadFileCleaner.deleteByDicId(context, downloadInfoDao, downloadDao, item.getCourse().getDiccodeId(), item.getCourse().getCourseId());
                } else {
                    DownloadFileCleaner.deleteByCourseId(context, downloadInfoDao, downloadDao, item.getCourse().getCourseId());
                }
            } else {
                // 删除下载队列中的全部任务
                for (int i = 0, count = downloadService.countVideos(); i < count; i++) {
                    try {
                        downloadInfoDao.deleteByDuiaId(Integer.valueOf(downloadService.getDownloadInfo(i).getVideoId()));
                        downloadService.deleteDownloadAt(i);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addVideo(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, VideoDownloadAdder.AddResultListener listener) {
        // A new adder is built for every call, so no state carries over between added videos.
        VideoDownloadAdder videoDownloadAdder = new VideoDownloadAdder(context, lectureDbManager, userVideoInfo, downloadInfoDao, downloadService, listener);
        videoDownloadAdder.setParams(courseId, videoId, videoType, diccodeName);
        videoDownloadAdder.addDownload(isSavedSD);
    }

    /**
     * Reports one task of the given type to the listener, or null when the type has none. The
     * reported task's handler callback is then redirected to a default DownloadRequestCallback and
     * tagged with the listener.
     */
    public void findDownloadInfo(DownloadController.DownloadStateListener stateListener, int videoType) {
        int count = downloadService.countByVideoType(videoType);
        if (count > 0) {
            DownloadInfo downloadInfo = null;
            // 取最后一个正在下载的任务
            for (DownloadInfo info : downloadService.getVideosByType(videoType)) {
                if (info.getState() == HttpHandler.State.LOADING) {
                    downloadInfo = info;
                }
            }
            if (downloadInfo == null) {
                // The fallback is the service's task at index 0, which is not filtered by video
                // type.
                downloadInfo = downloadService.getDownloadInfo(0);
            }

            if (stateListener != null) {
                stateListener.onStateChanged(downloadInfo);
            }
            if (downloadInfo != null) {
                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null) {
                    RequestCallBack<File> callBack = handler.getRequestCallBack();
                    if (callBack instanceof com.evdanix.video.download.DownloadManager.DownloadCallBack) {
                        ((com.evdanix.video.download.DownloadManager.DownloadCallBack) callBack)
                                .setUserCallback(new DownloadController.DownloadRequestCallback());
                    }
                    // A weak reference, so the running download does not keep the listener alive
                    // after its screen is gone.
                    callBack.setUserTag(new WeakReference<>(stateListener));
                }
            }
        } else {
            if (stateListener != null) {
                stateListener.onStateChanged(null);
            }
        }
    }

    @Override
    public List<DownloadInfo> getTasks(int videoType) {
        return downloadService.getVideosByType(videoType);
    }

    @Override
    public void pauseTasks(int videoType) {
        try {
            // A DbException while pausing is ignored, and no listener is told.
            downloadService.pauseByVideoType(videoType);
        } catch (DbException e) {
        }
    }

    @Override
    public void resumeTasks(DownloadController.DownloadUrlListener downloadUrlCallback, int videoType) {
        List<DownloadInfo> unfinished = downloadService.removeCompleted();
        for (DownloadInfo info : unfinished) {
            if (info.getVideoType() == videoType) {
                // Tasks already WAITING or LOADING are left alone. Every other task of this type
                // is restarted.
                if (info.getState() != HttpHandler.State.WAITING && info.getState() != HttpHandler.State.LOADING) {
                    RequestCallBack<File> requestCallback = new DownloadController.DownloadRequestCallback(); // 默认回调
                    if (info.getHandler() != null) {
                        requestCallback = com.evdanix.video.download.DownloadManager.userCallbackOf(info.getHandler().getRequestCallBack());
                    }
                    try {

                        // removeCompleted is called again and compared by identity: only its first
                        // entry becomes STARTED, and the rest queue as WAITING.
                        if (info == downloadService.removeCompleted().get(0)) {
                            info.setState(HttpHandler.State.STARTED);
                        } else {
                            info.setState(HttpHandler.State.WAITING);
                        }
                        info.setSwitchNode(1);
                        PreferenceUtils.putBoolean(context, "isShowFeedBack", false);
                        downloadService.startDownload(info, requestCallback);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Runs once for every task of the matching type, including tasks that were skipped
                // or whose restart failed.
                if (downloadUrlCallback != null)
                    downloadUrlCallback.onFinished();
            }
        }
    }

    /**
     * Builds one item per course that has at least one downloaded video for videoType. The size
     * is the DAO total, only when the diccode id is above 0, plus the course folder's size on
     * disk. For example, 120.5 plus 30 gives 150.5. No courses gives an empty list.
     */
    @Override
    public List<DownloadCourseItem> getDownloadedCourses(int videoType) {
        List<DownLoadCourse> courses = new ArrayList<>();
        List<DownloadCourseItem> itemFinished = new ArrayList<>();
        courses.addAll(downloadDao.findAll());
        if (courses == null || courses.size() <= 0) {
            return itemFinished;
        }
        double downedSize = 0;
        for (DownLoadCourse course : courses) {
            int downedNum = 0;
            if (course.getDiccodeId() > 0) {
                downedNum = downloadInfoDao.countDownloaded(
                        course.getDiccodeId(), course.getCourseId(), videoType);
            } else {
                downedNum = downloadInfoDao.countDownloadedByCourse(course.getCourseId(), videoType);
            }
            if (downedNum > 0) {
                // Reset for each course so sizes do not accumulate across courses. Courses with no
                // diccode id count only their folder size.
                downedSize = 0;
                if (course.getDiccodeId() > 0) {
                    downedSize = downloadInfoDao.getDownloadedSize(
                            course.getDiccodeId(), videoType);
                }
                downedSize += VideoPathUtils.getCourseVideoSize(context, String.valueOf(course.getCourseId()));
                // Built with type 1, no DownloadInfo and selected false. The computed size is
                // stored in the item's progress field.
                itemFinished.add(new DownloadCourseItem(course, null, false, 1, downedNum, downedSize));
            }
        }
        return itemFinished;
    }

    @Override
    public void setInfoListener(DownloadController.DownloadInfoListener downloadInfoCallback) {
        // Passes a null URL listener, because only the info listener is being set.
        DownloadController.getInstance(context, downloadService, null).setInfoListener(downloadInfoCallback);
    }

}
