/*
 * Adds one video to the download queue. setParams stores the target, then addDownload asks the
 * video service for addresses on the line the manager reports. It tries the other line once if the
 * answer is an error, state -1 or an empty list. On state 0 the addresses are sorted by definition
 * and one is picked, a save path is built under the course's video directory, and the manager adds
 * the task. A new task also saves a DownLoadVideo row and sends analytics. AddResultListener gets
 * 1 with the path when the task is added, or 2 or 3 when the manager returns 2, split by whether
 * the video is already downloaded.
 */
package com.evdanix.video.download.task;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.tongji.tracker.TongjiTracker;
import com.evdanix.video.api.VideoServiceProvider;
import duia.duiaapp.core.net.BaseModel;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.LectureDbManager;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.rx.RxBus;
import com.evdanix.video.utils.VideoPathUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloadAdder {
    private Context context;
    private LectureDbManager videoDb;
    private DownloadManager downloadManager;
    private UserVideoInfo userInfo;
    private DownloadInfoDao videoDao;
    private AddResultListener callback;
    private String diccodeName;
    /**
     * Set by setParams, which must run before addDownload. addDownloadTask reads these fields when
     * the reply arrives, not the request's parameters, so changing them mid-request changes the
     * task that gets added.
     */
    private int courseId, videoId, videoType;
    /**
     * Limits each addDownload to one fallback to the other line. It is shared by both requests of
     * that call.
     */
    private boolean lineSwitched;


    public interface AddResultListener {
        /**
         * @param result 返回结果
         */
        void onResult(int result, String savePath);
    }


    public VideoDownloadAdder(Context context, LectureDbManager videoDb, UserVideoInfo userInfo,
                              DownloadInfoDao videoDao, DownloadManager manager, AddResultListener callback) {
        this.context = context;
        this.videoDb = videoDb;
        this.downloadManager = manager;
        this.userInfo = userInfo;
        this.videoDao = videoDao;
        this.callback = callback;
    }

    public void setParams(int courseId, int videoId, int videoType, String diccodeName) {
        this.courseId = courseId;
        this.videoId = videoId;
        this.diccodeName = diccodeName;
        this.videoType = videoType;
    }


    public void addDownload(boolean isSavedSD) {
        // Reset so every addDownload gets its own single fallback.
        lineSwitched = false;
        requestVideoUrl(isSavedSD, courseId, videoId, downloadManager.getVideoLine(context), 1);
    }


    //------网络请求------//
    private void requestVideoUrl(final boolean isSavedSD, final int courseId, final int videoId, final int line, final int requestType) {
        Observable<BaseModel<List<VideoUrlBean>>> observable = VideoServiceProvider.getKetangVideoService(context).getVideoUrls(courseId, videoId, line, requestType);
        Observer observer = new Observer<BaseModel<List<VideoUrlBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Every subscription from this class is registered with RxBus under the same key.
                RxBus.getInstance().addSubscription("popdownloadVideoUrl", d);
            }

            @Override
            public void onNext(BaseModel<List<VideoUrlBean>> data) {
                handleResponse(data);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath", e.toString());
                retryOnOtherLine(isSavedSD, courseId, videoId, line, requestType);
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(BaseModel<List<VideoUrlBean>> model) {
                // State 0 with addresses queues the download. State 0 with an empty list, or state
                // -1, retries once on the other line. Other states end silently and the listener is
                // never called.
                switch (model.getState()) {
                    case 0:
                        if (model.getResInfo() != null && model.getResInfo().size() > 0) {
                            // Orders entries by definition in ascending order, so after sorting
                            // index 0 holds the lowest definition.
                            Comparator comparator = new Comparator() {
                                @Override
                                /** @return 如果o1小于o2,返回-1;等于,返回0;大于,返回1 */
                                public int compare(Object o1, Object o2) {
                                    VideoUrlBean bean1 = (VideoUrlBean) o1;
                                    VideoUrlBean bean2 = (VideoUrlBean) o2;

                                    return bean1.getVideoDefinition() < bean2.getVideoDefinition() ? -1
                                            : bean1.getVideoDefinition() == bean2.getVideoDefinition() ? 0
                                            : bean1.getVideoDefinition() > bean2.getVideoDefinition() ? 1 : 0;
                                }
                            };
                            // Sorts the reply's own list in place before an entry is picked.
                            Collections.sort(model.getResInfo(), comparator);
                            // Takes the second-lowest definition when a second entry exists and
                            // has a non-empty address, otherwise the lowest. For example,
                            // definitions 3, 1, 2 sort to 1, 2, 3 and the address of definition 2
                            // is used. A single entry, or an empty second address, gives
                            // definition 1's address.
                            String videourl = (model.getResInfo().size() <= 1) ? model.getResInfo().get(0).getVideoUrl() : model.getResInfo().get(1) == null ?
                                    model.getResInfo().get(0).getVideoUrl() : TextUtils.isEmpty(model.getResInfo().get(1).getVideoUrl())
                                    ? model.getResInfo().get(0).getVideoUrl() : model.getResInfo().get(1).getVideoUrl();
                            addDownloadTask(videourl, isSavedSD, line);
                        } else {
                            retryOnOtherLine(isSavedSD, courseId, videoId, line, requestType);
                        }
                        break;
                    case -1:
                        retryOnOtherLine(isSavedSD, courseId, videoId, line, requestType);
                        break;
                    default:
                        break;
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The first call sets the flag and requests the other line, with 1 mapping to 2 and any other
     * value to 1. Later calls return at once, so after both lines fail the listener is never
     * called.
     */
    private void retryOnOtherLine(boolean isSavedSD, int courseId, int videoId, int line, int requestType) {
        if (lineSwitched) {
            return;
        }
        lineSwitched = true;
        requestVideoUrl(isSavedSD, courseId, videoId, line == 1 ? 2 : 1, requestType);
    }

    private void addDownloadTask(String videourl, boolean isSavedSD, int line) {
        // Stays 0 if addDownload throws DbException, and then neither branch below runs and no
        // result is reported.
        int result = 0;
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoId));
        map.put("skuId", String.valueOf(userInfo.getSkuId()));
        map.put("line", String.valueOf(line));
        MobclickAgent.onEvent(context, "video_down_add", map);
        // Built as the course's video directory for the chosen storage plus "/<videoId>.mp4". For
        // example, video 57 is saved as .../57.mp4. The parent directory is created first.
        String downloadpath = VideoPathUtils.getVideoDir(context, courseId, isSavedSD) + "/" + videoId + ".mp4";
        VideoPathUtils.ensureParentDir(downloadpath);
        Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + downloadpath + " videourl：" + videourl + " sku：" + userInfo.getSkuId() + " userid：" + userInfo.getUserId());
        try {
            // Only the return values 1 and 2 are acted on below. Any other value ends without
            // calling the listener.
            result = downloadManager.addDownload(
                    String.valueOf(videoId), String.valueOf(videoId),
                    videourl, null, downloadpath,
                    true,
                    false, null, null,
                    String.valueOf(-1),
                    userInfo.getSkuId(),
                    -1,
                    courseId,
                    diccodeName,
                    null,
                    "0",
                    line, videoType);
        } catch (DbException e) {
            Log.e("Pop_download", "addNewDownload" + e.getMessage());
        }
        if (result == 1) {
            Toast.makeText(context, "成功添加到缓存列表~", Toast.LENGTH_SHORT).show();
            // The row is saved only if this video id is not already stored, so adding the same
            // video again does not create a second row. New rows get an empty title, diccode id -1
            // and download state "false".
            if (!videoDao.hasVideo(videoId)) {
                DownLoadVideo down = new DownLoadVideo();
                down.setDuiaId(videoId);
                down.setTitle("");
                down.setSkuId(userInfo.getSkuId());
                down.setDiccodeId(-1);
                down.setDiccodeName(diccodeName);
                down.setCourseId(courseId);
                down.setUserId(userInfo.getUserId());
                down.setIsSavedSD(isSavedSD);
                down.setFilePath(downloadpath);
                down.setDownloadState("false");
                down.setVideoType(videoType);
                videoDao.saveVideo(down);
            }
            // The tracker and analytics events are sent only when the task was newly added.
            TongjiTracker.trackVideoDownload(userInfo.getUserId(), String.valueOf(videoId), diccodeName, userInfo.getSkuId(), 0);
            Map<String, String> popDownloadNum = new HashMap<>();
            popDownloadNum.put("video_down_num_all", "全部用户");
            popDownloadNum.put("video_down_num_user", userInfo.isVipUser() ? "vip" : "非vip");
            popDownloadNum.put("video_down_num_sku", String.valueOf(userInfo.getSkuId()));
            MobclickAgent.onEvent(context, "video_down_num", popDownloadNum);

            callback.onResult(1, downloadpath);
        } else if (result == 2) {
            // When the manager returns 2, the database decides the code: 2 if the video is already
            // downloaded, 3 otherwise, with no path in either case.
            if (videoDao.isDownloaded(videoId)) {
                callback.onResult(2, null);
            } else {
                callback.onResult(3, null);
            }
        }

    }

}
