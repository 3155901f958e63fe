/*
 * Turns download-list actions into status changes on two shared caches and the VOD downloader.
 * Each task is looked up by its file name in both DownloadInfoCache's info map and DownTaskCache's
 * task map. updateStatus writes to both records, while onClickAction prefers the DownloadInfo
 * record and only falls back to the cached task entity. A tap moves the integer status codes as
 * follows: 100 and 500 go to 300; 200 stops the downloader and goes to 300; 300 goes back to 100,
 * subject to the network type and the static mobile-data flags in DownloadConfig. Downloader calls
 * happen only in startDownload, deleteTask, updateStatus with 300 and a tap on 200; every other
 * change only rewrites a status field.
 */
package com.evdanix.duiadown.download;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.downtool.duia.TaskStatus;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.vod.DownloadInfoCache;
import com.evdanix.downtool.vod.VodDownloadManager;
import com.evdanix.duiadown.DownTaskCache;
import com.evdanix.duiadown.NetSettings;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.LogUtils;

/**
 * Http任务控制器<br>
 *
 */
public class DownloadTaskController {

    /**
     * Kept from construction to build the manager; onClickAction uses its own context parameter
     * for dialogs and settings, not this field.
     */
    private Context context;
    /**
     * One manager per controller, created in the constructor; its downloader performs every start,
     * stop and delete call in this class.
     */
    private VodDownloadManager downloadManager;

    public DownloadTaskController(Context context){

        this.context = context;
        downloadManager = new VodDownloadManager(context);

    }


    public void clearCache(){

        DownloadInfoCache.loadFromTasks();

    }

    /**
     * Ignores a null entity and an entity without a URL. The cache record for the URL is written
     * with the entity's file name and current status before the manager is asked to start.
     */
    public void startDownload(DownTaskEntity taskEntity){


        if(taskEntity!=null && taskEntity.getDownUrl()!=null){

            DownloadInfoCache.updateDownloadInfo(taskEntity.getDownUrl(),taskEntity.getFileName(),taskEntity.getStatus());
            downloadManager.startDownload(taskEntity.getDownUrl());

        }

    }

    /**
     * Removes the task from the downloader by URL and drops its DownloadInfo keyed by file name.
     * The DownTaskCache entry is left in place, and a null entity does nothing.
     */
    public void deleteTask(DownTaskEntity taskEntity){

        if(taskEntity!=null){

            downloadManager.getDownLoader().delete(taskEntity.getDownUrl());
            DownloadInfoCache.getDownloadInfos().remove(taskEntity.getFileName());
        }

    }

    /**
     * Sets one status on both the DownloadInfo and the DownTaskCache entry found under the
     * entity's file name. Either record may be missing; each one found is updated independently.
     */
    public void updateStatus(DownTaskEntity taskEntity,int status){

        if(taskEntity!=null) {

            // A null entity returns before this check, but for a non-null entity an unknown code
            // throws before any lookup, even if no cached record exists.
            if(!TaskStatus.isKnownStatus(status)){

                throw new IllegalArgumentException("DOWN状态码异常--》"+status);

            }

            DownloadInfo downloadInfo = DownloadInfoCache.getDownloadInfos().get(taskEntity.getFileName());
            // Both lookups use the file name, so two tasks sharing a file name share these
            // records.
            DownTaskEntity taskEntityFromCache = DownTaskCache.getTaskMap().get(taskEntity.getFileName());
            if (downloadInfo != null) {

                downloadInfo.setStatus(status);

                // Status 300 also stops the running download, using the URL held in the
                // DownTaskCache entry (or the download info's URL when there is no entry)
                // rather than the one on taskEntity.
                if(status==300){

                    downloadManager.getDownLoader().stop(taskEntityFromCache != null ? taskEntityFromCache.getDownUrl() : downloadInfo.getDownloadUrl());

                }

            }
            if(taskEntityFromCache!=null){

                taskEntityFromCache.setStatus(status);

            }

        }

    }

