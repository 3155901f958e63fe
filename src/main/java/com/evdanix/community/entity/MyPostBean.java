/*
 * Holds one post of the current user as plain fields with getters and setters, plus a nested
 * TopicContentBean for the post's content record. Identity is not the post id. Both equals and
 * hashCode reduce createTime to a yyyy-MM-dd string through timeToDate, so two posts from the same
 * local day are equal and hash alike whatever their other values. The only declared constructor
 * copies another MyPostBean through its getters, so building a bean by hand needs an existing one.
 */
package com.evdanix.community.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 *  我的发帖实体 <p>
 */
public class MyPostBean {

    /**
     * Fields typed as Object accept whatever value is set into them, so a reader must check the
     * runtime type before casting.
     */
    private Object ansReadStatus;
    private int id;
    private String title;
    private String topic;
    private int type;
    private long creator;
    private int creatorType;
    private long classType;
    private long classId;
    private long bbsId;
    /**
     * Stored as long; either setBbsCateId overload writes it, so the stored value is the same
     * whichever one a caller uses.
     */
    private long bbsCateId;
    private String source;
    private int viewNum;
    private int collectNum;
    private int replyNum;
    private int upNum;
    private int sameQuesNum;
    private int resolveNum;
    private int top;
    private int highlight;
    private String ip;
    private String address;
    private int answerId;
    private int delType;
    private int allowReply;
    private int allowEdit;
    private int checkStatus;
    /**
     * Milliseconds since the epoch, because timeToDate passes it straight to SimpleDateFormat. It
     * alone decides equals and hashCode, so changing it while the bean is a key in a HashMap or an
     * element of a HashSet leaves the bean in the wrong bucket.
     */
    private long createTime;
    private Object editor;
    private Object editorTime;
    private int hasAddQues;
    private int hasAddQuesReply;
    private Object teacher;
    private Object user;
    /**
     * Plain object reference; copies made by the copy constructor point at the same
     * TopicContentBean, so edits through one bean show in the other.
     */
    private TopicContentBean topicContent;
    private String contents;
    private Object answer;
    private Object answers;

    public Object getAnsReadStatus() {
        return ansReadStatus;
    }

