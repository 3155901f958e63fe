package com.evdanix.download;

import android.content.Context;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.evdanix.downtool.cache.task.DownloadListener;
import com.evdanix.downtool.cache.task.Downloader;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.duiadown.DownTaskCache;
import com.evdanix.video.api.VideoServiceProvider;
import com.evdanix.video.bean.VideoUrlBean;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine of the type 99 downloads of the offline cache (a class lesson's recorded video). The tasks
 * live in DownTaskCache like the other types; this keeps one Downloader per file name and runs one
 * download at a time, the next waiting task (status 100) starting when one ends. Status: 100 waiting,
 * 200 downloading, 300 paused, 400 done, 500 failed.
 */
public class DownloadTaskManager {

    private static final Map<String, Downloader> downloaders = new ConcurrentHashMap<>();

    private DownloadTaskManager() {
    }

    /** Takes a new task into the cache (once per file name) and starts it when its turn comes. */
    public static void addDownloadTask(DownTaskEntity entity) {
        if (entity == null || entity.getFileName() == null) {
            return;
        }
        if (DownTaskCache.getTaskMap().containsKey(entity.getFileName())) {
            LogUtils.log("is aready on down task");
            return;
        }
        entity.setFilePath(DownloadConfig.downloadDir + entity.getFileName());
        DownTaskCache.addTask(entity);
        scheduleNext();
    }

    /** At start-up: forgets downloaders of tasks that are no longer cached. */
    public static void refreshTasks() {
        for (String fileName : downloaders.keySet()) {
            if (!DownTaskCache.getTaskMap().containsKey(fileName)) {
                Downloader downloader = downloaders.remove(fileName);
                if (downloader != null) {
                    downloader.pause();
                }
            }
        }
    }

    /** 100 queues the task (a running one keeps running), 200 starts it, 300 pauses it. */
    public static void setTaskStatus(DownTaskEntity entity, int status) {
        if (status == 200) {
            startTask(entity);
            return;
        }
        Downloader downloader = downloaders.get(entity.getFileName());
        if (status == 100 && downloader != null && downloader.getStatus() == 200) {
            return;
        }
        if (status == 300 && downloader != null) {
            downloader.pause();
        }
        entity.setStatus(status);
        DownTaskCache.updateTask(entity);
    }

    /** A click on the task: a running or waiting task pauses, a paused or failed one queues again. */
    public static void toggleTask(Context context, DownTaskEntity entity) {
        int status = entity.getStatus();
        if (status == 200 || status == 100) {
            setTaskStatus(entity, 300);
        } else if (status == 300 || status == 500) {
            if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
                ToastHelper.showCenter("当前网络不可用");
                return;
            }
            setTaskStatus(entity, 100);
            scheduleNext();
        }
    }

    /**
     * Starts this task now. Its download address is a class lesson's lecture id: the video service
     * gives that lecture's addresses (course 0: the lecture's own course), as to the player, and the
     * sharpest one is downloaded.
     */
    public static void startTask(final DownTaskEntity entity) {
        entity.setStatus(200);
        DownTaskCache.updateTask(entity);
        Downloader downloader = downloaders.get(entity.getFileName());
        if (downloader != null) {
            downloader.start();
            return;
        }
        String lecture = entity.getDownUrl();
        int lectureId = lecture.matches("\\d+") ? Integer.parseInt(lecture) : 0;
        VideoServiceProvider.getKetangVideoService(AppContextHolder.getApplication()).getVideoUrls(0, lectureId, 1, 1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseModel<List<VideoUrlBean>>>() {
                    @Override
                    public void accept(BaseModel<List<VideoUrlBean>> answer) {
                        VideoUrlBean best = answer.getState() == 0 && answer.getResInfo() != null
                                ? VideoUrlBean.sharpest(answer.getResInfo()) : null;
                        if (best == null) {
                            failed(entity, answer.getStateInfo());
                        } else if (entity.getStatus() == 200) {
                            downloaderOf(entity, best.getVideoUrl()).start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        failed(entity, error.getMessage());
                    }
                });
    }

    private static void failed(DownTaskEntity entity, String message) {
        LogUtils.RemoteLogger.report("download 99 error:" + message);
        entity.setStatus(500);
        DownTaskCache.updateTask(entity);
        scheduleNext();
    }

    /** The task was taken out of the cache: stops its download and deletes its file. */
    public static void removeTask(DownTaskEntity entity) {
        Downloader downloader = downloaders.remove(entity.getFileName());
        if (downloader != null) {
            downloader.cancel();
        }
        if (entity.getFilePath() != null) {
            new File(entity.getFilePath()).delete();
        }
        scheduleNext();
    }

    /** The queued tasks (status 100) may run: starts the first one if none runs. */
    public static void startAllTasks() {
        scheduleNext();
    }

    /** Pauses every running download. */
    public static void stopAllTasks() {
        for (Downloader downloader : downloaders.values()) {
            if (downloader.getStatus() == 200) {
                downloader.pause();
            }
        }
    }

    /** Starts the first waiting task when none runs and the network allows it. */
    private static synchronized void scheduleNext() {
        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        boolean allowed = netType == NetworkWatcher.NetType.WIFI
                || (netType == NetworkWatcher.NetType.MOBILE && DownloadConfig.allowMobileNetwork == 1);
        if (!allowed) {
            return;
        }
        DownTaskEntity next = null;
        for (DownTaskEntity entity : DownTaskCache.getTaskMap().values()) {
            if (entity.getDownType() != 99) {
                continue;
            }
            if (entity.getStatus() == 200) {
                return;
            }
            if (next == null && entity.getStatus() == 100) {
                next = entity;
            }
        }
        if (next != null) {
            startTask(next);
        }
    }

    private static Downloader downloaderOf(final DownTaskEntity entity, String url) {
        Downloader downloader = downloaders.get(entity.getFileName());
        if (downloader == null) {
            File file = new File(entity.getFilePath());
            downloader = new Downloader(new DownloadListener() {
                @Override
                public void onDownloading(long position, long length, String downloadUrl) {
                    entity.setStart(position);
                    entity.setEnd(length);
                }

                @Override
                public void onProgress(long position, String downloadUrl) {
                    entity.setStart(position);
                }

                @Override
                public void onError(DWLiveException e, int status) {
                    LogUtils.RemoteLogger.report("download 99 error:" + e.getMessage());
                }

                @Override
                public void onComplete(String downloadUrl) {
                }

                @Override
                public void onStatus(String downloadUrl, int status) {
                    entity.setStatus(status);
                    DownTaskCache.updateTask(entity);
                    if (status == 400 || status == 500) {
                        scheduleNext();
                    }
                }
            }, file, url, entity.getFileName());
            if (file.exists() && entity.getStart() > 0) {
                downloader.resumeFrom(entity.getStart());
            }
            downloaders.put(entity.getFileName(), downloader);
        }
        return downloader;
    }
}
