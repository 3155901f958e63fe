/*
 * Holds one question-bank record of the user, mixing the question bank's one-letter fields with
 * readable ones for the class, course, mock exam and report time. Every field has a plain getter
 * and setter, and nothing checks values, so unset strings are null and numbers 0.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A question-bank record of the user, in the question bank's short field names (a sku, b subject, c state, d user paper number, f right rate, g score, h paper name, k kind: 1 class homework, 9 mock exam).
 */
public class TikuRecordBean implements Serializable {
    private int a;
    private int b;
    private int c;
    /**
     * d and h are Strings while the other one-letter fields are ints; their setters store them as
     * given.
     */
    private String d;
    private int f;
    private int g;
    private String h;
    private int k;
    private int classId;
    /**
     * Spelled coureName in the field and both accessors, so code reading it by name must use that
     * spelling.
     */
    private String coureName;
    /**
     * mockId and reportTime are longs, unlike the int ids above, so they are read through the long
     * getters.
     */
    private long mockId;
    private String mockName;
    private long reportTime;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCoureName() {
        return coureName;
    }

    public void setCoureName(String coureName) {
        this.coureName = coureName;
    }

    public long getMockId() {
        return mockId;
    }

    public void setMockId(long mockId) {
        this.mockId = mockId;
    }

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