    /**
     * Handles a tap on a task row. The DownTaskCache entry is consulted only when no DownloadInfo
     * exists for the file name; if neither exists, nothing changes. Statuses other than 100, 200,
     * 300 and 500 fall through the switch unchanged. The dialogs and the NET_ALLOW write use the
     * context argument, which shadows the field.
     */
    public void onClickAction(Context context,DownTaskEntity taskEntity){

        LogUtils.debug("--clickAction--DownTaskEntity:"+taskEntity);
        Log.i("DUIA_",  "--clickAction--DownTaskEntity:"+taskEntity);
        if(taskEntity!=null){

            DownloadInfo downloadInfo = DownloadInfoCache.getDownloadInfos().get(taskEntity.getFileName());
            DownTaskEntity taskEntityFromCache = DownTaskCache.getTaskMap().get(taskEntity.getFileName());
            if(downloadInfo!=null) {

                switch (downloadInfo.getStatus()) {


                    // 100 becomes 300 without any downloader call, unlike 200 below.
                    case 100: {
                        downloadInfo.setStatus(300);
                    }

                    break;

                    case 200: {

                        // The downloader is stopped by the info's own URL before 300 is recorded.
                        downloadManager.getDownLoader().stop(downloadInfo.getDownloadUrl());
                        downloadInfo.setStatus(300);

                    }

                    break;

                    case 300: {

                        // The network type is read at tap time from the watcher singleton. MOBILE
                        // goes through the data-charge prompts. NONE only shows a toast and leaves
                        // the status at 300. Any other type resumes straight to 100.
                        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;

                        if(netType == NetworkWatcher.NetType.MOBILE){

                            // allowMobileNetwork and mobileDownloadChoice are both 1 after the user taps 开启 below.
                            // From then on a tap only shows the toast and resumes.
                            if(DownloadConfig.allowMobileNetwork==1){

                                if(DownloadConfig.mobileDownloadChoice==1){

                                    // 提示用户流量问题
                                    ToastHelper.showCenter("2G/3G/4G网络下缓存可能产生超额流量费");
                                    downloadInfo.setStatus(100);
                                    // This break leaves the whole switch, so the dialog below is
                                    // skipped once the user has already agreed.
                                    break;

                                }

                                // Cancel sets mobileDownloadChoice to 2, so the next tap asks again. Continue
                                // sets it to 1, so later taps skip the dialog. The status changes
                                // only when the positive button is pressed, after this method has
                                // returned.
                                new AlertDialog.Builder(context).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        DownloadConfig.mobileDownloadChoice = 2;

                                    }
                                }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        DownloadConfig.mobileDownloadChoice =1;
                                        downloadInfo.setStatus(100);

                                    }
                                }).create().show();

                            }else {

                                // First opt-in on mobile data. Pressing 取消 changes nothing, so the
                                // status stays 300 and the next tap shows this dialog again.
                                // Pressing 开启 also saves NET_ALLOW as true through NetSettings.
                                new AlertDialog.Builder(context).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton("开启", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        DownloadConfig.mobileDownloadChoice =1;
                                        DownloadConfig.allowMobileNetwork =1;
                                        downloadInfo.setStatus(100);
                                        NetSettings.getInstance().putBoolean(context, "NET_ALLOW",true);

                                    }
                                }).create().show();

                            }

                        }else if(netType==NetworkWatcher.NetType.NONE){

                            ToastHelper.showCenter("暂无网络连接！");

                        }else {

                            downloadInfo.setStatus(100);

                        }
                    }

                    break;

                    // 500 goes to 300, so resuming from 500 takes two taps: 500 to 300, then 300
                    // to 100.
                    case 500: {

                        downloadInfo.setStatus(300);

                    }

                    break;

                }



                // Logged right after the switch, so a status set later by a dialog button is not
                // reflected here.
                LogUtils.debug("--clickAction--DownloadInfo end:"+downloadInfo);

            }else {


                // Fallback when no DownloadInfo exists: the same transitions are applied to the
                // cached task entity, with the same network checks and dialogs.
                if(taskEntityFromCache!=null){

                    switch (taskEntityFromCache.getStatus()){


                        case 100:{

                            taskEntityFromCache.setStatus(300);

                        }

                        break;

                        // Unlike the DownloadInfo branch, 200 here only records 300 and makes no
                        // downloader stop call.
                        case 200:{

                            taskEntityFromCache.setStatus(300);

                        }

                        break;

                        case 300:{
                            NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;

                            if(netType == NetworkWatcher.NetType.MOBILE){

                                if(DownloadConfig.allowMobileNetwork==1){

                                    if(DownloadConfig.mobileDownloadChoice==1){

                                        // 提示用户流量问题
                                        ToastHelper.showCenter("2G/3G/4G网络下缓存可能产生超额流量费");
                                        taskEntityFromCache.setStatus(100);
                                        break;

                                    }

                                    // Same prompt as in the DownloadInfo branch, but the positive
                                    // button changes the cached entity's status instead.
                                    new AlertDialog.Builder(context).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            DownloadConfig.mobileDownloadChoice = 2;

                                        }
                                    }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            DownloadConfig.mobileDownloadChoice =1;
                                            taskEntityFromCache.setStatus(100);

                                        }
                                    }).create().show();

                                }else {

                                    new AlertDialog.Builder(context).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            DownloadConfig.mobileDownloadChoice =1;
                                            DownloadConfig.allowMobileNetwork =1;
                                            taskEntityFromCache.setStatus(100);
                                            NetSettings.getInstance().putBoolean(context, "NET_ALLOW",true);

                                        }
                                    }).create().show();

                                }

                            }else if(netType==NetworkWatcher.NetType.NONE){

                                ToastHelper.showCenter("暂无网络连接！");

                            }else {

                                taskEntityFromCache.setStatus(100);

                            }

                        }

                        break;

                        case 500:{

                            taskEntityFromCache.setStatus(300);

                        }

                        break;

                    }
                    // Logs the argument entity, not taskEntityFromCache, whose status was just
                    // changed.
                    LogUtils.debug("--clickAction--DownTaskEntity end:"+taskEntity);
                }

            }
        }
    }
}
