package com.evdanix.video.utils;

import android.content.Context;

/**
 * Builds a fresh VideoConfig and forwards each setter to it. Call setContext before setVideoEnv,
 * because that setter writes preferences through the config's context.
 */
public class VideoConfigHolder {
    private VideoConfig config;

    public VideoConfigHolder() {
        this.config = new VideoConfig();
    }

    public void setContext(Context context) {
        this.config.setContext(context);
    }

    public void setRetryCount(int retryCount) {
        this.config.setRetryCount(retryCount);
    }

    public void setPaused(boolean paused) {
        this.config.setPaused(paused);
    }

    public void setLocked(boolean locked) {
        this.config.setLocked(locked);
    }

    public void setMaxSize(int maxSize) {
        this.config.setMaxSize(maxSize);
    }

    public void setLooping(boolean looping) {
        this.config.setLooping(looping);
    }

    public void setFlagB(boolean flagB) {
        this.config.setFlagB(flagB);
    }

    public void setFlagA(boolean flagA) {
        this.config.setFlagA(flagA);
    }

    public void setFlagC(boolean flagC) {
        this.config.setFlagC(flagC);
    }

    /**
     * Stored through setLevelValue, which writes the public level field.
     */
    public void setLevel(int level) {
        this.config.setLevelValue(level);
    }

    public void setName(String name) {
        this.config.setName(name);
    }


    public void setVideoEnv(int mode) {
        this.config.setVideoEnv(mode);
    }

    public VideoConfig getConfig() {
        return this.config;
    }
}
