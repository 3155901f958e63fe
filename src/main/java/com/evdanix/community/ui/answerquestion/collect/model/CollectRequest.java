/*
 * Fetches one page of a user's collected items from the remote AnswerQuestionApi service with
 * RxJava and reports the result to a ResultCallback. The network call runs on the io scheduler,
 * and the callback runs on the Android main thread, so callers may update views from it. A
 * response hands its resInfo list to onSuccess, and any error in the stream goes to onError.
 */
package com.evdanix.community.ui.answerquestion.collect.model;

import android.content.Context;

import com.evdanix.community.api.AnswerQuestionApi;
import com.evdanix.community.api.ResultCallback;
import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import duia.duiaapp.core.net.MultiServiceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectRequest {

    /**
     * 收藏
     * @param context
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @param groupIds
     * @param resultCallback
     */
    public void fetchCollects(Context context,String userId,int pageSize,int pageIndex,String groupIds,final ResultCallback<List<AnswerQuestionCollectBean>> resultCallback){
        // A new service proxy is made on each call; pageSize and pageIndex select the page, and
        // groupIds is sent as given.
        MultiServiceFactory.createBangService(AnswerQuestionApi.class)
                .getCollects(userId,pageSize,pageIndex,groupIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModle<List<AnswerQuestionCollectBean>>>() {
                    // The Disposable is not stored, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseModle<List<AnswerQuestionCollectBean>> baseModle) {
                        // Each emitted response is forwarded at once; onComplete adds nothing
                        // afterwards.
                        handleResult(baseModle);
                    }

                    public void handleResult(@NonNull BaseModle<List<AnswerQuestionCollectBean>> baseModle){
                        // Only the resInfo list reaches the caller; the rest of the wrapper is
                        // dropped.
                        resultCallback.onSuccess(baseModle.getResInfo());
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any error raised in the stream arrives here on the main thread and is
                        // passed on as is.
                        resultCallback.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
