/*
 * Mutable holder that pairs a bbsId, bbsName and classId with two int counts, noAnsNum and
 * quesNum, each read and written only through its own getter and setter.
 */
package com.evdanix.community.entity;

public class AllAnswerBean {
    private int bbsId;
    private String bbsName;
    private int classId;
    /**
     * No check ties this count to quesNum; each setter stores its value alone, and every int field
     * reads 0, and bbsName null, until set.
     */
    private int noAnsNum;
    private int quesNum;

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }

    public String getBbsName() {
        return bbsName;
    }

    public void setBbsName(String bbsName) {
        this.bbsName = bbsName;
    }

    public int getNoAnsNum() {
        return noAnsNum;
    }

    public void setNoAnsNum(int noAnsNum) {
        this.noAnsNum = noAnsNum;
    }
}
