/*
 * Holds one chapter of a class schedule: id, name, order number, a buy flag and its lessons as
 * Lesson objects from the core model. All are plain fields with getters and setters, and nothing
 * is derived.
 */
package com.evdanix.banji.entity;

import duia.duiaapp.core.model.Lesson;
import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a class schedule with its lessons.
 */
public class ChapterBean implements Serializable {
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private int buy;
    /**
     * The lessons of this chapter. The field is null until set, so a caller iterating it needs a
     * null check.
     */
    private List<Lesson> childList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public List<Lesson> getChildList() {
        return childList;
    }

    public void setChildList(List<Lesson> childList) {
        this.childList = childList;
    }
}
