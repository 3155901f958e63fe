/*
 * Holds an int video count, exposed only through a getter.
 */
package com.evdanix.video.download.task.model;

public class VideoCountHolder {

    private int videoCount;

    public VideoCountHolder() {
    }


    public int getVideoCount() {
        return videoCount;
    }
}
