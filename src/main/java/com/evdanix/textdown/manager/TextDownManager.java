package com.evdanix.textdown.manager;

import com.evdanix.textdown.task.DownloadManager;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.textdown.util.TaskRepository;

import java.io.File;
import java.util.List;

/**
 * Entry point of the courseware (PDF) downloads: saves new tasks and queues them on the
 * DownloadManager, starts or pauses one task, and finds the saved task of a file.
 */
public class TextDownManager {

    private static volatile TextDownManager instance;

    private TextDownManager() {
    }

    public static TextDownManager getInstance() {
        if (instance == null) {
            synchronized (TextDownManager.class) {
                if (instance == null) {
                    instance = new TextDownManager();
                }
            }
        }
        return instance;
    }

    /**
     * At app start: loads the saved tasks into the queue and carries on with the one that was
     * running, or the first waiting one.
     */
    public static void init() {
        DownloadManager.getInstance().reloadTasks();
    }

    /** Saves the task and queues it; it starts when nothing else runs and its status is waiting (0). */
    public static void addTask(DownloadTask task) {
        TaskRepository.getInstance().insert(task);
        DownloadManager.getInstance().addTask(task);
    }

    /** A running or waiting task is paused; a paused or failed one is resumed. */
    public void toggleDownload(DownloadTask task) {
        if (task.getStatus() == 1 || task.getStatus() == 0) {
            DownloadManager.getInstance().pauseTask(task);
        } else {
            DownloadManager.getInstance().resumeTask(task);
        }
    }

    /** The saved (not yet finished) task that downloads to this path, or null once it has finished. */
    public DownloadTask findByPath(String path) {
        return TaskRepository.getInstance().findByPath(path);
    }
    /** The saved tasks that have not finished (waiting, running, paused or failed), in the order added. */
    public List<DownloadTask> getUnfinishedTasks() {
        return TaskRepository.getInstance().loadAll();
    }

    /** Drops the tasks from the queue and deletes what they had downloaded. */
    public void removeTasks(List<DownloadTask> tasks) {
        DownloadManager.getInstance().removeTasks(tasks);
        for (DownloadTask task : tasks) {
            if (task.getPath() != null) {
                new File(task.getPath()).delete();
            }
        }
    }
}
