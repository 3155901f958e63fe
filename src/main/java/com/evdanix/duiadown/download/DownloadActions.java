/*
 * Carries out the type 20 operations that DownloadManager routes here, each one keyed by the
 * task's file name. The state is split between the DownloadTask objects in DownloadCacheManager
 * and the DownTaskEntity objects in DownTaskCache, and most operations update both so their
 * statuses agree. handleClick acts as a small state machine on the current status. Waiting, status
 * 500 and running all become paused, and paused becomes waiting subject to the network and
 * mobile-download flags. Status 13 restarts the task and status 12 only shows a toast.
 */
package com.evdanix.duiadown.download;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evdanix.downtool.cache.DownloadCacheManager;
import com.evdanix.downtool.cache.task.DownloadTask;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.downtool.duia.TaskStatus;
import com.evdanix.duiadown.DownTaskCache;
import com.evdanix.duiadown.NetSettings;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.LogUtils;

/**
 * 通过 DownloadCacheManager 完成下载任务的各种操作。
 */

public class DownloadActions {
    private Context context;

    public DownloadActions(Context context) {
        this.context = context;
    }

    /**
     * Called from DownloadManager.stopAll. It only calls DownloadCacheManager.restoreTasks and
     * keeps no state of its own.
     */
    public void release() {
        DownloadCacheManager.restoreTasks();
    }

    /**
     * 开始下载的入口，把任务加入缓存库
     */
    public void startDownload(DownTaskEntity task) {
        // A null task, or a task without a download URL, adds nothing. The entity's current status
        // is passed on, so the caller must set it first, as syncAndResume does with 200.
        if (task == null) return;

        if (task.getDownUrl()!=null){
            LogUtils.debug("addDown");
            DownloadCacheManager.addTask(task.getDownUrl(), task.getFileName(),task.getStatus());
        }

    }

    /**
     * Removes only the DownloadCacheManager entry for the file name; the DownTaskCache entry is
     * not touched here.
     */
    public void deleteDownload(DownTaskEntity downTaskEntity) {
        if (downTaskEntity != null) {
            DownloadCacheManager.removeTask(downTaskEntity.getFileName());
        }
    }

    /**
     * 更改任务状态
     */
    public void setDownStatus(DownTaskEntity downTaskEntity, int status) {
        if (downTaskEntity != null) {
            // An unknown status is only logged, and it is still applied below.
            if(!TaskStatus.isKnownStatus(status)){
                Log.e("DUIA_","DOWN状态码异常--》" + status);
            }

            // Both lookups use the same file name. Either entry may be missing, and each update
            // below runs only when its own entry exists.
            DownloadTask downloadTask = DownloadCacheManager.getTasks().get(downTaskEntity.getFileName());
            DownTaskEntity cachedEntity = DownTaskCache.getTaskMap().get(downTaskEntity.getFileName());
            if (downloadTask != null) {
                downloadTask.updateStatus(status);
                // Besides recording the status, 300 pauses the task and 200 restarts it. Any other
                // value, such as 100, only changes the recorded status.
                if (300 == status){
                    downloadTask.pause();
                }else if (200 == status){
                    downloadTask.restart();
                }
            }

            if (cachedEntity != null){
                cachedEntity.setStatus(status);
            }
        }
    }

