/*
 * Wraps one VideoConfig created in the constructor and forwards each setter to it. getConfig
 * returns that same object, so later setter calls show through any reference already handed out.
 * setContext should come before setVideoEnv, since the environment is written to preferences
 * through the config's context.
 */
package com.evdanix.video.utils;

import android.content.Context;

public class VideoConfigHolder {
    /**
     * Created once and never replaced, so every setter and getConfig act on the same config.
     */
    private VideoConfig config;

    public VideoConfigHolder() {
        this.config = new VideoConfig();
    }

    public void setContext(Context context) {
        this.config.setContext(context);
    }

    public void setVideoAppType(int videoAppType) {
        this.config.setVideoAppType(videoAppType);
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.config.setAllowAutoCache(allowAutoCache);
    }

    public void setAllow234GCache(boolean allow234GCache) {
        this.config.setAllow234GCache(allow234GCache);
    }

    public void setCachePosition(int cachePosition) {
        this.config.setCachePosition(cachePosition);
    }

    public void setVideoJiangyi(boolean videoJiangyi) {
        this.config.setVideoJiangyi(videoJiangyi);
    }

    public void setAllowDownload(boolean allowDownload) {
        this.config.setAllowDownload(allowDownload);
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.config.setLoginOfDownload(loginOfDownload);
    }

    public void setShowChapterName(boolean showChapterName) {
        this.config.setShowChapterName(showChapterName);
    }

    /**
     * Stored through setUserId, which writes the public userId field.
     */
    public void setUserId(int userId) {
        this.config.setUserId(userId);
    }

    public void setBroadcastAction(String broadcastAction) {
        this.config.setBroadcastAction(broadcastAction);
    }


    /**
     * Writes the value to preferences through the config's context, which must already be set.
     */
    public void setVideoEnv(int mode) {
        this.config.setVideoEnv(mode);
    }

    public VideoConfig getConfig() {
        return this.config;
    }
}
