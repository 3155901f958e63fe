/*
 * Keeps an in-memory copy of stored download task records and writes changes back through the
 * DownTaskEntity DAO. Records are held in two static maps shared by the whole process: one keyed
 * by file name, and one grouping file names by class ID. init loads rows only while the map is
 * empty, resets their statuses from DownloadConfig.autoDownload, and asks DownloadManager to stop
 * everything. It then drops records with status 400 or 12 whose file or unzip directory is no
 * longer on disk. Callers get the live maps through the getters and change them directly.
 */
package com.evdanix.duiadown;

import android.text.TextUtils;

import com.evdanix.downtool.cache.DownloadCacheManager;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.vod.DownloadInfoCache;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.dao.DownTaskEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownTaskCache {

    /**
     * Keyed by getFileName; putTask replaces any record that already has the same name.
     */
    private static Map<String,DownTaskEntity> taskMap = new ConcurrentHashMap<>();

    /**
     * Maps a class ID to the file names of its tasks. The lists are plain ArrayLists, and
     * putClassTask appends without checking, so adding the same task twice lists its name twice.
     */
    private static Map<String,List<String>> classTaskMap = new ConcurrentHashMap<>();

    /**
     * Loading has to come first, because removeInvalidTasks only prunes what is already in
     * taskMap; pruning runs even when loading was skipped.
     */
    public static void init(){
        loadTasks();
        removeInvalidTasks();
    }

    private static void loadTasks(){
        // Repeated init calls therefore do not reload rows or re-run stopAll once any task is
        // cached.
        if(taskMap.size()<=0) {
            List<DownTaskEntity> dbList = DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().loadAll();
            if (dbList != null) {
                for (DownTaskEntity item:dbList) {
                    if(item==null){continue;}
                    LogUtils.log("DuiaDownData init" + item);
                    // A stored status of 100, 200 or 300 is reset on load. It becomes 100 when
                    // autoDownload is 1 (NET_AUTO, set by loadNetConfig), otherwise 300.
                    if (item.getStatus() == 100 || item.getStatus() == 200 || item.getStatus() == 300) {
                        if (DownloadConfig.autoDownload == 1) {
                            item.setStatus(100);
                        } else {
                            item.setStatus(300);
                        }
                    }
                    LogUtils.log("DuiaDownData init----" + DownloadConfig.autoDownload + ":" + item);
                    putTask(item);
                    putClassTask(item);
                }
            }
            // Runs whenever the map started empty, even if the DAO returned null or no rows.
            DownloadManager.getInstance().stopAll();
        }
    }

    /**
     * Removing through the entry-set iterator is supported by ConcurrentHashMap and also removes
     * the record from taskMap.
     */
    private static void removeInvalidTasks(){
        Iterator<Map.Entry<String, DownTaskEntity>> it = taskMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, DownTaskEntity> entry = it.next();
            String fileName = entry.getKey();
            DownTaskEntity itemData = entry.getValue();
            if(fileName==null||itemData==null){
                it.remove();
                continue;
            }
            // Only records with status 400 or 12 are checked against the disk; records in any
            // other state stay as they are.
            if (itemData.getStatus() == 400||itemData.getStatus()==12) {
                String fileNamePath = itemData.getFilePath();
                File file = null;
                // Type 10 checks filePath and, if that is missing, filePath plus "_finish". Type
                // 20 checks the directory named by filePath without its extension, so
                // ".../data123.zip" becomes ".../data123". For any other type file stays null and
                // the record is kept.
                if (itemData.getDownType() == 10) {
                    file = new File(fileNamePath);
                    if(file!=null&&!file.exists()){
                        file = new File(fileNamePath+"_finish");
                    }
                }else if(itemData.getDownType() == 20){
                    String unzipDirPath = fileNamePath.substring(0, fileNamePath.lastIndexOf("."));
                    file = new File(unzipDirPath);
                }
                if (file!=null&&!file.exists()&&itemData.getFileName()!=null) {
                    it.remove();
                    List<String> classList = classTaskMap.get(itemData.getClassID());
                    if (classList != null) {
                        classList.remove(itemData.getFileName());
                    }
                    // The map key equals getFileName because putTask keys by it, so the database
                    // row, class list and map entry all refer to the same task.
                    deleteTask(fileName);
                    if(itemData.getDownType() == 10) {
                        // Type 10 entries are also dropped from DownloadInfoCache and type 20
                        // entries from DownloadCacheManager's tasks, both keyed by file name.
                        if (DownloadInfoCache.getDownloadInfos() != null && DownloadInfoCache.getDownloadInfos().containsKey(itemData.getFileName())){
                            DownloadInfoCache.getDownloadInfos().remove(itemData.getFileName());
                        }
                    }else if(itemData.getDownType() == 20){
                        if (DownloadCacheManager.getTasks() != null && DownloadCacheManager.getTasks().containsKey(itemData.getFileName())){
                            DownloadCacheManager.getTasks().remove(itemData.getFileName());
                        }
                    }
                    Log.e("DUIA_DOWN:", "item is delete:" + itemData.toString());
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy; DownloadController removes entries from it directly.
     */
    public static Map<String,DownTaskEntity> getTaskMap(){
        return taskMap;
    }

    public static Map<String, List<String>> getClassTaskMap() {
        return classTaskMap;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a task with a null file name throws
     * NullPointerException here.
     */
    private static void putTask(DownTaskEntity task){
        taskMap.put(task.getFileName(),task);
    }

    /**
     * A null class ID also throws NullPointerException, because ConcurrentHashMap.get rejects null
     * keys.
     */
    private static void putClassTask(DownTaskEntity task){
        List<String> list = classTaskMap.get(task.getClassID());
        if(list==null){
            list = new ArrayList<>();
            classTaskMap.put(task.getClassID(),list);
        }
        list.add(task.getFileName());
    }


    /**
     * insertOrReplace writes a new row or overwrites the row with the same primary key; the
     * in-memory maps are not touched.
     */
    public static void saveTask(DownTaskEntity downTaskEntity) {
        DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(downTaskEntity);
    }

    /**
     * Deletes every row whose FileName column matches. Entities already loaded stay attached, and
     * neither map is changed.
     */
    public static void deleteTask(String fileName){
        DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.FileName.eq(fileName)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Writes the entity's fields to its existing row by key; the maps are not changed.
     */
    public static void updateTask(DownTaskEntity downTaskEntity){
        DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().update(downTaskEntity);
    }


    /**
     * Scans the values instead of looking up by key, copies status, start and end from the
     * DownloadInfo into the first record with that file name, and persists it. An empty name, an
     * empty map or no match leaves everything unchanged.
     */
    public static void syncTask(DownloadInfo info){
        LogUtils.log("-----updateTask "+info);
        String fileName = info.getFileName();
        if(TextUtils.isEmpty(fileName)||taskMap.values().isEmpty()){
            return;
        }
        for(DownTaskEntity value:taskMap.values()){
            if(fileName.equals(value.getFileName())){
                value.setStatus(info.getStatus());
                value.setStart(info.getStart());
                value.setEnd(info.getEnd());
                DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().update(value);
                break;
            }
        }
    }

    /**
     * Matches the same way as syncTask and returns the cached record itself, or null for an empty
     * name, an empty map or no match.
     */
    public static DownTaskEntity findTask(DownloadInfo info){
        String fileName = info.getFileName();
        if(TextUtils.isEmpty(fileName)||taskMap.values().isEmpty()){
            return null;
        }
        for(DownTaskEntity value:taskMap.values()){
            if(fileName.equals(value.getFileName())){
                return value;
            }
        }
        return null;
    }

    /**
     * The record is written to the database before it goes into either map; false is returned only
     * for null input.
     */
    public static boolean addTask(DownTaskEntity taskItem) {
        if (taskItem == null) {
            LogUtils.log("添加下载失败，下载内容为空");
            return false;
        }
        saveTask(taskItem);
        putTask(taskItem);
        putClassTask(taskItem);
        return true;
    }


}
