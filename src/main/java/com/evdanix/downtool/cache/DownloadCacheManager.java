/*
 * Holds the process-wide registry of download tasks in a static ConcurrentHashMap keyed by file
 * name. restoreTasks rebuilds it once from DownTaskCache, addTask and removeTask maintain it, and
 * resumeWaitingTask picks one waiting task to continue. Setting a task's info may start its
 * download or unzip at once.
 */
package com.evdanix.downtool.cache;

import com.evdanix.downtool.cache.task.DownloadTask;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownTaskCache;

import duia.duiaapp.core.model.DownTaskEntity;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCacheManager {

    private static Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static void restoreTasks(){
        // Restores only into an empty map, so calling it again after tasks exist does nothing.
        if (tasks.size() > 0) return;
        Collection<DownTaskEntity> downTaskEntities = DownTaskCache.getTaskMap().values();
        if (downTaskEntities != null)
            for (DownTaskEntity entity :
                    downTaskEntities) {
                // Only cached entries of down type 20 become tasks, and entries sharing a file
                // name overwrite each other.
                if (entity.getDownType() == 20) {
                    DownloadInfo info = toDownloadInfo(entity);
                    DownloadTask task = new DownloadTask();
                    // updateInfo acts on the restored status and may begin downloading or
                    // unzipping right here.
                    task.updateInfo(info);
                    tasks.put(info.getFileName(), task);
                }
            }
    }

    /**
     * A null entry yields an empty DownloadInfo, not null; end carries the saved download
     * position.
     */
    private static DownloadInfo toDownloadInfo(DownTaskEntity entity) {
        DownloadInfo info = new DownloadInfo();
        if (entity != null) {
            info.setFileName(entity.getFileName());
            info.setDownloadUrl(entity.getDownUrl());
            info.setStatus(entity.getStatus());
            info.setEnd(entity.getEnd());
        }
        return info;
    }


    public static Map<String, DownloadTask> getTasks() {
        return tasks;
    }

    public static void addTask(String url, String fileName, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setStatus(status);
        info.setDownloadUrl(url);
        info.setFileName(fileName);
        DownloadTask task = new DownloadTask();
        task.updateInfo(info);
        // updateStatus(200) replaces the passed status before starting and puts the unzip state
        // back to 10.
        task.updateStatus(200);
        task.start();
        // A task already stored under this file name is replaced by the new one.
        tasks.put(info.getFileName(), task);
    }

    public static void removeTask(String fileName) {
        if (tasks.containsKey(fileName)) {
            // Cancels the download and deletes its files in the background before dropping the
            // entry; unknown names are ignored.
            tasks.get(fileName).delete();
            tasks.remove(fileName);
        }
    }

    public static void resumeWaitingTask() {
        // At most one task with status 10 is resumed: the first in the map's iteration order,
        // which follows no fixed sequence.
        for (DownloadTask task : tasks.values())
            if (task.getStatus() == 10) {
                task.unzipOrRestart();
                break;
            }
    }
}
