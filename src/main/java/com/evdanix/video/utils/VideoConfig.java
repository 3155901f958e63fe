package com.evdanix.video.utils;

import android.content.Context;

/**
 * ready, visible and finished have getters but no setters here, so they stay false. flagG and
 * index are public and have no setters either.
 */
public class VideoConfig {
    private Context context;
    private boolean locked;
    private boolean paused;
    private boolean looping;
    private boolean ready;
    private boolean visible;
    private boolean finished;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagG;

    public int getIndex() {
        return index;
    }

    public boolean isFlagG() {
        return flagG;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int level;
    private int envMode;
    public String name;
    public int index;
    private int maxSize;
    private int retryCount;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The stored "video_env" preference wins over the field. The field is only the fallback when
     * nothing is stored, and a context must already be set.
     */
    public int getVideoEnv() {
        return PreferenceUtils.getInt(context, "video_env", envMode);
    }

    /**
     * Writes the field and the preference together. The context must be set first.
     */
    public void setVideoEnv(int envMode) {
        this.envMode = envMode;
        PreferenceUtils.putInt(context, "video_env", envMode);
    }

    public boolean isFlagA() {
        return flagA;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }


    public int getLevelValue() {
        return level;
    }

    public void setLevelValue(int levelValue) {
        level = levelValue;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
