/*
 * Fetches a page of topics for a user id, with page size, page index and group ids, through the
 * network service, and hands the result to a callback. The request runs on an IO thread and is
 * observed on the Android main thread, so both callback methods are invoked on the main thread.
 * The response wrapper is unwrapped to its payload before delivery.
 */
package com.evdanix.community.ui.answerquestion.tie.model;

import android.content.Context;

import com.evdanix.community.api.ResultCallback;
import com.evdanix.duiba.kjb_lib.net.ApiClient;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;


import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicListModel {
    public void loadTopics(Context context, String userId, int pageSize, int pageIndex, String groupIds, final ResultCallback<List<MyTopic>> callback)
    {
        ApiClient.getService(context).fetchMyTopics(userId, pageSize, pageIndex, groupIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModle<List<MyTopic>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseModle<List<MyTopic>> listBaseModle) {
                // Only the payload from getResInfo reaches the callback; no other field of the
                // wrapper is checked here, so whatever getResInfo returns, including null, is
                // passed on as a success.
                callback.onSuccess(listBaseModle.getResInfo());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any error raised by the stream arrives here instead of onNext and is forwarded
                // to the callback unchanged.
                callback.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
