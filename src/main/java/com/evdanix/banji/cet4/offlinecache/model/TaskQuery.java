/*
 * Declares a lookup of a class's finished download tasks by class id.
 */
package com.evdanix.banji.cet4.offlinecache.model;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;

import java.util.List;

/**
 * 类说明：已下载任务查询接口
 */
public interface TaskQuery {
    List<ClassDownedBean> getTasksByClassId(String classId);
}
