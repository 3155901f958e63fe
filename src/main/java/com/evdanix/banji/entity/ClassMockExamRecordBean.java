package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * The user's record of one mock exam, in the question bank's short field names: b paper id, c exam id, e status, f score, g answer state (2 going on, 100 handed in), h user paper number.
 */
public class ClassMockExamRecordBean implements Serializable {
    private long b;
    private int c;
    private int e;
    private double f;
    private int g;
    private String h;

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public double getF() {
        return f;
    }

    public void setF(double f) {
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
}
