package com.evdanix.banji.ui.school.view;

import com.evdanix.banji.entity.SchoolInfoBean;

/**
 * View side of the student school-info screen: it shows the loaded roll card and closes once a
 * save succeeded.
 */
public interface SchoolInfoView {

    void setSchoolInfoToView(SchoolInfoBean schoolInfoBean);

    void finishView();
}
