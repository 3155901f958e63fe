/*
 * Holds the video module's settings as plain fields with getters and setters. The exception is the
 * video environment, which setVideoEnv also writes to preferences under "video_env" and
 * getVideoEnv reads back from there. Both of those calls go through the stored context, so
 * setContext must come first.
 */
package com.evdanix.video.utils;

import android.content.Context;

/**
 * deleteBaoban, deleteShare and deleteXiaoNeng have getters but no setters here, so they stay
 * false. vipXn and webViewType are public and have no setters either.
 */
public class VideoConfig {
    /**
     * Needed by getVideoEnv and setVideoEnv for preference access; null until setContext is
     * called.
     */
    private Context context;
    private boolean allow234GCache;
    private boolean allowAutoCache;
    private boolean videoJiangyi;
    private boolean deleteBaoban;
    private boolean deleteShare;
    private boolean deleteXiaoNeng;
    public boolean loginOfDownload;
    public boolean allowDownload;
    public boolean showChapterName;
    public boolean vipXn;

    public int getWebViewType() {
        return webViewType;
    }

    public boolean isVipXn() {
        return vipXn;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getVideoAppType() {
        return videoAppType;
    }

    /**
     * Public, so it can be written directly as well as through setUserId.
     */
    public int userId;
    /**
     * Only the fallback for getVideoEnv when preferences hold no "video_env" value.
     */
    private int envMode;
    public String broadcastAction;
    public int webViewType;
    private int cachePosition;
    private int videoAppType;

    public void setVideoAppType(int videoAppType) {
        this.videoAppType = videoAppType;
    }

    public boolean isAllowAutoCache() {
        return allowAutoCache;
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }

    public boolean isAllow234GCache() {
        return allow234GCache;
    }

    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }

    public int getCachePosition() {
        return cachePosition;
    }

    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }

    public boolean isVideoJiangyi() {
        return videoJiangyi;
    }

    public void setVideoJiangyi(boolean videoJiangyi) {
        this.videoJiangyi = videoJiangyi;
    }

    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }

    public boolean isDeleteShare() {
        return deleteShare;
    }

    public boolean isDeleteXiaoNeng() {
        return deleteXiaoNeng;
    }

    /**
     * Preferences win over the field, so a value saved in an earlier run is returned even when
     * setVideoEnv has not been called in this one.
     */
    public int getVideoEnv() {
        return PreferenceUtils.getInt(context, "video_env", envMode);
    }

    /**
     * Updates the field and the stored preference together, keeping both reads in step.
     */
    public void setVideoEnv(int envMode) {
        this.envMode = envMode;
        PreferenceUtils.putInt(context, "video_env", envMode);
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userIdValue) {
        userId = userIdValue;
    }


    public String getBroadcastAction() {
        return broadcastAction;
    }

    public void setBroadcastAction(String broadcastAction) {
        this.broadcastAction = broadcastAction;
    }
}
