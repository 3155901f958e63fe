/*
 * Holds the settings as a plain record that xUtils' @Table maps to a table named UserVideoInfo.
 * VideoPlayActivity reads it once in initDataBeforeView and checks it for null throughout. With no
 * stored record, lectures of any type other than 0 are refused, navigation is asked for with sku
 * 0, chapter names are hidden, the download list does not open and no watch record is saved. Some
 * fields can only be written through methods here (id, the two cache switches, cachePosition) and
 * one can only be read (password). isToListActivity is the only public field and can also be set
 * directly.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * The player settings the host app hands to the video module: user and vip state, sku, course,
 * the broadcast action for menu events, download and cache switches, and webViewType (1 course
 * questions, 2 notes). Kept as the single row (id 1) of UserVideoInfoStore.
 */
@Table(name = "UserVideoInfo")
public class UserVideoInfo {
    private int id;
    private int userId;
    /**
     * Has a getter but no setter in this class.
     */
    private String password;
    /**
     * loadNavigation sends 0 for the sku when no record is stored.
     */
    private int skuId;
    private int rskuId;
    private int dicCodeId;
    /**
     * The player uses this only when the intent has no course extra and no link. A landvideo link
     * keeps 0, so the server picks the lecture's course.
     */
    private int courseId;
    private String broadCastAction;
    /**
     * playLecture plays a lecture whose type is not 0 only when this is true.
     */
    private boolean vipUser;
    private boolean checkvip;
    /**
     * Passed to the lecture pager as whether to show chapter names.
     */
    private boolean showChapterName;
    private boolean allowDownload;
    private boolean loginOfDownload;
    private boolean deleteBaoban;
    private boolean deleteXiaoNeng;
    private boolean deleteShare;
    private int webViewType;
    private boolean allowAutoCache;
    private boolean allow234GCache;
    private int cachePosition;
    /** 0 opens the course list first, any other value goes straight to the player. */
    public int isToListActivity;

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getRskuId() {
        return rskuId;
    }

    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isCheckvip() {
        return checkvip;
    }

    public void setCheckvip(boolean checkvip) {
        this.checkvip = checkvip;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    /**
     * Named setIsAllowDownload, while the getter is isAllowDownload.
     */
    public void setIsAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public boolean isDeleteXiaoNeng() {
        return deleteXiaoNeng;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }

    public boolean isDeleteShare() {
        return deleteShare;
    }

    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }

    public int getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }

    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }

    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }

    /**
     * Reads the same public field that callers may also access directly.
     */
    public int getIsToListActivity() {
        return isToListActivity;
    }

    public void setIsToListActivity(int isToListActivity) {
        this.isToListActivity = isToListActivity;
    }
}
