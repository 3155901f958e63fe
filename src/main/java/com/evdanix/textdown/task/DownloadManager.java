/*
 * Singleton that queues DownloadTasks in memory, runs each one as a resumable ranged GET, and
 * writes the bytes straight into the target file through a memory-mapped region. Tasks move
 * through int statuses: 0 waiting, 1 running (set by startDownload), 2 paused and 4 failed, and
 * anything below DownloadObserver.STATUS_FINISHED counts as unfinished. pendingTasks holds the
 * tasks, activeRequests maps each file path to the observer whose disposable stops its stream, and
 * each state change is persisted through TaskRepository. Pausing, removing and starting all call
 * scheduleNext and post a TaskEvent whose status code names the operation.
 */
package com.evdanix.textdown.task;

import android.os.Handler;

import com.evdanix.textdown.error.DownloadException;
import com.evdanix.textdown.error.RetryFunction;
import com.evdanix.textdown.listener.DownloadNotifier;
import com.evdanix.textdown.observer.DownloadObserver;
import com.evdanix.textdown.service.RangeDownloadService;
import com.evdanix.textdown.service.progress.ProgressInterceptor;
import com.evdanix.textdown.util.TaskRepository;
import com.evdanix.textdown.util.UrlHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @ClassName DownloadManager
 * @Description 简介：下载管理器
 */
@NBSInstrumented
public class DownloadManager {

    //存放所有任务
    private List<DownloadTask> pendingTasks = new ArrayList<>();
    //存放进行中的下载
    private HashMap<String, DownloadObserver> activeRequests = new HashMap<>();
    //下载仓库
    private TaskRepository repository = TaskRepository.getInstance();
    //加载仓库中的任务
    List<DownloadTask> savedTasks = repository.loadAll();

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile DownloadManager instance;
    private DownloadNotifier notifier;

    /**
     * pendingTasks starts empty. savedTasks is loaded from the repository when the instance is
     * built, but only reloadTasks copies it into pendingTasks.
     */
    private DownloadManager() {
        if (notifier == null) {
            notifier = new DownloadNotifier();
            notifier.init();
        }
    }

    //单例模式
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    //添加下载任务
    public void addTask(DownloadTask task) {
        // The task is appended as it is, so scheduleNext starts it only if its status is 0, it is
        // the first such task, and no task is running.
        pendingTasks.add(task);
        /*******************************下载策略*******************************/
        //下载策略---开始下一个任务
        scheduleNext();
    }

    //重新加载任务
    public void reloadTasks() {
        // Every active stream is disposed and the map is cleared before the list is replaced, so
        // no old observer keeps receiving data.
        if (activeRequests.size() != 0) {
            //停止所有正在进行中的下载
            for (String path : activeRequests.keySet()) {
                activeRequests.get(path).getDisposable().dispose();
            }
            activeRequests.clear();
        }
        savedTasks = repository.loadAll();
        // A null or empty result keeps the current pendingTasks instead of clearing them.
        if (savedTasks != null && savedTasks.size() > 0) {
            pendingTasks.clear();
            pendingTasks.addAll(savedTasks);
        }
        /*******************************下载策略*******************************/
        //下载策略---开始下一个任务
        scheduleNext();
    }

    //开始下一个任务
    public void scheduleNext() {
        // A running task takes priority: if one exists it is restarted. Only when no task has
        // status 1 is the first waiting task started, and a null from nextWaiting makes
        // startDownload return at once.
        if (!pauseRunningTask()) {
            DownloadTask task = nextWaiting();
            /*******************************下载策略*******************************/
            //下载策略---开始下载
            startDownload(task);
        }

    }

    //停掉正在下载的任务并重新开始下载
    public boolean pauseRunningTask() {
        // Only the first status-1 task in list order is handled. Its old stream is disposed, and
        // startDownload opens a new one from its current downloadedBytes and replaces its map
        // entry.
        for (DownloadTask task : pendingTasks) {
            if (task.getStatus() == 1) {
                DownloadObserver observer = activeRequests.get(task.getPath());
                if (observer != null) {
                    observer.getDisposable().dispose();
                }
                /*******************************下载策略*******************************/
                //下载策略---开始下载
                startDownload(task);
                return true;
            }
        }
        return false;
    }

    //统计未完成任务的数量
    public int countUnfinished() {
        int unFinisheds = 0;
        if (pendingTasks != null) {
            for (DownloadTask task : pendingTasks) {
                if (task.getStatus() < DownloadObserver.STATUS_FINISHED) {
                    unFinisheds++;
                }
            }
        }
        return unFinisheds;
    }

