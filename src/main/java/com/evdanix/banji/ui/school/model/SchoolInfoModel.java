/*
 * Declares the contract for loading and saving a student's school profile, with each result
 * delivered through a ResultCallback.
 */
package com.evdanix.banji.ui.school.model;

import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.net.ResultCallback;

public interface SchoolInfoModel {
    /**
     * 获取学员信息
     */
    void loadSchoolInfo(long studentId,ResultCallback callback);

    /**
     * 修改个人信息
     */
    void updateSchoolInfo(SchoolInfoBean entity,ResultCallback callback);
}
