/*
 * EventBus message carrying how many images are currently ticked, zero until set.
 */
package com.evdanix.community.ui.choosepic.model;

/**
 * 描述： 已勾选图片数量的eventbus事件
 */

public class CheckedCountEvent {
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