    //返回一个等待的任务
    public DownloadTask nextWaiting() {
        // 查找等待状态的任务
        for (DownloadTask task : pendingTasks) {
            if (task.getStatus() == 0) {
                return task;
            }
        }
        return null;
    }

    //开始下载
    public void startDownload(final DownloadTask task) {
        if (task == null) {
            return;
        }
        // A new observer, OkHttp client and Retrofit instance are built for each download because
        // the progress interceptor is bound to this observer; put replaces any observer already
        // stored for the same path.
        DownloadObserver observer = new DownloadObserver<>(task);
        activeRequests.put(task.getPath(), observer);
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(observer);
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        builder.connectTimeout(5L, TimeUnit.SECONDS)
                .addInterceptor(progressInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlHelper.baseUrl(task.getUrl()))
                .build();
        RangeDownloadService service = retrofit.create(RangeDownloadService.class);
        // The status becomes 1 before subscribing, so a scheduleNext call during this download
        // finds the task as the running one.
        task.setStatus(1);
        // downloadedBytes is the resume offset. For example, 1048576 downloaded bytes send "bytes=1048576-".
        service
                .downloadRange("bytes=" + task.getDownloadedBytes() + "-", task.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryFunction())
                .map(new Function<ResponseBody, Object>() {
                    // map comes before observeOn, so writeToFile runs on the io scheduler and only
                    // the finished task reaches the observer on the main thread; an exception
                    // thrown here goes to the observer's onError. retryWhen sits above map, so it
                    // resubscribes only on errors from the request, not on write errors.
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        writeToFile(responseBody, new File(task.getPath()), task);
                        return task;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //暂停下载
    public void pauseTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The status is set to 2 before scheduleNext, so pauseRunningTask no longer sees this task
        // as running and starts the first waiting task instead. The posted event lists the
        // repository's tasks that share this courseId.
        task.setStatus(2);
        if (task.getListener() != null) {
            task.getListener().onPause();
        }
        if (activeRequests.containsKey(task.getPath())) {
            activeRequests.get(task.getPath()).getDisposable().dispose();
            activeRequests.remove(task.getPath());
        }
        repository.update(task);
        scheduleNext();
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTasks(repository.query(task.getCourseId()));
        taskEvent.setStatus(2);
        EventBus.getDefault().post(taskEvent);
    }

    //任务失败
    public void failTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        // Status 4 is set before scheduleNext for the same reason as in pauseTask, and the
        // listener receives a Throwable with no message.
        task.setStatus(4);
        if (task.getListener() != null) {
            task.getListener().onError(new Throwable());
        }
        if (activeRequests.containsKey(task.getPath())) {
            activeRequests.get(task.getPath()).getDisposable().dispose();
            activeRequests.remove(task.getPath());
        }
        repository.update(task);
        scheduleNext();
    }

    //根据任务状态查询任务
    public List<DownloadTask> queryByStatus(final int status) {
        List<DownloadTask> tasks = repository.queryByStatus(status);
        //延迟发送位置事件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //发布事件
                PositionEvent positionEvent = new PositionEvent();
                positionEvent.setPosition(status);
                EventBus.getDefault().post(positionEvent);
            }
        }, 500L);
        return tasks;
    }

    //写入文件
    public void writeToFile(ResponseBody response, File file, DownloadTask task) {
        InputStream input = null;
        FileChannel channel = null;
        RandomAccessFile raf = null;
        MappedByteBuffer buffer = null;
        try {
            if (!file.getParentFile().exists()) // 如果文件夹不存在，则创建文件夹
                file.getParentFile().mkdirs();
            // 写入结束位置
            long fileSize = 0L == task.getDownloadedBytes() ? response.contentLength() : task.getDownloadedBytes() + response.contentLength();
            input = response.byteStream();
            raf = new RandomAccessFile(file, "rwd");
            channel = raf.getChannel();
            // Mapping READ_WRITE past the current end grows the file to that size, so a fresh
            // download makes a file of the full response length before the body is copied.
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, task.getDownloadedBytes(), fileSize - task.getDownloadedBytes());
            byte[] b = new byte[4096];
            int len;
            // Bytes are copied into the mapped region in 4096-byte chunks, in order; a body longer
            // than the mapped length makes put throw BufferOverflowException, which the catch
            // below does not wrap.
            while ((len = input.read(b)) != -1) {
                buffer.put(b, 0, len);
            }
        } catch (IOException e) {
            // DownloadException must be unchecked, since writeToFile declares no throws.
            throw new DownloadException(e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (channel != null) {
                    channel.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                throw new DownloadException(e.getMessage());
            }
        }
    }

    //移除某个任务
    public void removeTask(DownloadTask task) {
        repository.delete(task);
        pendingTasks.remove(task);
        // Only this task's entry is dropped from the active map, and its stream is disposed.
        DownloadObserver observer = activeRequests.remove(task.getPath());
        if (observer != null) {
            observer.getDisposable().dispose();
        }
        //发布事件
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTasks(repository.query(task.getCourseId()));
        // Only status-0 events carry the removed task as currentTask, alongside the remaining
        // tasks of its course.
        taskEvent.setCurrentTask(task);
        taskEvent.setStatus(0);
        EventBus.getDefault().post(taskEvent);
        scheduleNext();
    }

    //继续某个任务
    public void resumeTask(DownloadTask task) {
        boolean isPaused = false;
        // If any task is running, the resumed task is only set to 0 and persisted, so scheduleNext
        // picks it up later. The loop does not stop at the first match, so the update and the
        // event repeat once for each status-1 task. If nothing is running, the task starts at
        // once.
        for (DownloadTask pendingTask : pendingTasks) {
            if (pendingTask.getStatus() == 1) {
                isPaused = true;
                //更改任务状态
                task.setStatus(0);
                repository.update(task);
                //发布事件
                TaskEvent taskEvent = new TaskEvent();
                taskEvent.setTasks(repository.query(task.getCourseId()));
                taskEvent.setStatus(1);
                EventBus.getDefault().post(taskEvent);
            }
        }
        if (!isPaused) {
            //更改任务状态
            task.setStatus(0);
            repository.update(task);
            //发布事件
            TaskEvent taskEvent = new TaskEvent();
            taskEvent.setTasks(repository.query(task.getCourseId()));
            taskEvent.setStatus(1);
            EventBus.getDefault().post(taskEvent);
            startDownload(task);
        }
    }

    //移除多个任务
    public void removeTasks(List<DownloadTask> tasks) {
        // Running tasks have their stream disposed before their repository row is deleted. The
        // final event carries the caller's list with status 3, and scheduleNext runs only when
        // tasks remain.
        if (tasks != null && tasks.size() > 0) {
            for (DownloadTask task : tasks) {
                pendingTasks.remove(task);
                if (task.getStatus() == 1) {
                    DownloadObserver observer = activeRequests.get(task.getPath());
                    if (observer != null) {
                        observer.getDisposable().dispose();
                    }
                }
                repository.delete(task);
            }
        }
        if (pendingTasks.size() > 0) {
            scheduleNext();
        }
        //发布事件
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTasks(tasks);
        taskEvent.setStatus(3);
        EventBus.getDefault().post(taskEvent);

    }

    //开始下载所有的任务
    public void startAll() {
        // Every task not at status 1 is reset to 0 and persisted, finished and failed ones
        // included. The event then carries the live pendingTasks list, not a copy.
        for (DownloadTask task : pendingTasks) {
            if (task.getStatus() != 1) {
                task.setStatus(0);
                repository.update(task);
            }
        }
        /*******************************下载策略*******************************/
        //下载策略---开始下一个任务
        scheduleNext();
        //发布事件
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTasks(pendingTasks);
        taskEvent.setStatus(4);
        EventBus.getDefault().post(taskEvent);
    }

    //暂停所有的任务
    public void pauseAll() {
        // Running tasks are disposed and dropped from activeRequests first, and the event
        // afterwards holds the live pendingTasks list with status 5.
        for (DownloadTask task : pendingTasks) {
            if (task.getStatus() == 1) {
                DownloadObserver observer = activeRequests.get(task.getPath());
                if (observer != null) {
                    observer.getDisposable().dispose();
                    activeRequests.remove(task.getPath());
                }
            }
            // Every unfinished task is set to paused, and nothing is rescheduled.
            if (task.getStatus() < DownloadObserver.STATUS_FINISHED) {
                task.setStatus(2);
                repository.update(task);
            }
        }
        //发布事件
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTasks(pendingTasks);
        taskEvent.setStatus(5);
        EventBus.getDefault().post(taskEvent);
    }

    //清除所有监听者
    public void clearListeners() {
        // Listeners are cleared from every queued task before scheduleNext restarts or starts one,
        // so later calls such as pauseTask find no listener to notify.
        for (DownloadTask task : pendingTasks) {
            task.setListener(null);
        }
        scheduleNext();
    }
}
