package com.evdanix.banji.ui.schedule.view;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.StudyProgressBean;

import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.model.VideoRecordingBean;

import java.util.List;
import java.util.Map;

/**
 * View side of the class schedule (课表): SchedulePresenter hands it the chapters with their
 * courseware downloads (from the server or from the local lesson table), the watch records, the
 * study progress and which kinds of lessons (live, video) the class has.
 */
public interface ScheduleView {

    /** Chapters fresh from the server, with the courseware download of each lesson id. */
    void setListData(List<ChapterBean> dataList, Map<Long, TextDownBean> downMap);

    /** Chapters read from the local lesson table, shown before the server answers. */
    void setDBListData(List<ChapterBean> dataList, Map<Long, TextDownBean> downMap);

    /** Null when the progress could not be had. */
    void setStudyProgress(StudyProgressBean studyProgressBean);

    /** Watch records keyed by lesson id; null or empty when there are none. */
    void setCourseRecord(Map<Integer, VideoRecordingBean> beans);

    void setPlayStyle(boolean hasLiving, boolean hasCC);
}
