/*
 * Lists every cached download task that is not in a finished downType/status pair, across all
 * classes, as ClassDowningBean entries carrying chapter, course, file name, start, end and status.
 */
package com.evdanix.banji.cet4.offlinecache.model;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDowningBean;
import com.evdanix.duiadown.DownTaskCache;

import duia.duiaapp.core.model.DownTaskEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 类说明：获取未完成的下载任务列表
 */
public class IncompleteTaskLoader implements IncompleteTaskProvider {
    @Override
    public List<ClassDowningBean> getIncompleteTasks() {
        List<ClassDowningBean> incompleteTasks = new ArrayList<>();
        Map<String, List<String>> classTaskMap = DownTaskCache.getClassTaskMap();
        Collection<DownTaskEntity> downTaskEntities = DownTaskCache.getTaskMap().values();
        // Nothing is returned if the class map or the task collection is null or empty. Tasks are
        // not filtered by class, and the order is the task map's iteration order, with no sorting.
        if (classTaskMap != null && !classTaskMap.isEmpty() && downTaskEntities != null && !downTaskEntities.isEmpty()) {
            for (DownTaskEntity downTaskEntity : downTaskEntities) {
                //跳过已完成的任务
                if ((downTaskEntity.getDownType() == 10 &&
                        downTaskEntity.getStatus() == 400)
                        || (downTaskEntity.getDownType() == 20 &&
                        downTaskEntity.getStatus() == 12)
                        || (downTaskEntity.getDownType() == 99 &&
                        downTaskEntity.getStatus() == 400)) {
                    continue;
                }
                ClassDowningBean downingBean = new ClassDowningBean();
                downingBean.setDownType(downTaskEntity.getDownType());
                downingBean.setChapterName(downTaskEntity.getChapterName());
                downingBean.setChapterOrder(downTaskEntity.getChapterOrder());
                downingBean.setCourseName(downTaskEntity.getCourseName());
                downingBean.setCourseOrder(downTaskEntity.getCourseOrder());
                downingBean.setFileName(downTaskEntity.getFileName());
                downingBean.setStart(downTaskEntity.getStart());
                downingBean.setEnd(downTaskEntity.getEnd());
                downingBean.setStatus(downTaskEntity.getStatus());
                incompleteTasks.add(downingBean);
            }
        }
        return incompleteTasks;
    }
}
