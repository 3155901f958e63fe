/*
 * Splits sit-in classes into two lists of OtherLessonBean, one for running classes and one for
 * ended ones. Either list is null until set.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Sit-in classes: those running and those ended.
 */
public class OtherClassBean implements Serializable {
    private List<OtherLessonBean> classIn;
    private List<OtherLessonBean> classEnd;

    public List<OtherLessonBean> getClassIn() {
        return classIn;
    }

    public void setClassIn(List<OtherLessonBean> classIn) {
        this.classIn = classIn;
    }

    public List<OtherLessonBean> getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(List<OtherLessonBean> classEnd) {
        this.classEnd = classEnd;
    }
}
