/*
 * Routes each download task to one of three back ends by its down type: type 20 goes to
 * DownloadActions, type 10 to DownloadTaskController and type 99 to the static
 * DownloadTaskManager, and any other type is ignored. One shared instance, reached through
 * getInstance, holds the two downloader objects created in init and a map of registered callbacks.
 * syncAndResume walks the shared DownTaskCache and copies progress and status in from the type 20
 * and type 10 caches. It then counts running and waiting tasks, either starts one waiting task or
 * pauses active ones depending on the network and mobile-download flags, and finally notifies
 * every callback.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.download.DownloadTaskManager;
import com.evdanix.downtool.cache.DownloadCacheManager;
import com.evdanix.downtool.cache.task.DownloadTask;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.vod.DownloadInfoCache;
import com.evdanix.duiadown.download.DownloadActions;
import com.evdanix.duiadown.download.DownloadTaskController;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务入口，按下载类型（20、10、99）分发到对应的下载实现。
 */

public class DownloadManager {

    /**
     * Handles type 20 tasks and stays null until init runs.
     */
    private DownloadActions downActions;
    /**
     * Handles type 10 tasks and also stays null until init runs.
     */
    private DownloadTaskController legacyDownloader;

    /**
     * Keyed by tag, so registering a second callback under the same tag replaces the first. A
     * concurrent map lets callbacks be added or removed while syncAndResume iterates over them.
     */
    private Map<String, DownCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private DownloadManager() {

    }
    
    /**
     * Returns the single instance, which is created when InstanceHolder is first loaded.
     */
    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Safe to call more than once, because each downloader is created only once and keeps the
     * first context. refreshTasks still runs on every call. Must run before updateStatus,
     * clickTask, removeTask or syncAndResume, which use both downloaders.
     */
    public void init(Context context) {
        if (downActions == null) {
            downActions = new DownloadActions(context);
        }
        if(legacyDownloader == null){
            legacyDownloader = new DownloadTaskController(context);
        }
        DownloadTaskManager.refreshTasks();
    }

    /**
     * The null checks let this run before init or more than once without failing. It releases the
     * type 20 side and clears the type 10 cache, and does nothing for type 99 tasks.
     */
    public void stopAll() {
        if(downActions != null){
            downActions.release();
        }
        if(legacyDownloader != null){
            legacyDownloader.clearCache();
        }
    }
    
    /**
     * A null or empty tag is only logged, and the callback is not stored.
     */
    public void registerCallback(String tag, DownCallback callback) {
        if (!TextUtils.isEmpty(tag)) {
            callbacks.put(tag, callback);
        } else {
            LogUtils.debug("callback中 tag 不能为null！！！");
        }
    }

