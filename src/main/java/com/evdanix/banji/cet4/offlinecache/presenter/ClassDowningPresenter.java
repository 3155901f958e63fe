/*
 * Loads in-progress downloads. The constructor fixes an IncompleteTaskLoader as the model, and
 * each loadData call fetches the full incomplete list and hands it unchanged to the view,
 * synchronously on the calling thread.
 */
package com.evdanix.banji.cet4.offlinecache.presenter;

import com.evdanix.banji.cet4.offlinecache.bean.ClassDowningBean;
import com.evdanix.banji.cet4.offlinecache.model.IncompleteTaskLoader;
import com.evdanix.banji.cet4.offlinecache.model.IncompleteTaskProvider;
import com.evdanix.banji.cet4.offlinecache.view.ClassDowningView;

import java.util.List;

public class ClassDowningPresenter {
    private ClassDowningView view;
    private IncompleteTaskProvider model;

    public ClassDowningPresenter(ClassDowningView view) {
        this.view = view;
        model = new IncompleteTaskLoader();
    }

    public void loadData() {
        List<ClassDowningBean> list = model.getIncompleteTasks();
        view.setDataToList(list);
    }
}
