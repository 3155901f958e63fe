/*
 * Immutable carrier posted on the event bus when a homework row is tapped. It bundles the lesson,
 * its chapter order and its homework paper, which is null when the lesson has no usable paper.
 */
package com.evdanix.banji.ui.work.other;

import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;

import duia.duiaapp.core.model.Lesson;

public class ChapterWorkItem {
    private QBankHomeWork.HomeWorkPaper paper;
    private int chapterOrder;
    private Lesson lesson;

    public ChapterWorkItem(QBankHomeWork.HomeWorkPaper paper, int chapterOrder,Lesson lesson) {
        this.paper = paper;
        this.chapterOrder = chapterOrder;
        this.lesson=lesson;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public QBankHomeWork.HomeWorkPaper getPaper() {
        return paper;
    }
}
