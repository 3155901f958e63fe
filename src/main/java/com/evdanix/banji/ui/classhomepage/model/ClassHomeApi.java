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
    StudentServiceBean getStudentService(int classId, int userId, long skuId, ResultCallback callback);

    /**
     * 获取申请服务状态
     */
    StudentServiceStatusBean getStudentServiceStatus(int classId, int userId, ResultCallback callback);

    /**
     * Service description text for an item type. The implementation delivers it through the
     * callback.
     */
    String getServiceText(int itemType, ResultCallback callback);

    /**
     * Same text looked up by skuId instead of item type. The result also comes through the
     * callback.
     */
    String getServiceTextById(long skuId, ResultCallback callback);

    /**
     * 获取我的班级列表
     */
    List<MyClassBean> getMyClasses(int userId, int pageNo, int pageSize, ResultCallback callback);

    /**
     * 获取班级公告
     */
    void getNotice(int classId, int pageNo, int pageSize, int userId, ResultCallback callback);

    /**
     * 获取班级公告内容
     */
    void getNoticeText(int classId, int pageNo, int pageSize, int userId, ResultCallback callback);

    /**
     * 获取班级论坛信息
     */
    void getClassbbsInfo(int classId, int userId, int floor, ResultCallback callback);

    /**
     * 查询该班级是否可用
     */
    void isClassAvailable(int classId, int userId, ResultCallback<Boolean> callback);
}
