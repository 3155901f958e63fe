/*
 * Drives the finished-download summary list and deletion from it. loadData and refreshTask fetch
 * or merge summary rows through CacheRepositoryImpl and push the result to the view. deleteCache
 * first collects class tasks for type 1 rows and video courses for type 2 rows. It then removes
 * the summary records and deletes the videos through the video DownloadManager. Finally it removes
 * each class task by file name on an io thread, and when that stream completes it reloads the list
 * on the main thread.
 */
package com.evdanix.banji.cet4.offlinecache.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.banji.cet4.offlinecache.model.CacheRepository;
import com.evdanix.banji.cet4.offlinecache.model.CacheRepositoryImpl;
import com.evdanix.banji.cet4.offlinecache.view.CacheView;
import com.evdanix.duiadown.DownloadController;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.video.download.task.DownloadManager;
import com.evdanix.video.download.task.model.DownloadCourseItem;
import duia.duiaapp.core.helper.AppContextHolder;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DownloadedPresenter {

    private CacheView view;
    private CacheRepository model;

    public DownloadedPresenter(CacheView view) {
        this.view = view;
        model = new CacheRepositoryImpl();
        // Runs each time a presenter is built, which is in the fragment's initDataAfterView.
        DownloadManager.getInstance(AppContextHolder.getApplication()).init();
    }

    public void loadData() {
        List<CacheDownBean> data = model.getDownloadSummaries();
        view.setDataToList(data);
    }

    //更新二级列表最新下载的item
    public void refreshTask(DownloadTask task, List<CacheDownBean> list) {
        // Whatever list the model returns goes to setDataToList, which also makes it the
        // fragment's new mList.
        List<CacheDownBean> listNew = model.addTaskToSummaries(task, list);
        view.setDataToList(listNew);
    }

    public void deleteCache(List<CacheDownBean> deletes) {
        // Both lists are filled before any deletion step below. Null entries, type 1 rows with a
        // null or empty id, and rows of any other type than 1 or 2 add nothing.
        List<ClassDownedBean> classTasks = new ArrayList<>();
        List<DownloadCourseItem> videoCourses = new ArrayList<>();
        for (CacheDownBean bean:deletes) {
            if (bean == null) {
                continue;
            }
            if (bean.getCacheType() == 1 && !TextUtils.isEmpty(bean.getItemID())) {
                classTasks.addAll(model.getTasksByClassId(bean.getItemID()));
            } else if (bean.getCacheType() == 2) {
                videoCourses.addAll(model.getVideosByName(bean.getItemName()));
            }
        }

        // The whole selection, null entries included, goes to the model in one call.
        model.deleteDownloadedClasses(deletes);

        // The video manager is skipped when no type 2 row produced any course.
        if (!videoCourses.isEmpty()) {
            DownloadManager.getInstance(AppContextHolder.getApplication()).deleteCourses(videoCourses);
        }

        // Tasks are removed one file name at a time. An empty classTasks list completes at once, so the
        // reload still runs.
        Observable.fromIterable(classTasks)
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // observeOn(Schedulers.io()) makes completion run on an io thread, so the
                        // reload is posted to the main looper, where the view may be updated.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so each item arrives as Object and is cast back to
                        // ClassDownedBean.
                        removeDownload((ClassDownedBean) o);
                    }

                    public void removeDownload(ClassDownedBean bean) throws Exception{
                        DownloadController.getInstance().removeTaskByName(bean.getFileName());
                    }
                });
    }
}
