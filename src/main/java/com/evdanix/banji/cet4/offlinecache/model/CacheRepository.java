package com.evdanix.banji.cet4.offlinecache.model;

import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.video.download.task.model.DownloadCourseItem;

import java.util.List;

/**
 * 类说明：离线缓存数据仓库接口
 */
public interface CacheRepository {

    //获取下载列表清单
    List<CacheDownBean> getDownloadSummaries();

    //获取指定班级的已完成下载的数据
    List<ClassDownedBean> getTasksByClassId(String classId);

    //同步增加文档下载数据
    List<CacheDownBean> addTaskToSummaries(DownloadTask task, List<CacheDownBean> summaries);

    //删除指定列表的课程下载进度和本地文件
    void deleteDownloadedClasses(List<CacheDownBean> summaries);

    //按名称获取已下载的视频列表
    List<DownloadCourseItem> getVideosByName(String name);

}
