/*
 * Contract a class homepage screen implements so a presenter can push class details, banner, mock
 * exam, study progress, chat, forum and service data into it, open notice and resume dialogs, and
 * start the pay, transfer, renovate and drop-out flows. Every method returns void, so results flow
 * only from caller to view.
 */
package com.evdanix.banji.ui.classhomepage.view;

import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.banji.entity.NoticeBean;
import com.evdanix.banji.entity.StudyProgressBean;

import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.model.VipClassEntity;

public interface ClassHomepageView {

    void setMyClassBeanData(VipClassEntity myClassBean);

    void setTopPic(String bannerUrl);

    /**
     * The mock exam bean and the hasHistory flag arrive together, so an implementation can render
     * both in one pass.
     */
    void setMockExam(ClassMockExamsBean classMockExamsBean, boolean hasHistory);

    void setStudyProgress(StudyProgressBean studyProgress);

    void setChatState(boolean isShow);

    void setClassbbsInfo(ClassbbsInfoBean classbbsInfo);

    void showNewNoticeDialog(NoticeBean noticeBeanData);

    /**
     * Both the status bean and the service bean are passed in one call, so the view receives them
     * as a pair.
     */
    void setClassServiceStatus(StudentServiceStatusBean data, StudentServiceBean resInfo);

    void isNeedSynchronizationResume();

    void initCourseServiceModule();

    void showResumeDialog();

    void toPayRebuild(int classId);

    void toTransfer();

    void toRenovate();

    void toDropOut();
}
