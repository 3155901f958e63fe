/*
 * Holds the forum library's setup for the app: sku, app type, environment, group ids, display
 * values, the user and the push-alias flags. It is plain data with a getter and setter for each
 * field. KjbLibInitInfoDao.save keeps it as the single row of its table, and findFirst returns
 * that row, or null before any save. Because the field names double as column names, renaming a
 * field changes the stored column.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 论坛库的初始化信息: one row in table KjbLibInitInfo, written by KjbUtils.initKjbLib and read
 * back by every KjbUtils getter. The field names are the column names that KjbUtils updates.
 */
@Table(name = "KjbLibInitInfo")
public class KjbLibInitInfo {

    /**
     * Row key: save sets it to 0 before inserting so the database gives the new row its own id,
     * and update writes back by the id that findFirst read.
     */
    private int id;
    private int skuId;
    private int appType;
    private String apiEnv;
    private String groupIds;
    private int groupId;
    private int mainColor;
    private int mainColorTvColor;
    private int pagerSlidingTabStripSelectColor;
    /** 1 = XiaoNeng not needed, 0 = needed (stored inverted, see KjbUtils). */
    private int isNeedXiaoNeng;
    private int userId;
    private String userName;
    private String userImgUrl;
    /** Comma-separated sku ids the user is VIP in. */
    private String vipSkus;
    private boolean isBindJpushAlias;
    private boolean isAllowJpushAlias;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public void setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public int getMainColorTvColor() {
        return mainColorTvColor;
    }

    public void setMainColorTvColor(int mainColorTvColor) {
        this.mainColorTvColor = mainColorTvColor;
    }

    public int getPagerSlidingTabStripSelectColor() {
        return pagerSlidingTabStripSelectColor;
    }

    public void setPagerSlidingTabStripSelectColor(int pagerSlidingTabStripSelectColor) {
        this.pagerSlidingTabStripSelectColor = pagerSlidingTabStripSelectColor;
    }

    public int getIsNeedXiaoNeng() {
        return isNeedXiaoNeng;
    }

    public void setIsNeedXiaoNeng(int isNeedXiaoNeng) {
        this.isNeedXiaoNeng = isNeedXiaoNeng;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getVipSkus() {
        return vipSkus;
    }

    /**
     * ApiClient.uploadUserInfo fills it through KjbUtils.setVipSkus: server ids [3, 7] give "3,7",
     * and a null list gives "".
     */
    public void setVipSkus(String vipSkus) {
        this.vipSkus = vipSkus;
    }

    public boolean isBindJpushAlias() {
        return isBindJpushAlias;
    }

    /**
     * The boolean setters drop the "is" prefix: setBindJpushAlias writes isBindJpushAlias, and
     * setAllowJpushAlias writes isAllowJpushAlias.
     */
    public void setBindJpushAlias(boolean bindJpushAlias) {
        isBindJpushAlias = bindJpushAlias;
    }

    public boolean isAllowJpushAlias() {
        return isAllowJpushAlias;
    }

    public void setAllowJpushAlias(boolean allowJpushAlias) {
        isAllowJpushAlias = allowJpushAlias;
    }
}
