package com.evdanix.banji.cet4.entitiy;

import java.io.Serializable;
import java.util.List;

/**
 * A section of an old-style class chapter, holding its scheduled courses.
 */
public class ClassChapterDetail implements Serializable {
    private List<OldLesson> classScheduleCourseDTOs;

    public List<OldLesson> getClassScheduleCourseDTOs() {
        return classScheduleCourseDTOs;
    }

    public void setClassScheduleCourseDTOs(List<OldLesson> classScheduleCourseDTOs) {
        this.classScheduleCourseDTOs = classScheduleCourseDTOs;
    }
}
