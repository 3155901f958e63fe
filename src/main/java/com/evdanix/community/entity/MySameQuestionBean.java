/*
 * Holds one record as plain fields, each with a getter and setter, plus a nested TopicContentBean
 * that holds text, images and vote data and is reached through getTopicContent. Nothing here
 * validates, converts or links fields. Each value read back is exactly the last one set. A field
 * never set reads as the Java default: 0 for the int and long fields, and null for the String,
 * Object, List and TopicContentBean fields.
 */
package com.evdanix.community.entity;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its default. The class inherits Object's equals and hashCode, so two instances with identical
 * field values still compare unequal and hash apart.
 */
public class MySameQuestionBean {

    /**
     * Primitive fields such as this one cannot be null, so a value that was never set and an
     * explicit 0 read back the same.
     */
    private int id;
    private String title;
    /**
     * Fields typed Object accept any value with no compile-time check. A reader must test and cast
     * them, and a wrong guess about the runtime type fails with ClassCastException at that cast,
     * not here.
     */
    private Object topic;
    private int type;
    private int creator;
    private int creatorType;
    private Object skuId;
    private Object classType;
    /**
     * classId is a String while id, bbsId and answerId are int, so comparisons against it need
     * equals rather than ==.
     */
    private String classId;
    private int bbsId;
    private Object bbsCateId;
    private Object source;
    private Object lastReplyId;
    private Object lastReplyTime;
    /**
     * The counters from viewNum to resolveNum are independent ints. No setter here keeps them in
     * step with each other or with any list. An increment past Integer.MAX_VALUE made by a caller
     * wraps to a negative value.
     */
    private int viewNum;
    private int collectNum;
    private int replyNum;
    private int upNum;
    private int sameQuesNum;
    private int resolveNum;
    private Object top;
    private Object highlight;
    private Object ip;
    private Object address;
    private int answerId;
    private int delType;
    private Object allowReply;
    private Object allowEdit;
    private Object checkStatus;
    /**
     * createTime and closeDate are the only long fields in this class, so they can hold values
     * beyond the int range. For example, 1,700,000,000,000 fits here but would overflow an int.
     */
    private long createTime;
    private Object editor;
    private Object editorType;
    private Object editorTime;
    private Object lastAnsAddQuesId;
    private Object teacher;
    private Object epStatus;
    private Object reason;
    private Object lastAddQuesId;
    private Object lastAddQuesTime;
    private Object lastAnsId;
    private Object quesLastUpdTime;
    private Object collectTime;
    private long closeDate;
    private Object isPraise;
    private Object isCollect;
    private Object isResolve;
    private Object isSameQuestion;
    private Object user;
    /**
     * This is the one field with a concrete nested type, so unlike the Object fields it can be
     * read without a cast. It stays null until setTopicContent is called, so a chained call such
     * as getTopicContent().getContent() needs a null check first.
     */
    private TopicContentBean topicContent;
    private Object contents;
    private Object answer;
    private Object ansReadStatus;
    private int bbsStatus;
    private int classStatus;
    private Object answers;
    /**
     * adapterType is declared after the other fields but behaves like them: it is an int that
     * reads 0 until its setter runs, with no link to any other field in this class.
     */
    private int adapterType;


    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTopic() {
        return topic;
    }

