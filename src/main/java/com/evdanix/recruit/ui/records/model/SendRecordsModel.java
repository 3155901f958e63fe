/*
 * Fetches pages of application records and marks a record as read, using RecruitApi services
 * created by MultiServiceFactory. loadRecords picks one of four endpoints depending on whether a
 * resume id and a paging cursor are non-zero. It passes the outcome to a ResultCallback: the list
 * on success, the BaseModel given to onException, or the Throwable given to onError. markAsRead
 * sends its request and only writes a log line on success.
 */
package com.evdanix.recruit.ui.records.model;

import com.evdanix.recruit.api.RecruitApi;
import com.evdanix.recruit.entity.SendRecordsEntity;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.LogUtils;

import java.util.List;

public class SendRecordsModel {

    /**
     * Zero checks map as follows: resumeId 0 and mid 0 fetch the first page; resumeId 0 with mid
     * 57 pages from cursor 57; a non-zero resumeId with mid 0 filters by that resume; both
     * non-zero filters and pages. Only the resume-only call widens resumeId to long.
     */
    public void loadRecords(long userId, int resumeId, int size, int mid, final ResultCallback<List<SendRecordsEntity>> callback){
        RecruitApi service = MultiServiceFactory.createZhaopinService(RecruitApi.class);
        // the endpoint depends on whether a resume id and a paging cursor are given
        (resumeId == 0
                ? mid == 0 ? service.listSendRecords(userId, size) : service.listSendRecordsByMid(userId, size, mid)
                : mid == 0 ? service.listSendRecordsByResume(userId, (long) resumeId, size)
                        : service.listSendRecordsByResumeAndMid(userId, resumeId, size, mid))
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<List<SendRecordsEntity>>() {
                    @Override
                    protected void onSuccess(List<SendRecordsEntity> list) {
                        onRecords(list);
                    }

                    protected void onRecords(List<SendRecordsEntity> list) {
                        callback.onData(list);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base observer's handling runs before the callback is told, both here
                        // and in onError.
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Takes no callback; the returned string is used only for a log line on success.
     */
    public void markAsRead(long id) {
        RecruitApi service = MultiServiceFactory.createZhaopinService(RecruitApi.class);
        service.markRead(id)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        onUpdated(result);
                    }

                    protected void onUpdated(String result) {
                        LogUtils.log("-----update success");
                    }
                });
    }

}
