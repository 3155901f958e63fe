/*
 * Declares one call that returns the download tasks not yet finished.
 */
package com.evdanix.banji.cet4.offlinecache.model;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDowningBean;

import java.util.List;

/**
 * 类说明：获取未完成的下载任务列表
 */
public interface IncompleteTaskProvider {
    List<ClassDowningBean> getIncompleteTasks();
}
