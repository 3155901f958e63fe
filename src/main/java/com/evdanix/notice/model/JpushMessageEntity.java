/*
 * Plain data holder with one getter and setter per field and no logic or checks. The full
 * constructor takes all eighteen values in field order and stores them unchanged. The no-argument
 * constructor leaves every field at its Java default. The class itself has no link to the
 * database.
 */
package com.evdanix.notice.model;

/**
 * 推送消息 (table JPUSH_MESSAGE_ENTITY): a pushed notice with its popup image; isShow tells whether its
 * popup was shown already. Field order is the column order of JpushMessageEntityDao.
 */
public class JpushMessageEntity {

    /**
     * Long rather than long, so an entity can have no id yet (null).
     */
    private Long id;
    private int type;
    private int position;
    private int sku;
    private int appType;
    private String title;
    private String typeContent;
    private String image;
    private int publishType;
    private long publishTime;
    private int viewNum;
    private long createTime;
    private long endTime;
    private String params;
    private int tagType;
    private int order;
    private boolean isShow;
    private int notificationId;

    /**
     * Leaves id null, every number 0, every string null and isShow false.
     */
    public JpushMessageEntity() {
    }

    /**
     * Arguments follow the field order exactly. Most are int or long, so two swapped arguments
     * still compile and silently land in the wrong fields. For example, passing sku where position
     * belongs type-checks without complaint.
     */
    public JpushMessageEntity(Long id, int type, int position, int sku, int appType, String title,
            String typeContent, String image, int publishType, long publishTime, int viewNum,
            long createTime, long endTime, String params, int tagType, int order, boolean isShow,
            int notificationId) {
        // Plain assignments: strings are kept as the same references and nothing is range-checked.
        this.id = id;
        this.type = type;
        this.position = position;
        this.sku = sku;
        this.appType = appType;
        this.title = title;
        this.typeContent = typeContent;
        this.image = image;
        this.publishType = publishType;
        this.publishTime = publishTime;
        this.viewNum = viewNum;
        this.createTime = createTime;
        this.endTime = endTime;
        this.params = params;
        this.tagType = tagType;
        this.order = order;
        this.isShow = isShow;
        this.notificationId = notificationId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Named after the field as getIsShow, not isIsShow, so code that looks up this accessor by
     * name must use that form.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
