/*
 * Fields are filled by Gson through reflection, so most of them need no setter and are read-only
 * to the rest of the code. Keys missing from the JSON leave Strings null and numbers 0.
 */
package com.evdanix.duiaapp.jpush.bean;

/**
 * A push message with a "type" (single_login, classChange, classDropOut, rebuild, ques, recruit,
 * new_sku, ...), read from JPush's extra JSON with Gson.
 */
public class JpushEntity {

    /**
     * The only field with a setter, so it can be assigned on the client after parsing.
     */
    private int notificationId;
    private String type;
    private String result;
    private String stationId;
    private String companyId;
    /**
     * skuId and topicId are longs, so a missing key reads as 0, while the id fields held as
     * Strings read as null.
     */
    private long skuId;
    private String oldClassId;
    private long topicId;
    private String userId;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getStationId() {
        return stationId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getOldClassId() {
        return oldClassId;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }
}
