/*
 * Singleton facade the app uses to run downloads. start applies the saved network settings,
 * initialises DownloadManager and DownTaskCache, then either launches DuiaDownService for periodic
 * syncing or runs a short refresh timer. createTask and addTask check required fields and register
 * type 10 and 20 tasks in DownTaskCache, or pass type 99 tasks to DownloadTaskManager. Status
 * changes, single starts and removal go through DownloadManager, while startAll and pauseAll walk
 * every cached task on a new thread. onNetworkChanged is driven by the service's network listener
 * and turns network-type changes into startAll or pauseAll, depending on the DownloadConfig flags.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evdanix.download.DownloadTaskManager;
import com.evdanix.downtool.duia.DownloadConfig;

import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DownloadController {

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final DownloadController INSTANCE = new DownloadController();
    }

    public final static DownloadController getInstance() {
        return DownloadController.SingletonHolder.INSTANCE;
    }

    private DownloadController() {
    }

    /**
     * loadNetConfig has to run before DownTaskCache.init, because loading reads
     * DownloadConfig.autoDownload to reset statuses. With no types, or a first type of "loop", the
     * service is started; any other first value only schedules the short refresh.
     */
    public void start(Context context,String... types){
        loadNetConfig(context);
        DownloadManager.getInstance().init(context);
        DownTaskCache.init();
        if(types==null||types.length==0||types[0].equals("loop")){
            startService(context);
        }else{
            scheduleRefresh();
        }
    }

    public void loadNetConfig(Context context) {
        boolean isLoadingAllNet = NetSettings.getInstance().getBoolean(context, "NET_ALLOW", false);
        boolean isAutoDown = NetSettings.getInstance().getBoolean(context, "NET_AUTO", true);
        // NET_ALLOW goes to allowMobileNetwork and NET_AUTO to autoDownload, each stored as 1 or -1.
        // NET_ALLOW defaults off and NET_AUTO defaults on.
        DownloadConfig.allowMobileNetwork = isLoadingAllNet ? 1 : -1;
        DownloadConfig.autoDownload = isAutoDown ? 1 : -1;
    }

    /**
     * Chooses storageType and downloadDir from the saved storage preference. SDCARD_STORAGE uses
     * the SD card when it is present with state 1, otherwise the phone path. PHONE_STORAGE uses
     * only the phone path. Any other value tries the phone path first, then the SD card. If no
     * condition holds, both settings keep their previous values. The directory is always the base
     * path plus "duialiving" and a separator.
     */
    public void updateStoragePath() {
        if (AppPreferences.getLoginStorageLocation().equals("SDCARD_STORAGE")) {
            if (AppUtils.hasSdCard && AppUtils.sdCardState == 1) {
                DownloadConfig.storageType = 3;
                DownloadConfig.downloadDir = AppUtils.sdCardPath + "duialiving" + File.separator;
            } else if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                DownloadConfig.storageType = 2;
                DownloadConfig.downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            }
        } else if (AppPreferences.getLoginStorageLocation().equals("PHONE_STORAGE")) {
            if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                DownloadConfig.storageType = 2;
                DownloadConfig.downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                DownloadConfig.storageType = 2;
                DownloadConfig.downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            } else if (AppUtils.hasSdCard && AppUtils.sdCardState == 1) {
                DownloadConfig.storageType = 3;
                DownloadConfig.downloadDir = AppUtils.sdCardPath + "duialiving" + File.separator;
            }
        }
    }


    private void startService(Context context) {
        Intent intent = new Intent(context, DuiaDownService.class);
        context.startService(intent);
    }

    /**
     * CountDownTimer runs syncAndResume about once a second over six seconds, then stops; nothing
     * runs on finish.
     */
    private void scheduleRefresh(){
        new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                DownloadManager.getInstance().syncAndResume();
            }
            public void onFinish() {
            }
        }.start();
    }

    /**
     * The flag is the key the callback is stored under; removeListener needs the same flag to drop
     * it.
     */
    public void addListener(String flag,DownCallback callback){
        DownloadManager.getInstance().registerCallback(flag,callback);
    }

    public void removeListener(String flag){
        DownloadManager.getInstance().unregisterCallback(flag);
    }


    /**
     * Returns the addTask code. New tasks start at status 100. The long courseId goes to courseId
     * and the string classID goes to classID. skuId is stored as text.
     */
    public int createTask(int downType,long courseId,int skuId,
                          String skuName,
                          @NonNull String classID,
                          @NonNull String className,
                          @NonNull String classImg,
                          @NonNull int classArg1,
                          @NonNull String videoId,
                          @NonNull String roomId,
                          @NonNull String downUrl,
                          @NonNull String chapterName,
                          int chapterOrder,
                          @NonNull String courseName,
                          int courseOrder,
                          @NonNull String videoLength,
                          @NonNull String playerType){
        // Every field is copied from the arguments; fileName and filePath are left for addTask to
        // derive.
        DownTaskEntity taskItem = new DownTaskEntity();
        taskItem.setDownType(downType);
        taskItem.setSkuId(""+skuId);
        taskItem.setSkuName(skuName);
        taskItem.setClassID(classID);
        taskItem.setClassName(className);
        taskItem.setClassImg(classImg);
        taskItem.setClassArg1(classArg1);
        taskItem.setCourseId(courseId);
        taskItem.setVideoId(videoId);
        taskItem.setRoomId(roomId);
        taskItem.setDownUrl(downUrl);
        taskItem.setChapterName(chapterName);
        taskItem.setChapterOrder(chapterOrder);
        taskItem.setCourseName(courseName);
        taskItem.setCourseOrder(courseOrder);
        taskItem.setStatus(100);
        taskItem.setVideo_videoLength(videoLength);//视频时长
        taskItem.setVideo_player_type(playerType);//视频类型
        // The return value is addTask's code, so 40 comes back if any required string is empty.
        return addTask(taskItem);
    }

    /**
     * Returns 30 for null, 40 for missing required fields (also showing a toast and sending a
     * remote report), 10 when added or passed on as type 99, 20 when a task with the same file
     * name is already cached, and 0 for any other downType.
     */
    public int addTask(DownTaskEntity taskItem){
        if (taskItem == null) {
            LogUtils.log("addDown taskItem==null");
            return 30;
        }
        // A status or course ID of 0 counts as missing, along with an empty class ID, class name,
        // URL, chapter name or course name.
        if (taskItem.getDownType() == 0 || taskItem.getStatus() == 0 || taskItem.getCourseId() == 0
                || TextUtils.isEmpty(taskItem.getClassID())
                || TextUtils.isEmpty(taskItem.getClassName())
                || TextUtils.isEmpty(taskItem.getDownUrl())
                || TextUtils.isEmpty(taskItem.getChapterName())
                || TextUtils.isEmpty(taskItem.getCourseName())) {
            ToastHelper.showCenter("暂不支持下载！");
            LogUtils.RemoteLogger.report("addDown taskItem 缺少必要属性 ==》" + taskItem.toString());
            return 40;
        }
        int state = 10;
        // The file name comes only from the URL, so adding the same URL twice gives the same name
        // and the second call returns 20.
        if (taskItem.getDownType() == 10 || taskItem.getDownType() == 20) {
            String fileName = buildFileName(taskItem.getDownUrl());
            taskItem.setFileName(fileName);
            if (taskItem.getDownType() == 10) {
                // For type 10 the path is downloadDir, then "0" and a separator, then the raw
                // download URL; removeInvalidTasks later checks this path or the same path with
                // "_finish".
                taskItem.setFilePath(DownloadConfig.downloadDir + "0" + File.separator + taskItem.getDownUrl());
            } else if (taskItem.getDownType() == 20) {
                // For type 20 the path is downloadDir plus the generated name, such as downloadDir
                // + "data123.zip"; removeInvalidTasks checks the unzipped directory downloadDir +
                // "data123".
                taskItem.setFilePath(DownloadConfig.downloadDir + taskItem.getFileName());
            }
            // Duplicates are detected only against the in-memory taskMap, not against the
            // database.
            if (!isTaskExists(fileName)) {
                DownTaskCache.addTask(taskItem);
                LogUtils.log("add to down task" + taskItem);
            } else {
                state = 20;
                LogUtils.log("is aready on down task");
            }
        } else if (taskItem.getDownType() == 99) {
            // Type 99 tasks get a file name but never enter DownTaskCache, so isTaskExists does
            // not see them and the state stays 10.
            taskItem.setFileName(buildFileName(taskItem.getDownUrl()));
            DownloadTaskManager.addDownloadTask(taskItem);
        } else {
            state = 0;
        }
        return state;
    }

    /**
     * A URL whose hash code is -42 gives "data-42.zip". Two URLs with equal hash codes get the
     * same name, so the second is reported as already existing.
     */
    public String buildFileName(String downUrl) {
        return "data" + String.valueOf(downUrl.hashCode()) + ".zip";
    }

    public boolean isTaskExists(String fileName) {
        return DownTaskCache.getTaskMap().containsKey(fileName);
    }

    /**
     * A name that is not cached gives null, and updateStatus then does nothing.
     */
    public void updateStatusByName(String fileName,int status){
        DownTaskEntity taskItem = DownTaskCache.getTaskMap().get(fileName);
        updateStatus(taskItem,status);
    }

    public void updateStatus(DownTaskEntity taskItem,int status){
        if(taskItem!=null){
            DownloadManager.getInstance().updateStatus(taskItem,status);
        }
    }

    public void startDownloadByName(Context context,String fileName) {
        DownTaskEntity taskItem = DownTaskCache.getTaskMap().get(fileName);
        startDownload(context,taskItem);
    }

    /**
     * Passes the task to DownloadManager.clickTask; a null task is ignored.
     */
    public void startDownload(Context context,DownTaskEntity taskItem) {
        if(taskItem!=null){
            DownloadManager.getInstance().clickTask(context,taskItem);
        }
    }

    /**
     * Runs on a new thread over the live taskMap view, which ConcurrentHashMap iterates without
     * ConcurrentModificationException. Type 10 and 20 tasks move to 100 unless their status is
     * 400, 12 or 200. Type 99 tasks move to 100 unless their status is 400 or 12, and are
     * collected whatever their status. If at least one was collected,
     * DownloadTaskManager.startAllTasks runs. Other types are skipped.
     */
    public void startAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> sorceTasks = DownTaskCache.getTaskMap().values();
                List<DownTaskEntity> bigTasks = new ArrayList<>();
                for(Iterator<DownTaskEntity> it = sorceTasks.iterator(); it.hasNext();){
                    DownTaskEntity taskItem = it.next();
                    if (taskItem.getDownType() == 10
                            || taskItem.getDownType() == 20) {
                        if (taskItem.getStatus() == 400
                                || taskItem.getStatus() == 12
                                ||taskItem.getStatus() == 200) {
                            continue;
                        }
                        DownloadManager.getInstance().updateStatus(taskItem, 100);
                    }else if (taskItem.getDownType() == 99) {
                        if (taskItem.getStatus() != 400 && taskItem.getStatus() != 12) {
                            DownloadManager.getInstance().updateStatus(taskItem, 100);
                        }
                        bigTasks.add(taskItem);
                    }
                }
                if(!bigTasks.isEmpty()){
                    DownloadTaskManager.startAllTasks();
                }
            }
        }).start();
    }


    /**
     * Mirrors startAll with status 300: types 10 and 20 skip 400, 12 and 300. Any cached type 99
     * task leads to DownloadTaskManager.stopAllTasks, even one already at 400 or 12.
     */
    public void pauseAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> sorceTasks = DownTaskCache.getTaskMap().values();
                List<DownTaskEntity> bigTasks = new ArrayList<>();
                for(Iterator<DownTaskEntity> it = sorceTasks.iterator(); it.hasNext();){
                    DownTaskEntity taskItem = it.next();
                    if (taskItem.getDownType() == 10
                            || taskItem.getDownType() == 20) {
                        if (taskItem.getStatus() == 400
                                || taskItem.getStatus() == 12
                                ||taskItem.getStatus() == 300) {
                            continue;
                        }
                        DownloadManager.getInstance().updateStatus(taskItem, 300);

                    } else if (taskItem.getDownType() == 99) {
                        if (taskItem.getStatus() != 400
                                && taskItem.getStatus() != 12) {
                            DownloadManager.getInstance().updateStatus(taskItem, 300);
                        }
                        bigTasks.add(taskItem);
                    }
                }
                if(!bigTasks.isEmpty()){
                    DownloadTaskManager.stopAllTasks();
                }
            }
        }).start();
    }

    /**
     * An unknown name gives null, which removeTask ignores.
     */
    public void removeTaskByName(String fileName){
        DownTaskEntity taskItem = DownTaskCache.getTaskMap().get(fileName);
        removeTask(taskItem);
    }

    /**
     * Removes the task from taskMap and from the database before handing it to
     * DownloadManager.removeTask. classTaskMap is left as it is.
     */
    public void removeTask(DownTaskEntity taskItem){
        if(taskItem!=null){
            DownTaskCache.getTaskMap().remove(taskItem.getFileName());
            DownTaskCache.deleteTask(taskItem.getFileName());
            DownloadManager.getInstance().removeTask(taskItem);
        }
    }

    /**
     * NONE pauses everything. MOBILE with allowMobileNetwork 1 starts everything when autoDownload is 1 and
     * the network is available, else pauses at once with a toast; otherwise it pauses after
     * PROGRESS_INTERVAL_MS. WIFI starts everything when autoDownload is 1. Other types do nothing.
     */
    public void onNetworkChanged(NetworkWatcher.NetType netType) {
        if (NetworkWatcher.NetType.NONE == netType) {
            pauseAll();
        } else if (NetworkWatcher.NetType.MOBILE == netType) {
            if (DownloadConfig.allowMobileNetwork == 1) {
                if (DownloadManager.getInstance().isNetworkAvailable()) {
                    if (DownloadConfig.autoDownload == 1) {
                        startAll();
                    }
                } else {
                    pauseAll();
                    ToastHelper.showCenter("当前网络异常");
                }
            } else {
                // Posted to the main looper after PROGRESS_INTERVAL_MS. When it runs, the toast
                // appears only if activeTaskCount is above 0, and it shows that count; pauseAll
                // runs either way.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(DownloadConfig.activeTaskCount>0){
                            ToastHelper.showCenter("2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费！"+DownloadConfig.activeTaskCount);
                        }
                        pauseAll();
                    }
                }, DownloadConfig.PROGRESS_INTERVAL_MS);
            }
        } else if (NetworkWatcher.NetType.WIFI == netType) {
            if (DownloadConfig.autoDownload == 1) {
                startAll();
            }
            // The WiFi toast shows whenever activeTaskCount is above 0, even when autoDownload kept
            // startAll from running.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(DownloadConfig.activeTaskCount>0){
                        ToastHelper.showCenter("已切换到WiFi网络，自动为您下载离线任务");
                    }
                }
            }, DownloadConfig.PROGRESS_INTERVAL_MS);

        }
    }
}
