/*
 * Callbacks through which list data, refresh end, state changes and check results reach the
 * screen. LearnRecordFragment implements every one, and its three jump callbacks dismiss the
 * progress dialog first.
 */
package com.evdanix.banji.ui.learningrecord.view;

import com.evdanix.banji.entity.CourseVideoBean;
import com.evdanix.banji.entity.TikuRecordBean;
import com.evdanix.video.bean.UploadBean;

import duia.duiaapp.core.model.VideoRecordingBean;

public interface LearnRecordView {

    void setListData(Object dataList);

    void stopRefresh();

    void jumpToVideo(boolean isSuccess, UploadBean record);

    void setStateView(int state);

    void jumpToLivingRoRecord(CourseVideoBean courseVideoBean, VideoRecordingBean videoRecordingBean);

    void jumpToWork(boolean isSuccess, TikuRecordBean tikuRecordBean);
}
