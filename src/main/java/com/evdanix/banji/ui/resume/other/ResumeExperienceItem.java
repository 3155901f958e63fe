/*
 * Immutable holder pairing a position index with one work experience and one training experience.
 * The constructor sets all three fields once and the getters only read them; nothing checks for
 * null, so a missing experience is stored as given.
 */
package com.evdanix.banji.ui.resume.other;

import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.ResumeWorkExperienceBean;

/**
 * 简历经历item
 */

public class ResumeExperienceItem {
    private int index;
    private ResumeWorkExperienceBean workExperience;//工作经历
    private ResumeTrainExperienceBean trainExperience;//培训经历

    public ResumeExperienceItem(int index, ResumeWorkExperienceBean workExperience, ResumeTrainExperienceBean trainExperience) {
        this.index = index;
        this.workExperience = workExperience;
        this.trainExperience = trainExperience;
    }

    public int getIndex() {
        return index;
    }

    public ResumeWorkExperienceBean getWorkExperience() {
        return workExperience;
    }

    public ResumeTrainExperienceBean getTrainExperience() {
        return trainExperience;
    }
}
