/*
 * Keeps one process-wide map from file name to DownloadInfo for vod downloads, backed by a
 * ConcurrentHashMap so listener callbacks and callers on other threads can share it. loadFromTasks
 * seeds the map from DownTaskCache, and updateDownloadInfo creates or changes entries by file
 * name. getDownloadInfos hands out the live map, so every caller reads and mutates the same
 * DownloadInfo objects.
 */
package com.evdanix.downtool.vod;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownTaskCache;

import duia.duiaapp.core.model.DownTaskEntity;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存所以点播的下载信息
 */

public class DownloadInfoCache
{
    private static Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    /**
     * 从任务列表从加载
     */
    public static void loadFromTasks()
    {
        // Seeding runs only while the map is empty, so once any entry exists, tasks added to
        // DownTaskCache later are not picked up here.
        if (downloadInfos.size() <= 0)
        {
            Collection<DownTaskEntity> entities = DownTaskCache.getTaskMap().values();
            if (entities != null)
            {
                for (DownTaskEntity entity : entities)
                {
                    // Only tasks whose down type is 10 are copied; all others are skipped.
                    if (entity.getDownType() == 10)
                    {
                        DownloadInfo downloadInfo = toDownloadInfo(entity);
                        // Keyed by file name, so two tasks with the same file name leave only the
                        // later one. The file name must be non-null, because ConcurrentHashMap
                        // rejects null keys.
                        downloadInfos.put(downloadInfo.getFileName(), downloadInfo);

                    }
                }
            }
        }
    }

    /**
     * Copies file name, URL, status and end from the task; a null task yields an empty
     * DownloadInfo.
     */
    private static DownloadInfo toDownloadInfo(DownTaskEntity entity)
    {
        DownloadInfo downloadInfo = new DownloadInfo();
        if (entity != null)
        {
            downloadInfo.setFileName(entity.getFileName());
            downloadInfo.setDownloadUrl(entity.getDownUrl());
            downloadInfo.setStatus(entity.getStatus());
            downloadInfo.setEnd(entity.getEnd());
        }
        return downloadInfo;
    }

    public static Map<String, DownloadInfo> getDownloadInfos()
    {
        return downloadInfos;
    }

    /**
     * An existing entry keeps its vod id, end and progress, and only status and URL change; a new
     * entry gets just these three fields.
     */
    public static void updateDownloadInfo(String url, String fileName, int status)
    {
        DownloadInfo downloadInfo = downloadInfos.get(fileName);
        if (downloadInfo != null)
        {
            downloadInfo.setStatus(status);
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setFileName(fileName);
        }
        else
        {
            downloadInfo = new DownloadInfo();
            downloadInfo.setStatus(status);
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setFileName(fileName);
            downloadInfos.put(downloadInfo.getFileName(), downloadInfo);
        }
    }
}
