/*
 * Connects a SendRecordsView to a SendRecordsModel it creates itself: loadRecords hands the user,
 * resume and paging arguments to the model and maps the answer onto the view, with a non-empty
 * list going to showData, an empty one to showEmpty, and both a BaseModel reply and a Throwable
 * going to showError.
 */
package com.evdanix.recruit.ui.records.presenter;

import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.recruit.ui.records.SendRecordsView;
import com.evdanix.recruit.ui.records.model.SendRecordsModel;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.List;

public class RecordsPresenter {

    private SendRecordsView view;
    private SendRecordsModel model;

    public RecordsPresenter(SendRecordsView view){
        this.view = view;
        model = new SendRecordsModel();
    }

    public void loadRecords(long userId, int resumeId, int size, int lastId) {
        model.loadRecords(userId, resumeId,  size, lastId, new ResultCallback<List<SendRecordsEntity>>() {
            @Override
            public void onData(List<SendRecordsEntity> list) {
                if (CommonUtils.isListNotEmpty(list)) {
                    view.showData(list);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onModel(BaseModel model) {
                view.showError();
            }

            @Override
            public void onFailure(Throwable e) {
                view.showError();
            }
        });
    }

    /**
     * Passes the id to the model with no callback, so the view is never told whether marking
     * succeeded.
     */
    public void markRecordRead(long recordId){
        model.markAsRead(recordId);
    }

}
