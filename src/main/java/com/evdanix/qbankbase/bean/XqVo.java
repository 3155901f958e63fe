/*
 * Holds five one-letter fields and a canDo flag as plain getters and setters, with no logic tying
 * them together.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * A chapter of the practice map.
 */
public class XqVo implements Serializable {

    private int a;
    private String b;
    private int c;
    private int e;
    private int f;
    /**
     * Reads false until setCanDo is called; nothing here derives it from the other fields.
     */
    private boolean canDo;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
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

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public boolean isCanDo() {
        return canDo;
    }

    public void setCanDo(boolean canDo) {
        this.canDo = canDo;
    }
}
