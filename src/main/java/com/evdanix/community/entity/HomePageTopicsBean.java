/*
 * Holds one class-community topic in the shape CommunityApi returns it, both in topic lists and
 * for a single topic. The getters and setters store and return each value as given, with no
 * copying and no checks. Four nested types carry the body, the short answer shown in lists, the
 * answers and follow-ups, and the author. The topic holds each of them by reference.
 */
package com.evdanix.community.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic of the class community: a post (type 0) or a question (type 1), with its content, its
 * author, its counters and this user's state (collected, praised, same question), and for a
 * question its answers and follow-ups.
 */
public class HomePageTopicsBean {
    private long id;
    /**
     * Primitive int, so a bean whose type was never set holds 0, which is also the code for a
     * post.
     */
    private int type;
    private String title;
    private String source;
    private long creator;
    private long skuId;
    private long bbsId;
    private long createTime;
    private int viewNum;
    private int replyNum;
    /**
     * From here the counters and this user's flags are boxed Integer, so they can be null when
     * never set. Unboxing one in arithmetic or in a comparison without a null check throws
     * NullPointerException.
     */
    private Integer collectNum;
    private Integer upNum;
    private Integer isPraise;
    private Integer isCollect;
    private Integer isSameQuestion;
    private Integer sameQuesNum;
    /**
     * highlight and allowReply are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int highlight;
    private int allowReply;
    /**
     * answerId is an Integer while the ids after it are Long. Any of them can be null when unset.
     */
    private Integer answerId;
    private Long lastAnsId;
    private Long lastAddQuesId;
    private Long lastAnsAddQuesId;
    private Long originalId;
    /**
     * The nested parts are plain references and can be null, so check getTopicContent(),
     * getAnswer() and getUser() before reading through them.
     */
    private TopicContentBean topicContent;
    private AnswerBean answer;
    /**
     * setAnswers and getAnswers pass the same list instance, so a change made through either one
     * also changes this bean.
     */
    private List<AnswersBean> answers;
    private UserBean user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * Returns the Integer itself, possibly null. Assigning it to an int unboxes it and throws
     * NullPointerException on null.
     */
    public Integer getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Integer collectNum) {
        this.collectNum = collectNum;
    }

    public Integer getUpNum() {
        return upNum;
    }

    public void setUpNum(Integer upNum) {
        this.upNum = upNum;
    }

    /**
     * Null when never set. Comparing it with == 1 unboxes it and throws NullPointerException on
     * null.
     */
    public Integer getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Integer isPraise) {
        this.isPraise = isPraise;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public Integer getIsSameQuestion() {
        return isSameQuestion;
    }

    public void setIsSameQuestion(Integer isSameQuestion) {
        this.isSameQuestion = isSameQuestion;
    }

    public Integer getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(Integer sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    /**
     * Returns a Long, so comparing two of these with == compares references. Use equals or
     * longValue() to compare the ids.
     */
    public Long getLastAnsId() {
        return lastAnsId;
    }

    public void setLastAnsId(Long lastAnsId) {
        this.lastAnsId = lastAnsId;
    }

    public Long getLastAddQuesId() {
        return lastAddQuesId;
    }

    public void setLastAddQuesId(Long lastAddQuesId) {
        this.lastAddQuesId = lastAddQuesId;
    }

    public Long getLastAnsAddQuesId() {
        return lastAnsAddQuesId;
    }

    public void setLastAnsAddQuesId(Long lastAnsAddQuesId) {
        this.lastAnsAddQuesId = lastAnsAddQuesId;
    }

    public Long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * Stores the given list itself without copying it.
     */
    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /** The body: text, the image placeholders text and the image paths. */
    public static class TopicContentBean {
        private String content;
        private String imgContent;
        /**
         * Declared as ArrayList, not List, so setImgs only accepts an ArrayList. It may be null
         * when never set.
         */
        private ArrayList<String> imgs;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgContent() {
            return imgContent;
        }

        public void setImgContent(String imgContent) {
            this.imgContent = imgContent;
        }

        /**
         * Returns the stored list itself, so adding to it changes this body.
         */
        public ArrayList<String> getImgs() {
            return imgs;
        }

        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }
}

    /** The best answer shown in lists. */
    public static class AnswerBean {
        /**
         * The only field of the list answer. Unlike AnswersBean, it carries no images.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
}

    /** An answer or follow-up of a question. */
    public static class AnswersBean {
        private String content;
        private String imgContent;
        private ArrayList<String> imgs;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgContent() {
            return imgContent;
        }

        public void setImgContent(String imgContent) {
            this.imgContent = imgContent;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }
}

    /** The author. */
    public static class UserBean {
        private String picUrl;
        private String username;
        /**
         * Primitive int, so it reads as 0 when never set.
         */
        private int type;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
}
}
