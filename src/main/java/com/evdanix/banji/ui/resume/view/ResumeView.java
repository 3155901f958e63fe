package com.evdanix.banji.ui.resume.view;

import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.ui.resume.other.ResumeTypeItem;

/**
 * View side of the resume screen: the cached and the loaded resume, the completion progress, the
 * head picture, and the training entries chosen for import (a JSON list).
 */
public interface ResumeView {

    void setCacheResumeInfoToView(ResumeDetailBean bean);

    void setResumeInfoToView(ResumeDetailBean bean, ResumeTypeItem typeItem);

    void setFinishProgress(int progress, ResumeInfoBean resumeInfoBean);

    void setHeadPic(ResumeInfoBean infoBean);

    void importTrainExperience(String content);
}
