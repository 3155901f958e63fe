/*
 * Builds the list of finished tasks for one class from the in-memory DownTaskCache. It keeps tasks
 * of that class whose status is 400 or 12 and copies their sku, class, room, video, chapter,
 * course and file details into ClassDownedBean. The result is sorted by chapter order and then by
 * course order.
 */
package com.evdanix.banji.cet4.offlinecache.model;

import android.text.TextUtils;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.duiadown.DownTaskCache;

import duia.duiaapp.core.model.DownTaskEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 类说明：获取已下载的任务列表
 */
public class DownloadedTaskLoader implements TaskQuery {
    @Override
    public List<ClassDownedBean> getTasksByClassId(String classId) {
        List<ClassDownedBean> beans = new ArrayList<>();
        Map<String, List<String>> classTaskMap = DownTaskCache.getClassTaskMap();
        Collection<DownTaskEntity> downTaskEntities = DownTaskCache.getTaskMap().values();
        // Returns an empty list if the class map or the task collection is null or empty; the
        // class map is only checked, never searched.
        if (classTaskMap != null && !classTaskMap.isEmpty() && downTaskEntities != null && !downTaskEntities.isEmpty()) {
            for (DownTaskEntity downTaskEntity : downTaskEntities) {
                // The class id must match exactly, including case, and downType is not checked, so
                // a task of any type with status 400 or 12 is included.
                if (downTaskEntity != null &&
                        classId.equals(downTaskEntity.getClassID())
                        && (downTaskEntity.getStatus() == 400 ||
                        downTaskEntity.getStatus() == 12)) {    //已下载任务
                    ClassDownedBean bean = new ClassDownedBean();
                    // An empty skuId leaves the bean's sku id unset; a non-numeric value, or one
                    // outside int range, throws NumberFormatException from Integer.parseInt.
                    if (!TextUtils.isEmpty(downTaskEntity.getSkuId())) {
                        bean.setSkuId((long) Integer.parseInt(downTaskEntity.getSkuId()));
                    }
                    bean.setSkuName(downTaskEntity.getSkuName());
                    bean.setClassID(downTaskEntity.getClassID());
                    bean.setClassName(downTaskEntity.getClassName());
                    bean.setClassArg1(downTaskEntity.getClassArg1());
                    bean.setRoomId(downTaskEntity.getRoomId());
                    bean.setVideoId(downTaskEntity.getVideoId());

                    bean.setDownType(downTaskEntity.getDownType());
                    bean.setStatus(downTaskEntity.getStatus());

                    bean.setChapterId(downTaskEntity.getChapterId());
                    bean.setChapterName(downTaskEntity.getChapterName());
                    bean.setChapterOrder(downTaskEntity.getChapterOrder());


                    bean.setCourseId(downTaskEntity.getCourseId());
                    bean.setCourseName(downTaskEntity.getCourseName());
                    bean.setCourseOrder(downTaskEntity.getCourseOrder());

                    bean.setFileName(downTaskEntity.getFileName());
                    bean.setFilePath(downTaskEntity.getFilePath());
                    bean.setDownUrl(downTaskEntity.getDownUrl());
                    bean.setSubtitlePath(downTaskEntity.getVideo_videoLength());
                    bean.setSubtitleUrl(downTaskEntity.getVideo_player_type());

                    beans.add(bean);
                }
            }
            // Orders by chapterOrder, and by courseOrder when chapters are equal; for example,
            // (1,2) comes before (2,1), and (1,1) comes before (1,2).
            Collections.sort(beans, new Comparator<ClassDownedBean>() {
                public int compare(ClassDownedBean o1, ClassDownedBean o2) {
                    if (o1.getChapterOrder() == o2.getChapterOrder()) {
                        return Integer.compare(o1.getCourseOrder(), o2.getCourseOrder());
                    } else {
                        return Integer.compare(o1.getChapterOrder(), o2.getChapterOrder());
                    }
                }
            });
        }
        return beans;
    }
}
