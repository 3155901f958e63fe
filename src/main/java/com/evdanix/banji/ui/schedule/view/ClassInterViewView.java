package com.evdanix.banji.ui.schedule.view;

import com.evdanix.banji.entity.ClassInterViewBean;

/**
 * View of a class's interview appointment (模面预约): SchedulePresenter.loadClassInterView hands it
 * the appointment, or null when there is none or it could not be had.
 */
public interface ClassInterViewView {

    void setClassInterViewBt(ClassInterViewBean classInterViewBean);
}
