package com.evdanix.video.bean;

import java.util.List;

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

    /** The sharpest of these addresses, or null without any. */
    public static VideoUrlBean sharpest(List<VideoUrlBean> urls) {
        VideoUrlBean best = null;
        for (VideoUrlBean url : urls) {
            if (best == null || url.getVideoDefinition() > best.getVideoDefinition()) {
                best = url;
            }
        }
        return best;
    }
}
