package com.evdanix.video.bean;

/**
 * One playable address of a lecture (video/getVideoUrl): videoDefinition is the definition
 * level, higher is sharper.
 */
public class VideoUrlBean {
    private int videoDefinition;
    private String videoUrl;

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
