package com.evdanix.banji.ui.schedule.other;

import android.widget.ExpandableListView;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.schedule.adapter.ScheduleAdapter;

import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.VideoRecordingBean;

import java.util.List;

/**
 * Lookups of the class schedule (课表): the lesson studied last, the first lesson that can be
 * studied now, and opening the list at the lesson the student is at.
 */
public class ScheduleHelper {

    private ScheduleHelper() {
    }

    /**
     * The lesson of the newest watch record (records come newest first) that is in the schedule;
     * without one, the lesson last entered (AppPreferences banjiLastWatchId of its class). Null when
     * neither is in the schedule.
     */
    public static Lesson findLastWatchedLesson(List<ChapterBean> chapters, List<VideoRecordingBean> records) {
        if (records != null) {
            for (VideoRecordingBean record : records) {
                if (record.getClassScheduleCourseId() == null) {
                    continue;
                }
                Lesson lesson = findLesson(chapters, record.getClassScheduleCourseId());
                if (lesson != null) {
                    return lesson;
                }
            }
        }
        Lesson first = firstLesson(chapters);
        if (first == null) {
            return null;
        }
        int lastWatchId = AppPreferences.getBanjiLastWatchId(first.getClassId());
        return lastWatchId > 0 ? findLesson(chapters, lastWatchId) : null;
    }

    /**
     * The first bought lesson that can be played now: a recorded video (type 99), a lesson live now
     * (state 1) or one with a replay (state 2). Null when there is none.
     */
    public static Lesson findFirstPlayableLesson(List<ChapterBean> chapters) {
        if (chapters == null) {
            return null;
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getChildList() == null) {
                continue;
            }
            for (Lesson lesson : chapter.getChildList()) {
                if (lesson.getBuy() == 1
                        && (lesson.getType() == 99 || lesson.getState() == 1 || lesson.getState() == 2)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /**
     * Expands the chapter the student is at and scrolls to its lesson: the lesson last entered, else
     * the first lesson live now, else the first one not started yet, else the first chapter.
     */
    public static void expandToCurrent(List<ChapterBean> chapters, ExpandableListView listView, ScheduleAdapter adapter) {
        if (chapters == null || chapters.isEmpty() || adapter.getGroupCount() == 0) {
            return;
        }
        int[] position = null;
        Lesson first = firstLesson(chapters);
        if (first != null) {
            int lastWatchId = AppPreferences.getBanjiLastWatchId(first.getClassId());
            if (lastWatchId > 0) {
                position = positionOf(chapters, lastWatchId, -1);
            }
        }
        if (position == null) {
            position = positionOf(chapters, -1, 1);
        }
        if (position == null) {
            position = positionOf(chapters, -1, 0);
        }
        if (position == null) {
            position = new int[]{0, -1};
        }
        int group = Math.min(position[0], adapter.getGroupCount() - 1);
        if (!listView.isGroupExpanded(group)) {
            listView.expandGroup(group);
        }
        if (position[1] >= 0) {
            listView.setSelectedChild(group, position[1], true);
        } else {
            listView.setSelectedGroup(group);
        }
    }

    /** Group and child index of the lesson with this id (id above 0) or in this state. */
    private static int[] positionOf(List<ChapterBean> chapters, long lessonId, int state) {
        for (int i = 0; i < chapters.size(); i++) {
            List<Lesson> lessons = chapters.get(i).getChildList();
            if (lessons == null) {
                continue;
            }
            for (int j = 0; j < lessons.size(); j++) {
                Lesson lesson = lessons.get(j);
                if (lessonId > 0 ? lesson.getId() != null && lesson.getId() == lessonId
                        : lesson.getType() != 99 && lesson.getState() == state) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    private static Lesson findLesson(List<ChapterBean> chapters, long lessonId) {
        int[] position = chapters == null ? null : positionOf(chapters, lessonId, -1);
        return position == null ? null : chapters.get(position[0]).getChildList().get(position[1]);
    }

    private static Lesson firstLesson(List<ChapterBean> chapters) {
        if (chapters != null) {
            for (ChapterBean chapter : chapters) {
                if (chapter.getChildList() != null && !chapter.getChildList().isEmpty()) {
                    return chapter.getChildList().get(0);
                }
            }
        }
        return null;
    }
}
