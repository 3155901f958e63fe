/*
 * Loads the finished downloads of one class. loadData asks the DownloadedTaskLoader created in the
 * constructor for the tasks under that class id and passes the list straight to the view,
 * synchronously on the calling thread.
 */
package com.evdanix.banji.cet4.offlinecache.presenter;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.banji.cet4.offlinecache.model.DownloadedTaskLoader;
import com.evdanix.banji.cet4.offlinecache.model.TaskQuery;
import com.evdanix.banji.cet4.offlinecache.view.ClassDownedView;

import java.util.List;

public class ClassDownedPresenter {
    ClassDownedView view;
    TaskQuery model;

    public ClassDownedPresenter(ClassDownedView view) {
        this.view = view;
        model = new DownloadedTaskLoader();
    }

    public void loadData(String id) {
        List<ClassDownedBean> data = model.getTasksByClassId(id);
        view.setDataToList(data);
    }
}
