package com.evdanix.video.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.api.VideoServiceProvider;
import duia.duiaapp.core.net.BaseModel;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.rx.RxBus;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadController implements DownloadManager.DownloadInfoListener {
    /**
     * Shared instance created on the first getInstance call and never replaced.
     */
    private static DownloadController instance;

    private DownloadManager downloadManager;
    private DownloadInfoListener infoListener;
    private DownloadUrlListener urlListener;

    /**
     * 请求回调
     */
    public interface DownloadStateListener {
        void onPrepared();

        void onStateChanged(DownloadInfo info);
    }

    public interface DownloadInfoListener {
        void onNodeUpdated(DownloadInfo info);
    }

    public interface DownloadUrlListener {
        void onFinished();

        void onUrlReady(String url);
    }

    private Context context;

    private DownloadController(Context context, DownloadManager downloadManager, DownloadUrlListener urlListener) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.urlListener = urlListener;
    }

    /**
     * Arguments are used only when the instance is first built. Later callers get the same
     * instance with the first caller's context, manager and URL listener.
     */
    public static DownloadController getInstance(Context context, DownloadManager downloadManager, DownloadUrlListener urlListener) {
        if (instance == null) {
            instance = new DownloadController(context, downloadManager, urlListener);
        }
        return instance;
    }

    /**
     * Also registers this controller with the manager, so the manager's updates come back through
     * onInfoUpdated. onInfoUpdated calls infoListener directly, so it relies on this method having
     * run first.
     */
    public void setInfoListener(DownloadInfoListener listener) {
        infoListener = listener;
        downloadManager.setInfoListener(this);
    }

    @Override
    public void onInfoUpdated(DownloadInfo info) {
        // Forwards each manager update unchanged to the listener given in setInfoListener.
        infoListener.onNodeUpdated(info);
    }

    /**
     * 切换视频的下载线路
     *
     * @param nodeMode  掉此函数下载时指定的网络节点
     */
    public void onNodeSwitch(DownloadInfo info, int nodeMode) {
        PreferenceUtils.putBoolean(context, "isShowFeedBack", true);
        if (info.isSwitchNode() == 0) {
            info.setSwitchNode(1);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + info.getCurrentNode()
                    + " datares:" + nodeMode+" isSwitchNode:" + info.isSwitchNode());
            //重新请求一个节点地址
            requestVideoUrl(info, info.getCourseId(), Integer.parseInt(info.getVideoId()),
                    nodeMode == 1 ? 2 : 1, 1);
        } else {
            info.setSwitchNode(0);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + info.getCurrentNode()
                    + " datares:" + nodeMode+" isSwitchNode:" + info.isSwitchNode());
            //重复请求用一个节点地址
            requestVideoUrl(info, info.getCourseId(), Integer.parseInt(info.getVideoId()),
                    nodeMode, 1);
        }
    }


    /**
     * 请求视频在相应线路上的地址
     */
    private void requestVideoUrl(DownloadInfo info, int courseId, int videoId, int line, int requestType) {
        requestVideoUrl(info, courseId, videoId, line, requestType, false);
    }

    /** An error, or state -1, asks the other line once (retried then true). */
    private void requestVideoUrl(final DownloadInfo info, final int courseId, final int videoId, final int line, final int requestType,
                                 final boolean retried) {
        Observable<BaseModel<List<VideoUrlBean>>> observable =
                VideoServiceProvider.getKetangVideoService(context).getVideoUrls(courseId, videoId, line, requestType);
        Observer observer = new Observer<BaseModel<List<VideoUrlBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Every subscription from this class is registered with RxBus under the same key.
                RxBus.getInstance().addSubscription("newdownloadVideoUrl", d);
            }

            @Override
            public void onNext(@NonNull BaseModel<List<VideoUrlBean>> data) {
                handleResponse(data);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath", e.toString());
                if (!retried) {
                    requestVideoUrl(info, courseId, videoId, line == 1 ? 2 : 1, requestType, true);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(BaseModel<List<VideoUrlBean>> model) {
                //请求可能会成功,但返回的视频地址仍然可能为空,此部分情况暂未处理
                switch (model.getState()) {
                    case -1:
                        if (!retried) {
                            requestVideoUrl(info, courseId, videoId, line == 1 ? 2 : 1, requestType, true);
                        }
                        break;
                    case 0:
                        // Prefers the address at index 1 and uses index 0 only when that one is
                        // empty. get(1) is read first, so a state-0 reply needs at least two
                        // entries here.
                        String videourl = TextUtils.isEmpty(model.getResInfo().get(1).getVideoUrl()) ?
                                model.getResInfo().get(0).getVideoUrl() : model.getResInfo().get(1).getVideoUrl();
                        applyUrl(videourl, info, line);
                        break;
                    case 1:
                        // State 1 marks the download failed, saves it and tells the info listener.
                        // No other line is tried.
                        info.setState(HttpHandler.State.FAILURE);
                        try {
                            downloadManager.dbUtils.saveOrUpdate(info);
                        } catch (DbException e) {
                            Log.e("DownloadManager", " DbException:" + e.toString());
                        }
                        if (infoListener != null)
                            infoListener.onNodeUpdated(info);
                        break;
                    default:
                        break;
                }
            }
        };
        // The request runs on the IO scheduler, while every observer callback, including retries
        // and applyUrl, runs on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * An existing non-empty file at the save path is deleted only when the new line differs from
     * the info's current node, so a download that keeps its line also keeps its partial file. The
     * analytics event records the line as "cc" for 1 and "letv" for anything else.
     */
    private void applyUrl(String videourl, DownloadInfo info, int line) {
        // 线路改变时删除旧线路已下载的文件
        if (info.getCurrentNode() != line) {
            File file = new File(info.getFileSavePath());
            long len = 0;
            if (file.isFile() && file.exists()) {
                len = file.length();
            }
            if (len > 0) {
                FileUtils.deleteFile(info.getFileSavePath());
            }
        }
        // The new address and node are stored before startDownload, so the manager starts from
        // them.
        info.setDownloadUrl(videourl);
        info.setCurrentNode(line);
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(info.getVideoId()));
        map.put("skuId", String.valueOf(info.getSkuId()));
        map.put("res", info.getCurrentNode() == 1 ? "cc" : "letv");
        MobclickAgent.onEvent(context, "video_down_node", map);

        // If startDownload throws, the exception is only logged, and urlListener.onFinished is
        // still called either way.
        try {
            downloadManager.startDownload(info, new DownloadRequestCallback());
        } catch (Exception e) {
            Log.e("NewDownloadActivity", " getLeDownloadUrl:" + e.toString());
        }
        if (urlListener != null) urlListener.onFinished();
    }


    /**
     * 获得下载请求回调
     */
    public static class DownloadRequestCallback extends RequestCallBack<File> {

        /**
         * userTag must hold a WeakReference<DownloadStateListener>, otherwise the cast throws. A
         * null tag or a cleared reference does nothing. Every callback below only calls
         * onPrepared, and onStateChanged is never invoked from here.
         */
        private void notifyCallback() {
            if (userTag != null) {
                DownloadStateListener listener = ((WeakReference<DownloadStateListener>) userTag).get();
                if (listener != null) listener.onPrepared();
            }
        }

        @Override
        public void onStart() {
            notifyCallback();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            notifyCallback();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            notifyCallback();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            notifyCallback();
        }

        @Override
        public void onCancelled() {
            notifyCallback();
        }
    }
}
