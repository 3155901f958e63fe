package com.evdanix.living_sdk.living.duiachat;

/**
 * One entry of a replay's outline: its title and where it starts in the recording (ms).
 */
public class ChapterInfo {

    private String title;
    private long pageTimeStamp;

    public ChapterInfo(String title, long pageTimeStamp) {
        this.title = title;
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getTitle() {
        return title;
    }

    public long getPageTimeStamp() {
        return pageTimeStamp;
    }

    @Override
    public String toString() {
        return title;
    }
}
