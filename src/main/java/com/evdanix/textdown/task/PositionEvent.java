/*
 * Event that DownloadManager.queryByStatus posts 500 ms after a query, with position set to the
 * queried status value.
 */
package com.evdanix.textdown.task;

/**
 * @ClassName PositionEvent
 * @Description 简介：存放任务状态对应的索引
 */
public class PositionEvent {
    //任务状态对应的索引
    int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
