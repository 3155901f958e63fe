package com.evdanix.duiaapp.jpush.bean;

/**
 * A push notice without a "type": kept in the message centre. Numbers come as strings.
 */
public class NoticeEntity {

    private String id;
    private String type;
    private String sku;
    private String endTime;
    private String title;
    private String content;
    private String image;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
