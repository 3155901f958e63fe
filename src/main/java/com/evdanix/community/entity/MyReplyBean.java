/*
 * Holds one reply of the current user together with the title, type and content text of the topic
 * it answers. As with the post bean, equals and hashCode reduce createTime to a yyyy-MM-dd string
 * through timeToDate. Replies from the same local day are therefore equal and hash alike,
 * regardless of id or content. Because the class implements Cloneable, clone returns a shallow
 * field copy, and the only declared constructor copies another bean's values through its getters.
 * Both copies share referenced objects with their source.
 */
package com.evdanix.community.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 我的回复实体 <p>
 */
public class MyReplyBean implements Cloneable {

    /**
     * A plain String here, unlike the nested content object in the post bean; classId is likewise
     * kept as a String.
     */
    private String topicContent;
    private String classId;
    private int type;
    private int id;
    /**
     * Fields typed as Object hold whatever was set, so readers must check the runtime type before
     * casting.
     */
    private Object bbsId;
    private int topicId;
    private Object parentReplyId;
    private Object replyId;
    private int replyUserId;
    private String replyUserName;
    private Object replyUserType;
    private Object forUserType;
    private Object forUserId;
    private Object forUserName;
    private Object source;
    private Object replyNum;
    private Object upNum;
    private Object ip;
    private Object address;
    private int delType;
    /**
     * Milliseconds since the epoch, as timeToDate passes it to SimpleDateFormat; it alone decides
     * equals and hashCode, so it must not change while the bean sits in a hashed collection.
     */
    private long createTime;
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
    /**
     * Stays 0 until setCloseDate runs; both copy paths carry it over.
     */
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
     * Copies values through the source's getters: primitives and Strings end up independent, while
     * the Object-typed fields refer to the same objects as in the source. A null argument fails
     * with a NullPointerException at the first getter.
     */
    public MyReplyBean(MyReplyBean bean){
        this.id = bean.getId();
        this.bbsId = bean.getBbsId();
        this.topicId = bean.getTopicId();
        this.parentReplyId = bean.getParentReplyId();
        this.replyId = bean.getReplyId();
        this.replyUserId = bean.getReplyUserId();
        this.replyUserName = bean.getReplyUserName();
        this.replyUserType = bean.getReplyUserType();
        this.forUserType = bean.getForUserType();
        this.forUserId = bean.getForUserId();
        this.forUserName = bean.getForUserName();
        this.source = bean.getSource();
        this.replyNum = bean.getReplyNum();
        this.upNum = bean.getUpNum();
        this.ip = bean.getIp();
        this.address = bean.getAddress();
        this.delType = bean.getDelType();
        this.createTime = bean.getCreateTime();
        this.isRead = bean.getIsRead();
        this.content = bean.getContent();
        this.sort = bean.getSort();
        this.reason = bean.getReason();
        this.topicTitle = bean.getTopicTitle();
        this.topicType = bean.getTopicType();
        this.replyUser = bean.getReplyUser();
        this.forUser = bean.getForUser();
        this.isPraise = bean.getIsPraise();
        this.replys = bean.getReplys();
        this.closeDate = bean.getCloseDate();
        this.topicContent = bean.getTopicContent();
        this.classId = bean.getClassId();
        this.type = bean.getType();
    }

    //重写Object类中的clone方法
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Works because the class implements Cloneable: Object.clone returns a new MyReplyBean
        // whose fields hold the same values and references as this one. It is protected, so only
        // this package and subclasses can call it.
        return super.clone();
    }

    //自定义的equals判断：按创建日期比较
    @Override
    public boolean equals(Object o) {
        // Tests for the same local calendar day. For example, 09:00 and 22:00 of one day are
        // equal, while 23:59 and 00:01 of the next day are not. Null or any other type is not
        // equal.
        if (!(o instanceof MyReplyBean)) {
            return false;
        }
        // Compares the two formatted day strings, building one formatter per side; ids, content
        // and topic do not matter.
        return timeToDate(this).equals(timeToDate((MyReplyBean) o));
    }

    @Override
    public int hashCode() {
        // Uses the same day string as equals, so equal replies always share a hash code and a
        // HashSet keeps one reply per day.
        return timeToDate(this).hashCode();
    }
    /**
     * 由时间戳转成日期格式
     */
    public String timeToDate(MyReplyBean bean) {
        // Uses the argument's time, not this instance's.
        long millitime = bean.getCreateTime();
        // Built fresh on each call because SimpleDateFormat is not safe to share between threads.
        // The device's default time zone decides the day, so createTime 0 reads 1970-01-01 in UTC
        // and 1969-12-31 in UTC-5.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed, and format(Object) treats a Number as milliseconds since the epoch.
        return sdf.format(millitime);
    }



}