    /**
     * A null or empty tag is only logged, and nothing is removed.
     */
    public void unregisterCallback(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            callbacks.remove(tag);
        } else {
            LogUtils.debug("callback中 tag 不能为null！！！");
        }
    }

    /**
     * The entity must not be null, and init must have run because types 20 and 10 go through the
     * instance fields. A type other than 20, 10 or 99 leaves the status unchanged.
     */
    public void updateStatus(DownTaskEntity downTaskEntity, int status) {
        if (downTaskEntity.getDownType() == 20) {
            downActions.setDownStatus(downTaskEntity, status);
        } else if (downTaskEntity.getDownType() == 10) {
            legacyDownloader.updateStatus(downTaskEntity, status);
        } else if(downTaskEntity.getDownType() == 99){
            DownloadTaskManager.setTaskStatus(downTaskEntity,status);
        }
    }

    /***
     * 点击操作
     */
    public void clickTask(final Context context, final DownTaskEntity downTaskEntity) {
        // Uses the same dispatch as updateStatus. The context is passed on because the type 20
        // handler builds its dialogs with it.
        if (downTaskEntity.getDownType() == 20) {
            downActions.handleClick(context,downTaskEntity);
        } else if (downTaskEntity.getDownType() == 10) {
            legacyDownloader.onClickAction(context,downTaskEntity);
        } else if(downTaskEntity.getDownType() == 99){
            DownloadTaskManager.toggleTask(context,downTaskEntity);
        }
    }

    /**
     * Dispatches deletion by type. As in updateStatus, an unknown type is ignored without a log.
     */
    public void removeTask(DownTaskEntity task) {
        if (task.getDownType() == 20) {
            downActions.deleteDownload(task);
        } else if (task.getDownType() == 10) {
            legacyDownloader.deleteTask(task);
        } else if(task.getDownType() == 99){
            DownloadTaskManager.removeTask(task);
        }
    }

    /**
     * Needs init to have run. Every status change made here is written to the entity objects held
     * in DownTaskCache.
     */
    public void syncAndResume(){
        int downloadingNum = 0;
        int waitingNum = 0;

        // On this first pass each entity is refreshed from its back end before it is counted, so
        // the counts reflect back-end state. Status 200 counts as downloading and 100 as waiting,
        // and other statuses are not counted.
        for(DownTaskEntity taskEntity : DownTaskCache.getTaskMap().values()){
            syncTaskState(taskEntity);
            LogUtils.info("---" + taskEntity.toString());

            if(taskEntity.getStatus() == 200){
                downloadingNum++;
            }else if(taskEntity.getStatus() == 100){
                waitingNum++;
            }
        }

        // Example: two tasks at 200 and three at 100 give an active count of 5.
        DownloadConfig.activeTaskCount = downloadingNum + waitingNum;

        // The branch depends only on this network type. Any other value goes straight to the
        // DownloadCacheManager calls below.
        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        if(netType == NetworkWatcher.NetType.WIFI) {
            // At most one waiting task is started per call, even when more slots are free. With a
            // limit of 3 and one running task, a single call still starts only one task.
            if(downloadingNum < DownloadConfig.DEFAULT_THREAD_COUNT) {
                //寻找第一个等待中的任务开始下载
                for (DownTaskEntity entity : DownTaskCache.getTaskMap().values()) {
                    if (entity != null) {
                        if (entity.getStatus() == 100){
                            // The status is set to 200 before the back end is called, so a type 20
                            // task reaches DownloadCacheManager.addTask already marked as
                            // downloading.
                            if(entity.getDownType() == 20) {
                                entity.setStatus(200);
                                downActions.startDownload(entity);
                            }else if(entity.getDownType() == 10){
                                entity.setStatus(200);
                                legacyDownloader.startDownload(entity);
                            }else if(entity.getDownType() == 99){
                                entity.setStatus(200);
                                DownloadTaskManager.startTask(entity);
                            }
                            // The break sits outside the type checks, so the first waiting task
                            // ends the search whatever its type.
                            break;
                        }
                    }
                }
            }
        } else if(netType == NetworkWatcher.NetType.MOBILE){
            // Mobile downloads start only when both flags are 1, which are the values the enable
            // dialog in DownloadActions.handleClick sets. Otherwise the else branch pauses types
            // 20 and 10.
            if(DownloadConfig.mobileDownloadChoice == 1 && DownloadConfig.allowMobileNetwork == 1){
                if(downloadingNum < DownloadConfig.DEFAULT_THREAD_COUNT) {
                    //寻找第一个等待中的任务开始下载
                    for (DownTaskEntity entity : DownTaskCache.getTaskMap().values()) {
                        if (entity != null) {
                            if (entity.getStatus() == 100){
                                if(entity.getDownType() == 20) {
                                    entity.setStatus(200);
                                    downActions.startDownload(entity);
                                }else if(entity.getDownType() == 10){
                                    entity.setStatus(200);
                                    legacyDownloader.startDownload(entity);
                                }else if(entity.getDownType() == 99){
                                    entity.setStatus(200);
                                    DownloadTaskManager.startTask(entity);
                                }
                                break;
                            }
                        }
                    }
                }
            }else {
                // Waiting tasks are only marked 300. Running ones also go through updateStatus so
                // their back end is told to pause. Type 99 tasks are left as they are.
                for (DownTaskEntity entity : DownTaskCache.getTaskMap().values()) {
                    if (entity != null) {
                        if(entity.getDownType() == 20 || entity.getDownType() == 10) {
                            if (entity.getStatus() == 100){
                                entity.setStatus(300);
                            }else if (entity.getStatus() == 200) {
                                // updateStatus runs first, and the following setStatus makes sure
                                // the entity ends at 300 whatever the back end did with it.
                                updateStatus(entity, 300);
                                entity.setStatus(300);
                            }
                        }
                    }
                }
            }
        }else if(netType == NetworkWatcher.NetType.NONE){
            // With no network, types 20 and 10 are paused the same way as on mobile when mobile
            // downloading is not allowed.
            for (DownTaskEntity entity : DownTaskCache.getTaskMap().values()) {
                if (entity != null) {
                    if(entity.getDownType() == 20 || entity.getDownType() == 10) {
                        if (entity.getStatus() == 100){
                            entity.setStatus(300);
                        }else if (entity.getStatus() == 200) {
                            updateStatus(entity, 300);
                            entity.setStatus(300);
                        }
                    }
                }
            }
        }


        // These calls run for every DownloadCacheManager task after the entity changes above,
        // whichever network branch was taken.
        for (Map.Entry<String, DownloadTask> listEntry : DownloadCacheManager.getTasks().entrySet()) {
            listEntry.getValue().syncStatus();
        }
        DownloadCacheManager.resumeWaitingTask();

        // Each registered callback is notified once, after all status changes of this pass.
        for (DownCallback callback : callbacks.values()) {
            if (callback != null) {
                callback.onDownloadChanged();
            }
        }
    }

    /**
     * 同步状态，从缓存映射表同步状态到DownTaskEntity
     */
    private void syncTaskState(DownTaskEntity taskEntity) {
        // A null entity is skipped. For types 20 and 10 the back-end record is looked up by file
        // name, and nothing changes when there is none. Start and end are always copied, and the
        // status only when it differs.
        if(taskEntity == null) return;
        if(taskEntity.getDownType() == 20){
            DownloadTask task = DownloadCacheManager.getTasks().get(taskEntity.getFileName());
            if(task != null){
                taskEntity.setStart(task.getStart());
                taskEntity.setEnd(task.getEnd());
                if(taskEntity.getStatus() != task.getStatus()){
                    taskEntity.setStatus(task.getStatus());
                }
            }
        }else if(taskEntity.getDownType() == 10){
            DownloadInfo downloadInfo = DownloadInfoCache.getDownloadInfos().get(taskEntity.getFileName());
            if(downloadInfo != null){
                taskEntity.setStart(downloadInfo.getStart());
                taskEntity.setEnd(downloadInfo.getEnd());
                if(taskEntity.getStatus() != downloadInfo.getStatus()){
                    taskEntity.setStatus(downloadInfo.getStatus());
                }
            }
        }else if(taskEntity.getDownType() == 99){

        }
    }

    /**
     * The JVM initializes this class only once, on the first getInstance call, which gives lazy
     * creation without explicit locking.
     */
    private static class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    /**
     * Asks the system ConnectivityManager directly instead of NetworkWatcher. Returns true only
     * when there is an active network that reports itself available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return !(info == null || !info.isAvailable());
    }
}