    public void setAnsReadStatus(Object ansReadStatus) {
        this.ansReadStatus = ansReadStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public int getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(int creatorType) {
        this.creatorType = creatorType;
    }

    public long getClassType() {
        return classType;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public long getBbsCateId() {
        return bbsCateId;
    }

    /**
     * An int argument picks this overload and is widened to long; a long argument picks the
     * overload further down, and both end in the same field.
     */
    public void setBbsCateId(int bbsCateId) {
        this.bbsCateId = bbsCateId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(int sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public int getResolveNum() {
        return resolveNum;
    }

    public void setResolveNum(int resolveNum) {
        this.resolveNum = resolveNum;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }

    public int getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(int allowEdit) {
        this.allowEdit = allowEdit;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Setting this moves the bean to another day for equals and hashCode, for example from one
     * day's 23:59 to the next day's 00:01.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getEditor() {
        return editor;
    }

    public void setEditor(Object editor) {
        this.editor = editor;
    }

    public Object getEditorTime() {
        return editorTime;
    }

    public void setEditorTime(Object editorTime) {
        this.editorTime = editorTime;
    }

    public int getHasAddQues() {
        return hasAddQues;
    }

    public void setHasAddQues(int hasAddQues) {
        this.hasAddQues = hasAddQues;
    }

    public int getHasAddQuesReply() {
        return hasAddQuesReply;
    }

    public void setHasAddQuesReply(int hasAddQuesReply) {
        this.hasAddQuesReply = hasAddQuesReply;
    }

    public Object getTeacher() {
        return teacher;
    }

    public void setTeacher(Object teacher) {
        this.teacher = teacher;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public Object getAnswers() {
        return answers;
    }

    public void setAnswers(Object answers) {
        this.answers = answers;
    }

    /**
     * Long overload of setBbsCateId; it differs from the int one only in the parameter type it
     * accepts.
     */
    public void setBbsCateId(long bbsCateId) {
        this.bbsCateId = bbsCateId;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }



    /**
     * Declared after the accessors but still a normal instance field; it stays 0 until
     * setCloseDate runs and is carried over by the copy constructor.
     */
    private long closeDate;
    /**
     * Makes a shallow copy by reading values through the source's getters: primitives and
     * immutable Strings are independent afterwards, but topicContent and the Object-typed fields
     * refer to the same objects as in the source. Passing null fails with a NullPointerException
     * on the first getter call.
     */
    public  MyPostBean(MyPostBean bean){
        this.id = bean.getId();
        this.title = bean.getTitle();
        this.topic = bean.getTopic();
        this.type = bean.getType();
        this.creator = bean.getCreator();
        this.creatorType = bean.getCreatorType();
        this.classType = bean.getClassType();
        this.classId = bean.getClassId();
        this.bbsId = bean.getBbsId();
        this.bbsCateId = bean.getBbsCateId();
        this.source = bean.getSource();
        this.viewNum = bean.getViewNum();
        this.collectNum = bean.getCollectNum();
        this.replyNum = bean.getReplyNum();
        this.upNum = bean.getUpNum();
        this.sameQuesNum = bean.getSameQuesNum();
        this.resolveNum = bean.getResolveNum();
        this.top = bean.getTop();
        this.highlight = bean.getHighlight();
        this.ip = bean.getIp();
        this.address = bean.getAddress();
        this.answerId = bean.getAnswerId();
        this.delType = bean.getDelType();
        this.allowReply = bean.getAllowReply();
        this.allowEdit = bean.getAllowEdit();
        this.checkStatus = bean.getCheckStatus();
        this.createTime = bean.getCreateTime();
        this.editor = bean.getEditor();
        this.editorTime = bean.getEditorTime();
        this.hasAddQues = bean.getHasAddQues();
        this.hasAddQuesReply = bean.getHasAddQuesReply();
        this.teacher = bean.getTeacher();
        this.user = bean.getUser();
        this.topicContent = bean.getTopicContent();
        this.contents = bean.getContents();
        this.answer = bean.getAnswer();
        this.answers = bean.getAnswers();
        this.closeDate=bean.getCloseDate();
    }

    //重写Object类中的clone方法
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    //自定义的equals判断：按创建日期比较
    @Override
    public boolean equals(Object o) {
        // Two beans are equal when their createTime falls on the same local calendar day. For
        // example, 08:00 and 23:30 of one day match, but 23:59 and 00:01 of the next day do not.
        // Null or any other type is not equal.
        if (!(o instanceof MyPostBean)) {
            return false;
        }
        // Formats both beans with the same pattern and compares the two strings, so each call
        // builds two formatters; no other field is consulted.
        return timeToDate(this).equals(timeToDate((MyPostBean) o));
    }

    @Override
    public int hashCode() {
        // Derived from the same day string as equals, so equal beans always share a hash code; a
        // HashSet of beans therefore keeps only the first bean added for each day.
        return timeToDate(this).hashCode();
    }
    /**
     * 由时间戳转成日期格式
     */
    public String timeToDate(MyPostBean bean) {
        // Reads the argument's time, not this bean's, so any bean may format any other.
        long millitime = bean.getCreateTime();
        // A new formatter on every call, because SimpleDateFormat keeps mutable state and a shared
        // one would be unsafe across threads. It uses the device's default time zone and locale,
        // so createTime 0 gives 1970-01-01 in UTC and in UTC+8 (08:00), but 1969-12-31 in UTC-5.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed to a Long, and format(Object) treats a Number as milliseconds since
        // the epoch.
        return sdf.format(millitime);
    }



    /**
     * Static nested class, so an instance holds no reference to the outer bean and can be created
     * on its own.
     */
    public static class TopicContentBean {

        private int id;
        private int topicId;
        private int type;
        /**
         * Separate from the outer createTime and plays no part in MyPostBean equality.
         */
        private long createTime;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