    /**
     * When DownloadCacheManager holds a task for the file name, that task's status picks the
     * branch, and a null file name is looked up as the empty string. With no task, only the passed
     * entity's status is toggled and nothing reaches DownloadCacheManager.
     */
    public void handleClick(final Context context,DownTaskEntity downTaskEntity){
        LogUtils.debug("--clickAction--DownTaskEntity:" + downTaskEntity);
        Log.i("DUIA_","--clickAction--DownTaskEntity:" + downTaskEntity);
        DownloadTask downloadTask = DownloadCacheManager.getTasks().get(downTaskEntity.getFileName()!=null?downTaskEntity.getFileName():"");
        if(downloadTask != null){
            switch(downloadTask.getStatus()){
                // Waiting and status 500 both become 300 in the cached entity and in the task,
                // without a call to pause. The cached entity must exist for that file name.
                case 100:
                case 500:
                    DownTaskEntity cachedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                    cachedEntity.setStatus(300);
                    downloadTask.updateStatus(300);
                    break;
                case 300:
                    // Resuming sets 100 (waiting), not 200, so the task waits to be started later,
                    // for example by DownloadManager.syncAndResume.
                    NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
                    if(netType == NetworkWatcher.NetType.MOBILE) {
                        // allowMobileNetwork 1 means mobile downloading was enabled through the dialog
                        // below. mobileDownloadChoice 1 means the user already chose to continue, so only a
                        // toast is shown.
                        if (DownloadConfig.allowMobileNetwork==1){
                            if (DownloadConfig.mobileDownloadChoice==1){
                                ToastHelper.showCenter("2G/3G/4G网络下缓存可能产生超额流量费");
                                DownTaskEntity resumedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                                resumedEntity.setStatus(100);
                                downloadTask.updateStatus(100);

                            }else {
                                // show returns at once. The status changes only if the user
                                // presses the continue button, after handleClick has returned.
                                new AlertDialog.Builder(context).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续").
                                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling leaves the task paused and keeps
                                                // mobileDownloadChoice away from 1, so the next click asks
                                                // again.
                                                DownloadConfig.mobileDownloadChoice = 2;
                                            }
                                        })
                                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continuing sets mobileDownloadChoice to 1, so later clicks on
                                                // mobile skip this dialog and only show the toast.
                                                DownloadConfig.mobileDownloadChoice = 1;
                                                // This runs later, on the button click, so it reads
                                                // DownTaskCache at that moment instead of using a
                                                // value from before the dialog opened.
                                                DownTaskEntity resumedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                                                resumedEntity.setStatus(100);
                                                downloadTask.updateStatus(100);

                                            }
                                        })
                                        .create().show();
                            }
                        }else {
                            // Shown when mobile downloading is off. Cancelling leaves both flags
                            // and the task unchanged.
                            new AlertDialog.Builder(context).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Setting both flags to 1 sends the next click on a paused
                                    // task on mobile straight to the toast branch. It also lets
                                    // syncAndResume start tasks on mobile. NET_ALLOW is saved
                                    // through NetSettings as well.
                                    DownloadConfig.mobileDownloadChoice = 1;
                                    DownloadConfig.allowMobileNetwork =1;
                                    DownTaskEntity resumedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                                    resumedEntity.setStatus(100);
                                    downloadTask.updateStatus(100);
                                    NetSettings.getInstance().putBoolean(context,"NET_ALLOW",true);
                                }
                            })
                                    .create().show();
                        }
                    } else if (netType == NetworkWatcher.NetType.WIFI) {
                        // On Wi-Fi a paused task is queued again without any prompt.
                        DownTaskEntity resumedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                        resumedEntity.setStatus(100);
                        downloadTask.updateStatus(100);
                    } else if(netType == NetworkWatcher.NetType.NONE){
                        // Without a network the task stays paused and only a toast is shown.
                        ToastHelper.showCenter("暂无网络连接！");

                    }
                    break;
                case 200:
                    // pause runs before 300 is recorded on the task, and the cached entity is
                    // updated last.
                    downloadTask.pause();
                    downloadTask.updateStatus(300);
                    DownTaskEntity pausedEntity = DownTaskCache.getTaskMap().get(downloadTask.getFileName());
                    pausedEntity.setStatus(300);
                    break;
                // The toast reports a failed unzip. The task is restarted, and the entity's status
                // is not changed here.
                case 13:
                    ToastHelper.showCenter("解压失败，文件重新加入下载队列");
                    downloadTask.restart();
                    break;
                // Status 12 only shows a toast and changes no state. Statuses without a case do
                // nothing.
                case 12:
                    ToastHelper.showCenter("开始播放");

                    break;
            }
        }else {
            // Used when DownloadCacheManager has no task. Waiting, 500 and running all become 300,
            // and a paused entity becomes 100 under the same network rules. Statuses 13 and 12 are
            // not handled here.
            switch(downTaskEntity.getStatus()){
                case 100:
                case 500:
                    downTaskEntity.setStatus(300);

                    break;
                case 200:
                    downTaskEntity.setStatus(300);
                    break;
                case 300:
                    NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
                    if(netType == NetworkWatcher.NetType.MOBILE) {

                        // Uses the same two flags and dialogs as the task branch above, but the
                        // changes land only on downTaskEntity.
                        if (DownloadConfig.allowMobileNetwork==1){
                            if (DownloadConfig.mobileDownloadChoice==1){
                                ToastHelper.showCenter("2G/3G/4G网络下缓存可能产生超额流量费");

                                downTaskEntity.setStatus(100);
                            }else {
                                new AlertDialog.Builder(context).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownloadConfig.mobileDownloadChoice = 2;

                                            }
                                        })
                                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownloadConfig.mobileDownloadChoice = 1;
                                                // The entity captured from the parameter is changed
                                                // when the user presses continue, after handleClick
                                                // has returned.
                                                downTaskEntity.setStatus(100);
                                            }
                                        })
                                        .create().show();
                            }
                        }else {
                            new AlertDialog.Builder(context).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownloadConfig.mobileDownloadChoice = 1;
                                    DownloadConfig.allowMobileNetwork =1;
                                    downTaskEntity.setStatus(100);
                                    NetSettings.getInstance().putBoolean(context,"NET_ALLOW",true);
                                }
                            })
                                    .create().show();
                        }
                    }else if (netType == NetworkWatcher.NetType.WIFI) {
                        // On Wi-Fi the entity is queued directly.
                        downTaskEntity.setStatus(100);
                    } else if(netType == NetworkWatcher.NetType.NONE){
                        ToastHelper.showCenter("暂无网络连接！");
                    }

                    break;
            }

        }
    }
}
