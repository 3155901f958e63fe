/*
 * Same shape as ASList<ExamPointVo>: exam points in a list field named as, null until set.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Exam points of a subject.
 */
public class ExampointListVo implements Serializable {

    private List<ExamPointVo> as;

    public List<ExamPointVo> getAs() {
        return as;
    }

    public void setAs(List<ExamPointVo> as) {
        this.as = as;
    }
}
