/*
 * Gathers the parts of a resume into one object. Personal info, job intention and
 * self-introduction are single beans; work, education, training and certificate entries are lists.
 * Each part is a plain field with a getter and setter and nothing is merged or checked, so any
 * part is null until set.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The whole resume (resume/getMyResume).
 */
public class ResumeDetailBean implements Serializable {
    /**
     * Each setter replaces its part whole rather than merging into it.
     */
    private ResumeInfoBean resumeInfo;
    private ResumeJobIntensionBean resumeJobIntension;
    /**
     * The work, education, training and certificate parts are lists because a resume can hold
     * several entries of each; the other three parts hold one bean each.
     */
    private List<ResumeWorkExperienceBean> resumeWorkExperience;
    private List<ResumeEduExperienceBean> resumeEduExperience;
    private List<ResumeTrainExperienceBean> resumeTrainExperience;
    private List<ResumeQualiCertBean> resumeQualiCert;
    private ResumeIntroduceBean resumeIntroduce;

    public ResumeInfoBean getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeInfo(ResumeInfoBean resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    public ResumeJobIntensionBean getResumeJobIntension() {
        return resumeJobIntension;
    }

    public void setResumeJobIntension(ResumeJobIntensionBean resumeJobIntension) {
        this.resumeJobIntension = resumeJobIntension;
    }

    public List<ResumeWorkExperienceBean> getResumeWorkExperience() {
        return resumeWorkExperience;
    }

    public void setResumeWorkExperience(List<ResumeWorkExperienceBean> resumeWorkExperience) {
        this.resumeWorkExperience = resumeWorkExperience;
    }

    public List<ResumeEduExperienceBean> getResumeEduExperience() {
        return resumeEduExperience;
    }

    public void setResumeEduExperience(List<ResumeEduExperienceBean> resumeEduExperience) {
        this.resumeEduExperience = resumeEduExperience;
    }

    public List<ResumeTrainExperienceBean> getResumeTrainExperience() {
        return resumeTrainExperience;
    }

    public void setResumeTrainExperience(List<ResumeTrainExperienceBean> resumeTrainExperience) {
        this.resumeTrainExperience = resumeTrainExperience;
    }

    public List<ResumeQualiCertBean> getResumeQualiCert() {
        return resumeQualiCert;
    }

    public void setResumeQualiCert(List<ResumeQualiCertBean> resumeQualiCert) {
        this.resumeQualiCert = resumeQualiCert;
    }

    public ResumeIntroduceBean getResumeIntroduce() {
        return resumeIntroduce;
    }

    public void setResumeIntroduce(ResumeIntroduceBean resumeIntroduce) {
        this.resumeIntroduce = resumeIntroduce;
    }
}
