/*
 * Holds one exam date as a String, exactly as set, with no parsing or format check; it is null
 * until set.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * Exam date of the SKU.
 */
public class QbankExamDate implements Serializable {

    private String examDate;

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }
}
