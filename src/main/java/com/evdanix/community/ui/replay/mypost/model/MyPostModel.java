/*
 * Fetches the current user's posts and same-question entries from the community service and passes
 * each outcome to a ResultCallback that the caller supplies. Both methods build a CommunityApi
 * client from MultiServiceFactory, compose the stream with IoMainTransformer and subscribe with a
 * ModelObserver. Each of the observer's three hooks is routed to one callback method: onSuccess to
 * onData, onException to onModel and onError to onFailure. Each call starts a new request, and the
 * class keeps no state between calls.
 */
package com.evdanix.community.ui.replay.mypost.model;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class MyPostModel {

    /**
     * lastid is the paging cursor, where 0 asks for the first page, and limit is the page size;
     * both go to getMyPosts unchanged along with uid, ut and postType. resultCallback must not be
     * null, because every hook calls it.
     */
    public void fetchMyPosts(long lastid, int limit, long uid, int ut, int postType, final ResultCallback<List<MyPostBean>> resultCallback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getMyPosts(lastid, limit, uid, ut, postType)
                .compose(IoMainTransformer.<List<MyPostBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<MyPostBean>>() {
                    @Override
                    protected void onSuccess(List<MyPostBean> result) {
                        deliver(result);
                    }

                    protected void deliver(List<MyPostBean> data) {
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base ModelObserver handling runs before the caller is told, so
                        // whatever it does always happens first.
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }


    /**
     * Follows the same request and callback pattern as fetchMyPosts, but the argument order
     * differs: uid comes before limit here and in getMySameQuestions.
     */
    public void fetchSameQuestions(long lastid, long uid, int limit, final ResultCallback<List<MySameQuestionBean>> resultCallback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getMySameQuestions(lastid, uid, limit)
                .compose(IoMainTransformer.<List<MySameQuestionBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<MySameQuestionBean>>() {
                    @Override
                    protected void onSuccess(List<MySameQuestionBean> result) {
                        deliver(result);
                    }

                    protected void deliver(List<MySameQuestionBean> data) {
                        resultCallback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }
}
