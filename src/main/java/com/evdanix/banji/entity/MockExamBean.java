/*
 * Pairs a class's mock exam list with a separate list of the user's exam records. The two lists
 * are kept apart, with no link made here between their entries, and each is null until set.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Mock exams of a class and the user's records of them (classes/classMockExam).
 */
public class MockExamBean implements Serializable {
    private List<ClassMockExamsBean> classMockExams;
    private List<ClassMockExamRecordBean> classMockExamRecord;

    public List<ClassMockExamsBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<ClassMockExamsBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<ClassMockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(List<ClassMockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }
}
