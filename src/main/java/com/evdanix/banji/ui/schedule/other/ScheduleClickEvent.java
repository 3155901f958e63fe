package com.evdanix.banji.ui.schedule.other;

import com.evdanix.banji.entity.ChapterBean;

import duia.duiaapp.core.model.Lesson;

/**
 * A click in the schedule list, posted by ScheduleAdapter on the event bus. The view id of the
 * clicked part (R.id.rl_need_buy, R.id.ll_right, R.id.ll_course_textbook) tells what was asked; a
 * chapter row carries its chapter, a lesson row its lesson.
 */
public class ScheduleClickEvent {

    private final int viewId;
    private ChapterBean chapter;
    private Lesson lesson;

    public ScheduleClickEvent(int viewId, ChapterBean chapter) {
        this.viewId = viewId;
        this.chapter = chapter;
    }

    public ScheduleClickEvent(int viewId, Lesson lesson) {
        this.viewId = viewId;
        this.lesson = lesson;
    }

    public int getViewId() {
        return viewId;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public Lesson getLesson() {
        return lesson;
    }
}
