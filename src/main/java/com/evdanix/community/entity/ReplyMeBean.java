/*
 * Holds one reply record as fields with getters and setters, plus a copy constructor that fills a
 * new bean from an existing one. Equality is based only on the calendar day of createTime. equals
 * and hashCode both go through timeToDate, which formats createTime as a yyyy-MM-dd string, so the
 * two methods stay consistent. As a result, hash-based collections treat all beans from the same
 * day as one key, whatever their ids or content.
 */
package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * Declaring the copy constructor removes the implicit no-argument constructor, so code that calls
 * new ReplyMeBean() with no arguments will not compile.
 */
public class ReplyMeBean {
    private String topicContent;
    /**
     * id
     */
    private int id;
    private Object bbsId;
    private int topicId;
    /**
     * 父级回复id
     */
    private Object parentReplyId;
    /**
     * 回复id
     */
    private Object replyId;
    /**
     * 回复用户id
     */
    private int replyUserId;
    /**
     * 回复用户昵称
     */
    private String replyUserName;
    /**
     * 回复用户的角色
     */
    private Object replyUserType;
    private Object forUserType;
    private Object forUserId;
    private Object forUserName;
    /**
     * 来源
     */
    private Object source;
    /**
     * 回复数量
     */
    private Object replyNum;
    /**
     * 点赞数量
     */
    private Object upNum;
    private Object ip;
    private Object address;
    /**
     * 删除状态
     */
    private int delType;
    /**
     * createTime is the only field that equals and hashCode look at. Changing it through
     * setCreateTime on a bean already held in a HashSet, or used as a HashMap key, can leave the
     * bean in the wrong bucket where lookups no longer find it.
     */
    private long createTime;
    /**
     * 是否已读
     */
    private Object isRead;
    private String content;
    private Object sort;
    private Object reason;
    private String topicTitle;
    private int topicType;
    private Object replyUser;
    private Object forUser;
    private Object isPraise;
    private Object replys;
    private int type;

    private String classId;
    private long closeDate;

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getBbsId() {
        return bbsId;
    }

    public void setBbsId(Object bbsId) {
        this.bbsId = bbsId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public Object getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(Object parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public Object getReplyId() {
        return replyId;
    }

    public void setReplyId(Object replyId) {
        this.replyId = replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public Object getReplyUserType() {
        return replyUserType;
    }

    public void setReplyUserType(Object replyUserType) {
        this.replyUserType = replyUserType;
    }

    public Object getForUserType() {
        return forUserType;
    }

    public void setForUserType(Object forUserType) {
        this.forUserType = forUserType;
    }

    public Object getForUserId() {
        return forUserId;
    }

    public void setForUserId(Object forUserId) {
        this.forUserId = forUserId;
    }

    public Object getForUserName() {
        return forUserName;
    }

    public void setForUserName(Object forUserName) {
        this.forUserName = forUserName;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(Object replyNum) {
        this.replyNum = replyNum;
    }

    public Object getUpNum() {
        return upNum;
    }

    public void setUpNum(Object upNum) {
        this.upNum = upNum;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getIsRead() {
        return isRead;
    }

    public void setIsRead(Object isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public Object getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(Object replyUser) {
        this.replyUser = replyUser;
    }

    public Object getForUser() {
        return forUser;
    }

    public void setForUser(Object forUser) {
        this.forUser = forUser;
    }

    public Object getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Object isPraise) {
        this.isPraise = isPraise;
    }

    public Object getReplys() {
        return replys;
    }

    public void setReplys(Object replys) {
        this.replys = replys;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * Copies every field through the source's getters. The String and Object fields end up as
     * shared references in both beans, while the int and long fields are copied by value. A field
     * added to the class also needs a line here, or copies keep its default. A null argument
     * throws NullPointerException at the first getter call.
     */
    public ReplyMeBean(ReplyMeBean replyMeBean) {
        this.id = replyMeBean.getId();
        this.bbsId = replyMeBean.getBbsId();
        this.topicId = replyMeBean.getTopicId();
        this.parentReplyId = replyMeBean.getParentReplyId();
        this.replyId = replyMeBean.getReplyId();
        this.replyUserId = replyMeBean.getReplyUserId();
        this.replyUserName = replyMeBean.getReplyUserName();
        this.replyUserType = replyMeBean.getReplyUserType();
        this.forUserType = replyMeBean.getForUserType();
        this.forUserId = replyMeBean.getForUserId();
        this.forUserName = replyMeBean.getForUserName();
        this.source = replyMeBean.getSource();
        this.replyNum = replyMeBean.getReplyNum();
        this.upNum = replyMeBean.getUpNum();
        this.ip = replyMeBean.getIp();
        this.address = replyMeBean.getAddress();
        this.delType = replyMeBean.getDelType();
        this.createTime = replyMeBean.getCreateTime();
        this.isRead = replyMeBean.getIsRead();
        this.content = replyMeBean.getContent();
        this.sort = replyMeBean.getSort();
        this.reason = replyMeBean.getReason();
        this.topicTitle = replyMeBean.getTopicTitle();
        this.topicType = replyMeBean.getTopicType();
        this.replyUser = replyMeBean.getReplyUser();
        this.forUser = replyMeBean.getForUser();
        this.isPraise = replyMeBean.getIsPraise();
        this.replys = replyMeBean.getReplys();
        this.classId = replyMeBean.getClassId();
        this.closeDate = replyMeBean.getCloseDate();
        this.topicContent = replyMeBean.getTopicContent();
        this.type = replyMeBean.getType();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Two beans are equal when they were created on the same day
    @Override
    public boolean equals(Object obj) {
        // Null or any other type is not equal.
        if (!(obj instanceof ReplyMeBean)) {
            return false;
        }
        // The instanceof check above also admits subclasses, so a subclass instance can equal a
        // plain ReplyMeBean created on the same day.
        ReplyMeBean replyMeBean = (ReplyMeBean) obj;
        // Compares the two day strings. For example, createTime values of 1,000 and 50,000,000 ms,
        // in a UTC zone, both format as "1970-01-01". The beans are then equal even if every other
        // field differs.
        return timeToDate(this).equals(timeToDate(replyMeBean));
    }

    @Override
    public int hashCode() {
        // Hashes the same day string that equals compares, which keeps the rule that equal beans
        // share a hash code; beans from one day all land in one bucket.
        return timeToDate(this).hashCode();
    }

    /**
     * Takes the bean to format as an argument rather than reading this, so equals can format both
     * sides with one method; a null bean throws NullPointerException on getCreateTime.
     */
    public String timeToDate(ReplyMeBean bean) {
        long timeMillis = bean.getCreateTime();
        // A fresh formatter per call means no SimpleDateFormat is shared across threads, which
        // matters because its instances are not thread-safe. It uses the JVM's default time zone,
        // so the same createTime can give a different day, and a different equals result, on a
        // machine set to another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed to a Long, which DateFormat.format accepts as milliseconds since the
        // epoch. A value of 0 gives "1970-01-01" in UTC but "1969-12-31" in any zone west of it.
        return sdf.format(timeMillis);
    }

}