    public void setTopic(Object topic) {
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public int getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(int creatorType) {
        this.creatorType = creatorType;
    }

    public Object getSkuId() {
        return skuId;
    }

    public void setSkuId(Object skuId) {
        this.skuId = skuId;
    }

    public Object getClassType() {
        return classType;
    }

    public void setClassType(Object classType) {
        this.classType = classType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public Object getBbsCateId() {
        return bbsCateId;
    }

    public void setBbsCateId(Object bbsCateId) {
        this.bbsCateId = bbsCateId;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getLastReplyId() {
        return lastReplyId;
    }

    public void setLastReplyId(Object lastReplyId) {
        this.lastReplyId = lastReplyId;
    }

    public Object getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(Object lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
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

    public Object getTop() {
        return top;
    }

    public void setTop(Object top) {
        this.top = top;
    }

    public Object getHighlight() {
        return highlight;
    }

    public void setHighlight(Object highlight) {
        this.highlight = highlight;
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

    public Object getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(Object allowReply) {
        this.allowReply = allowReply;
    }

    public Object getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(Object allowEdit) {
        this.allowEdit = allowEdit;
    }

    public Object getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Object checkStatus) {
        this.checkStatus = checkStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getEditor() {
        return editor;
    }

    public void setEditor(Object editor) {
        this.editor = editor;
    }

    public Object getEditorType() {
        return editorType;
    }

    public void setEditorType(Object editorType) {
        this.editorType = editorType;
    }

    public Object getEditorTime() {
        return editorTime;
    }

    public void setEditorTime(Object editorTime) {
        this.editorTime = editorTime;
    }

    public Object getLastAnsAddQuesId() {
        return lastAnsAddQuesId;
    }

    public void setLastAnsAddQuesId(Object lastAnsAddQuesId) {
        this.lastAnsAddQuesId = lastAnsAddQuesId;
    }

    public Object getTeacher() {
        return teacher;
    }

    public void setTeacher(Object teacher) {
        this.teacher = teacher;
    }

    public Object getEpStatus() {
        return epStatus;
    }

    public void setEpStatus(Object epStatus) {
        this.epStatus = epStatus;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getLastAddQuesId() {
        return lastAddQuesId;
    }

    public void setLastAddQuesId(Object lastAddQuesId) {
        this.lastAddQuesId = lastAddQuesId;
    }

    public Object getLastAddQuesTime() {
        return lastAddQuesTime;
    }

    public void setLastAddQuesTime(Object lastAddQuesTime) {
        this.lastAddQuesTime = lastAddQuesTime;
    }

    public Object getLastAnsId() {
        return lastAnsId;
    }

    public void setLastAnsId(Object lastAnsId) {
        this.lastAnsId = lastAnsId;
    }

    public Object getQuesLastUpdTime() {
        return quesLastUpdTime;
    }

    public void setQuesLastUpdTime(Object quesLastUpdTime) {
        this.quesLastUpdTime = quesLastUpdTime;
    }

    public Object getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Object collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Returns 0 when closeDate was never set, which cannot be told apart from an explicit 0.
     */
    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public Object getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Object isPraise) {
        this.isPraise = isPraise;
    }

    public Object getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Object isCollect) {
        this.isCollect = isCollect;
    }

    public Object getIsResolve() {
        return isResolve;
    }

    public void setIsResolve(Object isResolve) {
        this.isResolve = isResolve;
    }

    public Object getIsSameQuestion() {
        return isSameQuestion;
    }

    public void setIsSameQuestion(Object isSameQuestion) {
        this.isSameQuestion = isSameQuestion;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean too.
     */
    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    /**
     * Stores the given reference without copying, so the caller and this bean share one
     * TopicContentBean afterwards; passing null clears it.
     */
    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public Object getContents() {
        return contents;
    }

    public void setContents(Object contents) {
        this.contents = contents;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public Object getAnsReadStatus() {
        return ansReadStatus;
    }

    public void setAnsReadStatus(Object ansReadStatus) {
        this.ansReadStatus = ansReadStatus;
    }

    public int getBbsStatus() {
        return bbsStatus;
    }

    public void setBbsStatus(int bbsStatus) {
        this.bbsStatus = bbsStatus;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public Object getAnswers() {
        return answers;
    }

    public void setAnswers(Object answers) {
        this.answers = answers;
    }

    /**
     * The class is static, so an instance needs no enclosing MySameQuestionBean and keeps no
     * reference to one. It can be created and filled on its own, then attached with
     * setTopicContent.
     */
    public static class TopicContentBean {

        private int id;
        /**
         * topicId is a plain int with no check tying it to the outer bean's id, so the two can
         * differ if set that way.
         */
        private int topicId;
        private int type;
        private long createTime;
        /**
         * content is a String while imgContent, bbsVoteRecord and voteItems are untyped Object
         * fields. Only content and the imgs list below can be used without a cast.
         */
        private String content;
        private Object imgContent;
        private Object bbsVoteRecord;
        private Object voteItems;
        /**
         * The wildcard type lets any List be stored here. Through this reference, elements read
         * back as Object and only null can be added, so code that fills the list must do so
         * through a typed reference before calling setImgs.
         */
        private List<?> imgs;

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

        public Object getImgContent() {
            return imgContent;
        }

        public void setImgContent(Object imgContent) {
            this.imgContent = imgContent;
        }

        public Object getBbsVoteRecord() {
            return bbsVoteRecord;
        }

        public void setBbsVoteRecord(Object bbsVoteRecord) {
            this.bbsVoteRecord = bbsVoteRecord;
        }

        public Object getVoteItems() {
            return voteItems;
        }

        public void setVoteItems(Object voteItems) {
            this.voteItems = voteItems;
        }

        public List<?> getImgs() {
            return imgs;
        }

        /**
         * Keeps the caller's list instance, so later changes to that list are visible through
         * getImgs. getImgs returns null until this is called.
         */
        public void setImgs(List<?> imgs) {
            this.imgs = imgs;
        }
    }
}
