package com.evdanix.banji.ui.classhomepage.model;

import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

/**
 * 班级主页相关api
 */

public interface ClassHomeApi {

    /**
     * 获取申请服务
     */
    StudentServiceBean getStudentService(int studentId, int classId, long classStudentId, ResultCallback callback);

    /**
     * 获取申请服务状态
     */
    StudentServiceStatusBean getStudentServiceStatus(int studentId, int classId, ResultCallback callback);

    /**
     * The class homepage top picture URL for a skuId. The implementation delivers it through the
     * callback.
     */
    String getClassTopPic(int skuId, ResultCallback callback);

    /**
     * The class team chat state for a classStudentId. The result also comes through the
     * callback.
     */
    String getClassTeamState(long classStudentId, ResultCallback callback);

    /**
     * 获取我的班级列表
     */
    List<MyClassBean> getMyClasses(int userId, int studentId, int classId, ResultCallback callback);

    /**
     * 获取班级公告
     */
    void getNotice(int skuId, int classTypeId, int classId, int userId, ResultCallback callback);

    /**
     * 获取班级公告内容
     */
    void markNoticeRead(int userId, int action, int noticeId, int classId, ResultCallback callback);

    /**
     * 获取班级论坛信息
     */
    void getClassbbsInfo(int classId, int userId, int userType, ResultCallback callback);

    /**
     * 查询简历是否可以导入该班级的培训经历
     */
    void canImportResume(int userId, int classId, ResultCallback<Boolean> callback);
}
