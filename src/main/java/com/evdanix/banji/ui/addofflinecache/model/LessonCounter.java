/*
 * Declares one operation that turns a list of lessons into an int.
 */
package com.evdanix.banji.ui.addofflinecache.model;

import duia.duiaapp.core.model.Lesson;

import java.util.List;

public interface LessonCounter {
    int countLessons(List<Lesson> lessons);
}
