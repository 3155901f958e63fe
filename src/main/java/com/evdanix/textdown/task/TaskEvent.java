/*
 * Event that DownloadManager posts on EventBus after a task change. Its status names the
 * operation: 0 removeTask, 1 resumeTask, 2 pauseTask, 3 removeTasks, 4 startAll, 5 pauseAll. Only
 * removeTask sets currentTask.
 */
package com.evdanix.textdown.task;

import java.util.List;

/**
 * @ClassName TaskEvent
 * @Description 简介：存放任务状态
 */
public class TaskEvent {
    //当前状态
    int status;
    //任务集合
    List<DownloadTask> tasks;
    DownloadTask currentTask;

    public List<DownloadTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<DownloadTask> tasks) {
        this.tasks = tasks;
    }

    public DownloadTask getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(DownloadTask currentTask) {
        this.currentTask = currentTask;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
