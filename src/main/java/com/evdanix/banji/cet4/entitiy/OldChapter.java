/*
 * Holds one chapter of the old class-schedule answer: its sections, each with its own scheduled
 * courses, and a flat lesson list. Both are plain lists, null until set.
 */
package com.evdanix.banji.cet4.entitiy;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of the old class-schedule answer (getMyLessonList).
 */
public class OldChapter implements Serializable {
    private List<ClassChapterDetail> cshowdtos;
    private List<OldLesson> lessonList;

    public List<ClassChapterDetail> getCshowdtos() {
        return cshowdtos;
    }

    public void setCshowdtos(List<ClassChapterDetail> cshowdtos) {
        this.cshowdtos = cshowdtos;
    }

    public List<OldLesson> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<OldLesson> lessonList) {
        this.lessonList = lessonList;
    }
}
