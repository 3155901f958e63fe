/*
 * id has a getter but no setter, so only reflective filling, such as by a JSON parser, sets it.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * One exam point.
 */
public class ExamPointVo implements Serializable {

    private int id;
    private String name;
    private int childCount;
    /**
     * fireNum is a boxed Long, so it can be null; assigning it to a long unboxes it and throws
     * NullPointerException.
     */
    private Long fireNum;
    private int starLevel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public Long getFireNum() {
        return fireNum;
    }

    public void setFireNum(Long fireNum) {
        this.fireNum = fireNum;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
