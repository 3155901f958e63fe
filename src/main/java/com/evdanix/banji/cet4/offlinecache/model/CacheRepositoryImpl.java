/*
 * Builds the offline-cache screen data from three sources: the in-memory download tasks in
 * DownTaskCache, the TEXT_DOWN_BEAN table read through greenDAO, and the video course list from
 * DownloadManager. getDownloadSummaries calls getIncompleteClassSummaries, which also writes to
 * the table by marking rows with no live task as finished. It then merges the per-class counts,
 * keyed on the numeric class id held in countAudio. addTaskToSummaries updates such a summary list
 * as a document task completes. deleteDownloadedClasses removes the finished rows and their files
 * for the classes in a list.
 */
package com.evdanix.banji.cet4.offlinecache.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.banji.textdown.utils.FileXorUtils;
import com.evdanix.duiadown.DownTaskCache;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.video.download.task.DownloadManager;
import com.evdanix.video.download.task.model.DownloadCourseItem;

import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 类说明：离线缓存数据仓库实现
 */
public class CacheRepositoryImpl implements CacheRepository {

    /**
     * Obtained from TextDownManager.getInstance() on the first call to getIncompleteClassSummaries
     * and reused after that; no other method reads it.
     */
    private TextDownManager textDownManager;

    //获得已下载任务概要列表
    @Override
    public List<CacheDownBean> getDownloadSummaries() {

        // Final result, in this order: class entries built from DownTaskCache, then classes that
        // exist only in the table, then video courses with cacheType 2.
        List<CacheDownBean> downBeanList = new ArrayList<>();
        // Per-class entries from TEXT_DOWN_BEAN rows with DOWN_STATE 1; they are merged with the
        // incomplete-row counts first and then into downBeanList.
        List<CacheDownBean> classbeans = new ArrayList<>();  //type=1

        Map<String, List<String>> classTaskMap = DownTaskCache.getClassTaskMap();
        Collection<DownTaskEntity> downTaskEntities = DownTaskCache.getTaskMap().values();
        List<DownloadCourseItem> courseItems = DownloadManager.getInstance(AppContextHolder.getApplication()).getAllCourses();
        // If either cache map is null, no DownTaskCache entries are built, and the list holds only
        // table and video entries.
        if (classTaskMap != null && downTaskEntities != null) {
            for (Map.Entry<String, List<String>> entry : classTaskMap.entrySet()) {  //遍历班级
                String key = entry.getKey();
                CacheDownBean downBean = new CacheDownBean();
                downBean.setCacheType(1);
                downBean.setItemID(key);
                // Counts the class's tasks in the three downType/status pairs that
                // IncompleteTaskLoader skips as finished: 10 with 400, 20 with 12, and 99 with
                // 400.
                int videoIndex = 0;
                for (DownTaskEntity task : downTaskEntities) { //遍历下载任务
                    // Class ids are compared ignoring case here, whereas getTasksByClassId uses a
                    // case-sensitive equals.
                    if (key.equalsIgnoreCase(task.getClassID())) {
                        // Name and image come from the first matching task that has them; an empty
                        // value or the literal text "null" counts as missing, so a later task can
                        // still fill it.
                        if (TextUtils.isEmpty(downBean.getItemName()) || "null".equalsIgnoreCase(downBean.getItemName())) {
                            downBean.setItemName(task.getClassName());
                        }
                        if (TextUtils.isEmpty(downBean.getItemImg()) || "null".equalsIgnoreCase(downBean.getItemImg())) {
                            downBean.setItemImg(task.getClassImg());
                        }
                        if (task.getDownType() == 10 &&
                                task.getStatus() == 400) {
                            videoIndex = videoIndex + 1;
                        } else if (task.getDownType() == 20 &&
                                task.getStatus() == 12) {
                            videoIndex = videoIndex + 1;
                        } else if (task.getDownType() == 99 &&
                                task.getStatus() == 400) {
                            videoIndex = videoIndex + 1;
                        }
                    }
                }
                downBean.setCountVideo(videoIndex);
                // Only classes whose summed count is positive are kept, so a class whose tasks are
                // all unfinished gets no entry here.
                if (downBean.getCountVideo() + downBean.getCountTextbook() +
                        downBean.getCountTextbook() > 0) {
                    downBeanList.add(downBean);
                }
            }
        }

        //从已下载数据库取得概要
        Cursor cursor = DaoSessionHolder.getInstance().getDaoSession().getDatabase().rawQuery("select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 1", null);
        TextDownBeanDao textDownBeanDao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
        //设置项目标题和图标（班级名称和图片）
        while (cursor.moveToNext()) {
            int classid = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
            CacheDownBean classBean = new CacheDownBean();
            List<TextDownBean> finishedBeans = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(classid),
                    TextDownBeanDao.Properties.DownState.eq(1)).build().list();
            // Only classes whose finished-row query returns rows produce an entry.
            if (finishedBeans != null && !finishedBeans.isEmpty()) {
                TextDownBean firstBean = finishedBeans.get(0);
                int videoCount = 0;
                for (TextDownBean finishedBean : finishedBeans) {
                    // Rows with downType 0 are counted as courses; documents are counted
                    // separately below.
                    if (finishedBean.getDownType() == 0) {
                        videoCount = videoCount + 1;
                    }
                }
                classBean.setCountCourse(videoCount);
                int classtype = firstBean.getClasstype();
                // Documents are counted by classtype rather than class id, so two classes that
                // share a classtype get the same document count; the type is taken from the first
                // finished row.
                List<TextDownBean> listDbs = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.Classtype.eq(classtype),
                        TextDownBeanDao.Properties.DownState.eq(1),
                        TextDownBeanDao.Properties.DownType.eq(1)).build().list();

                classBean.setCountTextbook(listDbs.size());
                classBean.setItemName(firstBean.getClassname());
                classBean.setItemImg(firstBean.getClassImg());
                // countImage carries the classtype and countAudio the numeric class id; the merges
                // below, addTaskToSummaries and deleteDownloadedClasses all look classes up
                // through these two fields.
                classBean.setCountImage(classtype);
                classBean.setCountAudio(classid);
                classBean.setCacheType(1);
                classBean.setItemID(classid + "");
                classbeans.add(classBean);
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        // Called after the finished-row queries have been read, so rows this call promotes to
        // DOWN_STATE 1 are counted only through its returned list and not twice.
        List<CacheDownBean> incompleteClasses = getIncompleteClassSummaries();

        //合并同一个课的已完成和未完成数量
        for (int i = 0; i < classbeans.size(); i++) {
            CacheDownBean cacheDownBean = classbeans.get(i);
            for (int m = 0; m < incompleteClasses.size(); m++) {
                if (cacheDownBean.getCountAudio() == incompleteClasses.get(m).getCountAudio()) {
                    int countTextbook = cacheDownBean.getCountTextbook();
                    cacheDownBean.setCountTextbook(countTextbook + incompleteClasses.get(m).getCountTextbook());
                    int countCourse = cacheDownBean.getCountCourse();
                    cacheDownBean.setCountCourse(countCourse + incompleteClasses.get(m).getCountCourse());
                    incompleteClasses.remove(m);  //处理过的删除
                    break;
                }
            }
        }
        classbeans.addAll(incompleteClasses);

        //按itemID合并到任务概要中
        for (int m = 0; m < downBeanList.size(); m++) {
            CacheDownBean cacheDownBean = downBeanList.get(m);
            for (int n = 0; n < classbeans.size(); n++) {
                if (cacheDownBean.getItemID().equals(classbeans.get(n).getItemID())) {
                    cacheDownBean.setCountTextbook(classbeans.get(n).getCountTextbook());
                    cacheDownBean.setCountCourse(classbeans.get(n).getCountCourse());
                    cacheDownBean.setCountImage(classbeans.get(n).getCountImage());
                    cacheDownBean.setCountAudio(classbeans.get(n).getCountAudio());
                    classbeans.remove(n);
                    break;
                }
            }
        }
        // Table classes with no DownTaskCache entry are appended as separate items.
        downBeanList.addAll(classbeans);


        if (courseItems != null) {
            //视频下载概要
            for (DownloadCourseItem courseItem : courseItems) {
                CacheDownBean downBean = new CacheDownBean();
                downBean.setCacheType(2);
                downBean.setItemID(courseItem.getCourse().getDiccodeId() + "");
                downBean.setItemName(courseItem.getCourse().getDiccodeName());
                downBean.setItemImg(courseItem.getCourse().getPicpath());
                downBean.setCountExercise(courseItem.getCourse().getCourseId());
                downBean.setCountPdf(courseItem.getCourse().getSkuId());
                downBean.setCountVideo(courseItem.getCount());
                downBeanList.add(downBean);
            }
        }
        return downBeanList;
    }

