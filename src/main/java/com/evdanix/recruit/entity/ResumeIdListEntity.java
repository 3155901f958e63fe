/*
 * Wraps the resume id list; getResumes returns a new empty list when none is set, and items added
 * to that list are not kept.
 */
package com.evdanix.recruit.entity;

import java.util.ArrayList;
import java.util.List;

public class ResumeIdListEntity {
    private List<ResumeIdEntity> resumes;

    public List<ResumeIdEntity> getResumes() {
        return resumes == null ? new ArrayList<ResumeIdEntity>() : resumes;
    }

    public void setResumes(List<ResumeIdEntity> resumes) {
        this.resumes = resumes;
    }

}
