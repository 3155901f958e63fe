/*
 * Drives one download from fetching the file through unzipping it, keeping a DownloadInfo in step
 * and saving it through DownTaskCache. The Downloader writes the zip, and status 400 on it marks
 * the unzip stage, when the UnzipTask's state is reported instead. Unzip success marks the info as
 * status 12. updateInfo must come first, because the file path and most methods read info.
 * Statuses below 100 describe the unzip and check stage, and 100 and above describe the download.
 */
package com.evdanix.downtool.cache.task;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.evdanix.downtool.cache.DownFileUtils;
import com.evdanix.downtool.cache.UnzipTask;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.downtool.duia.TaskStatus;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownTaskCache;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask {
    /**
     * Both are created lazily, and createDownloader also creates the unzip task.
     */
    Downloader downloader;
    UnzipTask unzipTask;
    /**
     * The listener callbacks below change this too, not only the public methods.
     */
    DownloadInfo info;
    long lastPosition;  //上次下载进度
    long increment;  //两次同步之间的下载增量
    /**
     * The zip lives under DownloadConfig.downloadDir, named by the file name, and the path is set
     * once and kept.
     */
    File file;

    public void updateInfo(DownloadInfo info) {
        this.info = info;
        ensureFile();
        // Status 200 starts downloading at once, while statuses below 12 or equal to 400 resume
        // unzipping, or redownload if the file is gone. Any other status is only stored.
        if (info.getStatus() == 200)
            start();
        else if (info.getStatus() < 12 || info.getStatus() == 400) {
            createUnzipTask();
            unzipTask.setState(info.getStatus());
            unzipOrRestart();
        }

    }


    public void createDownloader() {
        ensureFile();
        if (downloader == null) {
            downloader = new Downloader(new DownloadListener() {
                @Override
                public void onDownloading(long position, long length, String downloadUrl) {
                }

                @Override
                public void onProgress(long position, String downloadUrl) {
                    // Progress is stored in end, which resumeFrom reads later to continue from
                    // that byte.
                    info.setEnd(position);
                }

                @Override
                public void onError(DWLiveException e, int status) {
                    String err = "缓存异常:" + status + ":" + TaskStatus.getStatusText(status) + ":" + e.getMessage()
                            + "(1:INVALID_REQUEST,2:NETWORK_ERROR,3:PROCESS_FAIL,)";
                    Log.e("DUIA_DOWN", err);
                    Map<String, String> messageMap = new HashMap<String, String>();
                    messageMap.put("duia_living_downerror", err);
                    MobclickAgent.onEvent(AppContextHolder.getApplication(), "duia_living_downerror", messageMap);
                }

                @Override
                public void onComplete(String downloadUrl) {
                }

                @Override
                public void onStatus(String downloadUrl, int status) {
                    // 400 marks the switch to the unzip stage, so start is set to end and the
                    // state is saved.
                    if (status == 400) {
                        info.setStart(info.getEnd()).setStatus(400);
                        DownTaskCache.syncTask(info);
                    }
                }
            }, file, info.getDownloadUrl(), info.getFileName());
            // A positive saved end resumes a partial file instead of starting from byte 0.
            if (info.getEnd() > 0)
                downloader.resumeFrom(info.getEnd());
        }
        createUnzipTask();
    }

    public void createUnzipTask() {
        if (unzipTask == null) {
            String unzipDir = DownFileUtils.getUnzipDir(file);
            unzipTask = new UnzipTask(new UnzipTask.UnzipCallback() {
                @Override
                public void onSuccess() {
                    // Success is recorded on both the info and the unzip task, then saved, so
                    // later syncStatus calls leave this task alone.
                    info.setStatus(12);
                    unzipTask.setState(12);
                    DownTaskCache.syncTask(info);
                }

                @Override
                public void onError(IOException e) {

                }
            }, file, unzipDir);
        }
    }

    private void ensureFile() {
        // Requires info to be set already.
        if (file == null)
            file = new File(DownloadConfig.downloadDir, info.getFileName());
    }


    /**
     * 重新执行任务
     */
    public void restart() {
        // end is reset before createDownloader so a newly made downloader does not resume; status
        // 100 is saved, but the download is not started here.
        file.delete();
        info.setEnd(0l);
        if (downloader == null) {
            createDownloader();
        }
        info.setStart(0l).setStatus(100);
        DownTaskCache.syncTask(info);
    }

    /**
     * 开始任务
     */
    public void start() {
        if (downloader == null) {
            createDownloader();
        }
        downloader.start();
    }


    /**
     * 暂停任务
     */
    public void pause() {
        if (downloader != null)
            downloader.pause();
    }


    /**
     * 删除任务文件
     */
    public void delete() {
        if (downloader != null)
            downloader.cancel();
        // Makes the file path known even when no downloader was ever made.
        ensureFile();
        //delete files async
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.delete();
                // The unzip folder derived from the zip path is removed as well.
                DownFileUtils.deleteFile(new File(DownFileUtils.getUnzipDir(file)));
            }
        }).start();
    }

    /**
     * 同步下载信息
     */
    public void syncStatus() {
        // Status 12 is final, so syncing stops there.
        if (info.getStatus() == 12)
            return;
        if (downloader != null) {
            if (downloader.getStatus() == 400) {  //视频解压过程
                // During unzipping, start and end both take the full length, so progress reads as
                // complete.
                info.setStatus(unzipTask.getState())
                        .setStart(downloader.getLength())
                        .setEnd(downloader.getLength());
                return;
            }
            info.setStatus(downloader.getStatus());
            long position = downloader.getPosition();
            // For example, lastPosition 1000 and position 1500 give an increment of 500; after a
            // restart, position 0 would give -1000, which is clamped to 0.
            increment = position - lastPosition;
            if (increment < 0)
                increment = 0;
            info.setStart(position);
            lastPosition = position;
            info.setEnd(downloader.getLength());
        } else if (unzipTask != null){
            info.setStatus(unzipTask.getState());
        }
    }

    public void updateStatus(int status) {
        LogUtils.debug("setStatus");
        info.setStatus(status);
        if (downloader == null) {
            createDownloader();
        }
        // createDownloader always builds unzipTask, so it is non-null here. Status 11 sets the
        // downloader to 400 and the unzip state to 11; status 200 sets the downloader to 200 and
        // the unzip state back to 10.
        if (status < 100) {   //解压、校验阶段
            downloader.setStatus(400);
            unzipTask.setState(status);
        } else {
            downloader.setStatus(status);
            unzipTask.setState(10);
        }
    }

    public long getStart() {
        return info.getStart();
    }

    public long getEnd() {
        return info.getEnd();
    }

    public int getStatus() {
        return info.getStatus();
    }

    public String getFileName() {
        return info.getFileName();
    }

    public void unzipOrRestart() {
        if (unzipTask == null)
            createUnzipTask();
        // An existing zip is unzipped again, while a missing one triggers a fresh download setup
        // through restart.
        if (file.exists()) {
            unzipTask.start();
        } else {
            restart();


        }
    }
}