    //获得指定班级已下载任务的详情
    @Override
    public List<ClassDownedBean> getTasksByClassId(String classId) {
        List<ClassDownedBean> beans = new ArrayList<>();
        Map<String, List<String>> classTaskMap =
                DownTaskCache.getClassTaskMap();
        Collection<DownTaskEntity> downTaskEntities = DownTaskCache.getTaskMap().values();
        // The list stays empty if the class map or the task collection is null or empty; only the
        // task collection is searched, and the class map is just checked.
        if (classTaskMap != null && !classTaskMap.isEmpty()
                && downTaskEntities != null && !downTaskEntities.isEmpty()) {
            for (DownTaskEntity downTaskEntity : downTaskEntities) {
                // Keeps tasks of this class (exact, case-sensitive id) whose status is 400 or 12,
                // whatever their downType.
                if (downTaskEntity != null &&
                        classId.equals(downTaskEntity.getClassID())
                        && (downTaskEntity.getStatus() == 400 ||
                        downTaskEntity.getStatus() == 12)) {    //已下载任务
                    ClassDownedBean bean = new ClassDownedBean();
                    bean.setDownType(downTaskEntity.getDownType());
                    bean.setChapterName(downTaskEntity.getChapterName());
                    bean.setChapterOrder(downTaskEntity.getChapterOrder());

                    bean.setCourseName(downTaskEntity.getCourseName());
                    bean.setCourseOrder(downTaskEntity.getCourseOrder());
                    bean.setClassArg1(downTaskEntity.getClassArg1());

                    bean.setFileName(downTaskEntity.getFileName());
                    bean.setFilePath(downTaskEntity.getFilePath());
                    bean.setDownUrl(downTaskEntity.getDownUrl());
                    bean.setStatus(downTaskEntity.getStatus());
                    bean.setSubtitlePath(downTaskEntity.getVideo_videoLength());
                    bean.setSubtitleUrl(downTaskEntity.getVideo_player_type());
                    beans.add(bean);
                }
            }
            // Sorts by chapterOrder, then by courseOrder within a chapter; for example, (chapter,
            // course) pairs (2,1), (1,3), (1,1) come out as (1,1), (1,3), (2,1).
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

    //按名称获取已下载的视频课程
    @Override
    public List<DownloadCourseItem> getVideosByName(String name) {
        List<DownloadCourseItem> beans = new ArrayList<>();
        List<DownloadCourseItem> courseItems = DownloadManager.getInstance(AppContextHolder.getApplication()).getAllCourses();
        for (DownloadCourseItem courseItem : courseItems) {
            // Exact, case-sensitive match on the course's diccodeName; every item with that name
            // is returned, in DownloadManager's order.
            if (name.equals(courseItem.getCourse().getDiccodeName())) {
                beans.add(courseItem);
            }
        }
        return beans;
    }

    //获取不完整的课列表清单
    public List<CacheDownBean> getIncompleteClassSummaries() {
        // This method has a side effect. For each class with DOWN_STATE 0 rows, any row whose file
        // path has no task in TextDownManager is set to DOWN_STATE 1 and saved, and only those
        // promoted rows are counted.
        List<CacheDownBean> classbeans = new ArrayList<>();
        if (textDownManager == null) {
            textDownManager = TextDownManager.getInstance();
        }
        Cursor cursor = DaoSessionHolder.getInstance().getDaoSession().getDatabase().rawQuery("select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 0", null);
        TextDownBeanDao textDownBeanDao = null;
        while (cursor.moveToNext()) {
            int classid = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
            if (textDownBeanDao == null) {
                textDownBeanDao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
            }
            CacheDownBean classBean = null;
            QueryBuilder<TextDownBean> qbVideo = textDownBeanDao.queryBuilder();
            // Selects the incomplete course rows (downType 0) of this class.
            qbVideo.where(TextDownBeanDao.Properties.ClassId.eq(classid), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(0));
            List courseList = qbVideo.list();
            if (qbVideo.list() != null && qbVideo.list().size() > 0) {
                int size = qbVideo.list().size();
                int videoCount = 0;
                for (int m = 0; m < size; m++) {
                    // A null from findByPath means the manager holds no task for that file, which
                    // this code takes as finished; the row is saved so that later finished-row
                    // queries include it.
                    if (textDownManager.findByPath(((TextDownBean) courseList.get(m)).getFilepath()) == null) {
                        videoCount = videoCount + 1;
                        ((TextDownBean) courseList.get(m)).setDownState(1);
                        textDownBeanDao.update((TextDownBean) courseList.get(m));
                    }
                }
                // No entry is created for courses unless at least one row was promoted.
                if (videoCount > 0) {
                    classBean = new CacheDownBean();
                    classBean.setCountCourse(videoCount);
                    classBean.setItemName(((TextDownBean) courseList.get(0)).getClassname());
                    classBean.setItemImg(((TextDownBean) courseList.get(0)).getClassImg());
                }
            }
            QueryBuilder<TextDownBean> qbClass = textDownBeanDao.queryBuilder();
            qbClass.where(TextDownBeanDao.Properties.ClassId.eq(classid));
            int classtype = 0;
            if (qbClass.list() != null && qbClass.list().size() > 0) {
                // classtype comes from the class's first row of any state and selects the
                // documents below; it stays 0 when the class has no rows.
                classtype = qbClass.list().get(0).getClasstype();
                QueryBuilder<TextDownBean> qbDoc = textDownBeanDao.queryBuilder();
                // Documents are matched by classtype, so rows of another class with the same
                // classtype can be promoted and counted here too.
                qbDoc.where(TextDownBeanDao.Properties.Classtype.eq(classtype), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(1));
                List docList = qbDoc.list();
                if (docList != null && docList.size() > 0) {
                    int docCount = 0;
                    for (int m = 0; m < docList.size(); m++) {
                        if (textDownManager.findByPath(((TextDownBean) docList.get(m)).getFilepath()) == null) {
                            docCount = docCount + 1;
                            ((TextDownBean) docList.get(m)).setDownState(1);
                            textDownBeanDao.update((TextDownBean) docList.get(m));
                        }
                    }
                    if (docCount > 0) {
                        // Reuses the course entry when there is one; if both exist, name and image
                        // are overwritten from the first document row.
                        if (classBean == null) {
                            classBean = new CacheDownBean();
                        }
                        classBean.setCountTextbook(docCount);
                        classBean.setItemName(((TextDownBean) docList.get(0)).getClassname());
                        classBean.setItemImg(((TextDownBean) docList.get(0)).getClassImg());
                    }
                }
            }
            // Classes where nothing was promoted produce no entry.
            if (classBean != null) {
                classBean.setCountImage(classtype);
                classBean.setCountAudio(classid);
                classBean.setCacheType(1);
                classBean.setItemID(classid + "");
                classbeans.add(classBean);
            }
        }
        cursor.close();
        return classbeans;
    }

    //文档下载完成后更新概要列表
    @Override
    public List<CacheDownBean> addTaskToSummaries(DownloadTask task, List<CacheDownBean> summaries) {
        // A null task returns the list unchanged, and so does a task whose path matches no row.
        if (task != null) {
            TextDownBeanDao textDownBeanDao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
            QueryBuilder<TextDownBean> queryBuilder = textDownBeanDao.queryBuilder();
            // Looks the row up by file path; if several rows match, only the first is marked
            // DOWN_STATE 1.
            queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(task.getPath()));
            TextDownBean dbBean = null;
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                dbBean = queryBuilder.list().get(0);
                dbBean.setDownState(1);
                textDownBeanDao.update(dbBean);
            }
            if (dbBean != null) {
                boolean isexist = false;
                if (summaries != null && summaries.size() > 0) {
                    for (int m = 0; m < summaries.size(); m++) {
                        // courseId 1 is handled as a document and matched by classtype in
                        // countImage. courseId 0 is handled as a course and matched by comparing
                        // the task's thread count with countAudio. Any other courseId never
                        // matches, so it falls through to the new-entry branch.
                        if (task.getCourseId() == 1) {
                            if (queryBuilder.list().get(0).getClasstype() == summaries.get(m).getCountImage()) {
                                summaries.get(m).setCountTextbook(summaries.get(m).getCountTextbook() + 1);
                                isexist = true;
                                break;
                            }
                        } else if (task.getCourseId() == 0) {
                            if (task.getThreadCount() == summaries.get(m).getCountAudio()) {
                                summaries.get(m).setCountCourse(summaries.get(m).getCountCourse() + 1);
                                isexist = true;
                                break;
                            }
                        }
                    }
                }
                // Example: an empty list and a courseId 1 task give one new entry with
                // countTextbook 1 and the row's class name, image, classtype and id. A null list
                // is replaced by a new one, so callers must use the returned list.
                if (summaries == null || summaries.size() <= 0 || !isexist) {
                    if (summaries == null) {
                        summaries = new ArrayList<>();
                    }
                    if (task.getCourseId() == 1) {
                        CacheDownBean newbean = new CacheDownBean();
                        newbean.setCountTextbook(1);
                        newbean.setCountImage(dbBean.getClasstype());
                        newbean.setItemName(dbBean.getClassname());
                        newbean.setItemImg(dbBean.getClassImg());
                        newbean.setCountAudio(dbBean.getClassId());
                        newbean.setCacheType(1);
                        newbean.setItemID(dbBean.getClassId() + "");
                        summaries.add(newbean);
                    } else {
                        CacheDownBean newbean = new CacheDownBean();
                        newbean.setCountCourse(1);
                        newbean.setCountImage(dbBean.getClasstype());
                        newbean.setItemName(dbBean.getClassname());
                        newbean.setItemImg(dbBean.getClassImg());
                        newbean.setCountAudio(dbBean.getClassId());
                        newbean.setCacheType(1);
                        newbean.setItemID(dbBean.getClassId() + "");
                        summaries.add(newbean);
                    }
                }
            }
        }
        return summaries;
    }

    //删除已下载的课
    @Override
    public void deleteDownloadedClasses(List<CacheDownBean> classDownedBeans) {
        // Null or empty input does nothing.
        if (classDownedBeans != null && classDownedBeans.size() > 0) {
            TextDownBeanDao textDownBeanDao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
            for (CacheDownBean bean : classDownedBeans) {
                // Each bean's countAudio is used as the class id; only rows with DOWN_STATE 1 are
                // removed, so unfinished rows and their files stay.
                List<TextDownBean> list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(bean.getCountAudio()), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
                if (list != null && list.size() > 0) {
                    for (TextDownBean down : list) {
                        // The row is deleted before its files, and both the file path and the
                        // backup path built by FileXorUtils are removed.
                        textDownBeanDao.delete(down);
                        AppUtils.deleteFile(down.getFilepath());
                        AppUtils.deleteFile(FileXorUtils.buildBackupPath(down.getFilepath()));
                    }
                }
            }
        }
    }

}
