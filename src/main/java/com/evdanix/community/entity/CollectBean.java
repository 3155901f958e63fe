/*
 * Holds one collected topic as a flat set of fields, with an inner TopicContent for its body, and
 * defines equality by collect day rather than by topic. The copy constructor fills a new bean
 * field by field from an existing one and shares the objects it refers to. equals and hashCode
 * both reduce a bean to the yyyy-MM-dd string that timeToDate builds from collectTime in the JVM
 * default time zone. Hash-based collections therefore keep at most one bean per collect day. Apart
 * from the constructor, only the setters change field values.
 */
package com.evdanix.community.entity;

import java.text.SimpleDateFormat;
import java.util.List;

public class CollectBean {

    /**
     * id, type and delType are primitive ints that read 0 until set, and none of them affects
     * equals or hashCode.
     */
    private int id;
    private String title;
    /**
     * Most fields are declared Object, so any value or null is stored as given and returned
     * uncast; a caller expecting a number or string must check the type before casting, or a
     * ClassCastException follows.
     */
    private Object topic;
    private int type;
    private Object creator;
    private Object creatorType;
    private Object skuId;
    private Object classType;
    /**
     * classId is typed String while bbsId and bbsCateId are Object, so comparing an id across
     * these fields needs a conversion first: a String never equals a boxed Integer.
     */
    private String classId;
    private Object bbsId;
    private Object bbsCateId;
    private Object source;
    private Object lastReplyId;
    private Object lastReplyTime;
    private Object viewNum;
    private Object collectNum;
    private Object replyNum;
    private Object upNum;
    private Object sameQuesNum;
    private Object resolveNum;
    private Object top;
    private Object highlight;
    private Object ip;
    private Object address;
    private Object answerId;
    private int delType;
    private Object allowReply;
    private Object allowEdit;
    private Object checkStatus;
    /**
     * createTime and closeDate are longs that default to 0, and neither feeds equals or hashCode;
     * only collectTime does.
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
    private long closeDate;
    private Object isPraise;
    private Object isCollect;
    private Object isResolve;
    private Object isSameQuestion;
    private Object user;
    /**
     * The one nested structure typed as a real class rather than Object, so it can be read without
     * a cast; it stays null until set.
     */
    private CollectBean.TopicContent topicContent;
    private Object contents;
    private Object answer;
    private Object answers;
    /**
     * The only field that equals, hashCode and timeToDate read; SimpleDateFormat treats it as
     * milliseconds since the epoch, so 0 formats as 1970-01-01 in UTC.
     */
    private long collectTime;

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

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public Object getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(Object creatorType) {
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

    public Object getBbsId() {
        return bbsId;
    }

    public void setBbsId(Object bbsId) {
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

    public Object getViewNum() {
        return viewNum;
    }

    public void setViewNum(Object viewNum) {
        this.viewNum = viewNum;
    }

    public Object getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Object collectNum) {
        this.collectNum = collectNum;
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

    public Object getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(Object sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public Object getResolveNum() {
        return resolveNum;
    }

    public void setResolveNum(Object resolveNum) {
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

    public Object getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Object answerId) {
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
     * Returns the stored reference, so edits made through it reach this bean and every bean copied
     * from it.
     */
    public CollectBean.TopicContent getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(CollectBean.TopicContent topicContent) {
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

    public Object getAnswers() {
        return answers;
    }

    public void setAnswers(Object answers) {
        this.answers = answers;
    }

    public long getCollectTime() {
        return collectTime;
    }

    /**
     * Changing collectTime changes hashCode, so a bean held in a HashSet or used as a HashMap key
     * must be removed before this call and re-added after, or lookups stop finding it.
     */
    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Non-static inner class: building one outside CollectBean needs an enclosing bean, as in
     * bean.new TopicContent(), and each object keeps a hidden reference to that bean, which need
     * not be the bean whose topicContent holds it. It has only the implicit no-argument
     * constructor and no equals override, so two contents compare by identity.
     */
    public class TopicContent {
        private int id;
        private int topicId;
        private int type;
        /**
         * Independent of the outer bean's createTime; nothing here keeps the two in step.
         */
        private long createTime;
        private String content;
        private Object imgContent;
        private Object bbsVoteRecord;
        private Object voteItems;
        /**
         * Through List<?> elements can be read only as Object, and nothing but null can be added,
         * so a caller who needs typed access must cast.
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
         * Stores the caller's list itself, so later changes to that list show up in getImgs.
         */
        public void setImgs(List<?> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Shallow copy: the Object fields, topicContent and its imgs list are the same objects as in
     * bean, so mutating one of them shows through both beans, while a setter call changes
     * only one. A null bean throws NullPointerException. Because this constructor is
     * declared, Java supplies no no-argument constructor.
     */
    public CollectBean(CollectBean bean) {
        this.id = bean.getId();
        this.title = bean.getTitle();
        this.topic = bean.getTopic();
        this.type = bean.getType();
        this.creator = bean.getCreator();
        this.creatorType = bean.getCreatorType();
        this.skuId = bean.getSkuId();
        this.classType = bean.getClassType();
        this.classId = bean.getClassId();
        this.bbsId = bean.getBbsId();
        this.bbsCateId = bean.getBbsCateId();
        this.source = bean.getSource();
        this.lastReplyId = bean.getLastReplyId();
        this.lastReplyTime = bean.getLastReplyTime();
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
        this.editorType = bean.getEditorType();
        this.editorTime = bean.getEditorTime();
        this.lastAnsAddQuesId = bean.getLastAnsAddQuesId();
        this.teacher = bean.getTeacher();
        this.epStatus = bean.getEpStatus();
        this.reason = bean.getReason();
        this.lastAddQuesId = bean.getLastAddQuesId();
        this.lastAddQuesTime = bean.getLastAddQuesTime();
        this.lastAnsId = bean.getLastAnsId();
        this.quesLastUpdTime = bean.getQuesLastUpdTime();
        this.closeDate = bean.getCloseDate();
        this.isPraise = bean.getIsPraise();
        this.isCollect = bean.getIsCollect();
        this.isResolve = bean.getIsResolve();
        this.isSameQuestion = bean.getIsSameQuestion();
        this.user = bean.getUser();
        // Only the reference is copied, so the content's hidden outer reference still points at
        // the bean it was created with, not at this copy.
        this.topicContent = bean.getTopicContent();
        this.contents = bean.getContents();
        this.answer = bean.getAnswer();
        this.answers = bean.getAnswers();
        // Because collectTime is copied, the copy equals the source and has the same hashCode, so
        // adding both to a HashSet keeps just one.
        this.collectTime = bean.getCollectTime();

    }


    // Two beans count as equal when they were collected on the same calendar day
    @Override
    public boolean equals(Object obj) {
        // Only the collect days are compared; id, title and every other field are ignored, so two
        // different topics collected on the same day are equal. Null or any other type is not
        // equal.
        if (!(obj instanceof CollectBean)) {
            return false;
        }
        // CollectBean.this is this. Both sides become day strings, so collect times of 09:00 and
        // 23:59 on one local day give the same string and are equal, while one millisecond past
        // local midnight starts a new day; comparing strings keeps equals symmetric and
        // transitive.
        return timeToDate(CollectBean.this).equals(timeToDate((CollectBean) obj));
    }

    @Override
    public int hashCode() {
        // Hashes the same day string that equals compares, which keeps equal beans on equal hash
        // codes; beans from different days may still collide, and equals then tells them apart.
        return timeToDate(CollectBean.this).hashCode();
    }

    /**
     * Reads only the argument, never this bean's fields, and throws NullPointerException on a null
     * bean.
     */
    public String timeToDate(CollectBean bean) {
        long time = bean.getCollectTime();
        // Making a new SimpleDateFormat per call means no formatter, which holds mutable state, is
        // shared between threads. It uses the JVM default time zone, so one collectTime can fall
        // on different days on different machines: 0 gives 1970-01-01 in UTC but 1969-12-31 in any
        // zone behind UTC.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(time);
        return date;
    }
}
