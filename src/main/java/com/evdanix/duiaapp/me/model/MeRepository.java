/*
 * Sends the me page's network requests and hands each result to a ResultCallback. Every fetch
 * method builds an API proxy from MultiServiceFactory, composes the call with IoMainTransformer
 * and subscribes an anonymous ModelObserver. Each observer adds its Disposable to the shared
 * disposables container, so dispose() can cancel any request this repository still has running.
 * Results route the same way in all eight methods: onSuccess to onData, onException to onModel and
 * onError to onFailure, with the superclass handler run first wherever it is called.
 */
package com.evdanix.duiaapp.me.model;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.ReplyMeBean;
import com.evdanix.duiaapp.me.api.MeApi;
import com.evdanix.duiaapp.me.bean.BBSCount;
import com.evdanix.duiaapp.me.bean.MyCollect;
import com.evdanix.duiaapp.me.bean.RedPointIsShow;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MeRepository {
    /**
     * Shared by every observer this repository subscribes. dispose() clears it rather than
     * disposing it, so the same repository can still take new requests afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Requests one page of the user's topics from the bang service. pageSize and curPage are
     * passed straight through, and MePresenter asks for page 1 with 1000 items. The token it sends
     * is Constants.GROUP_ID_PREFIX followed by the selected SKU's bang group ids.
     */
    public void fetchMyTopics(int userId, int pageSize, int curPage, String token, final ResultCallback<List<MyCollect>> callback) {
        // The bang service serves topics, the reply count and favourites. The other methods use
        // the ketang, class bbs or message services.
        MeApi meApi = MultiServiceFactory.createBangService(MeApi.class);
        meApi.getMyTopicList(userId, pageSize, curPage, token)
                .compose(IoMainTransformer.<List<MyCollect>>ioMainTransformer())
                .subscribe(new ModelObserver<List<MyCollect>>() {
                    @Override
                    protected void onSuccess(List<MyCollect> myTopics) {
                        deliverList(myTopics);
                    }

                    private void deliverList(List<MyCollect> myTopics) {
                        callback.onData(myTopics);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable here is what lets dispose() cancel this
                        // request if MePresenter is released before the response arrives.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The superclass handles the model first. The callback then gets the same
                        // model, and MePresenter falls back to showing only its stored count.
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors reach the callback only after the superclass handler has
                        // run.
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Requests the reply count from the bang service. The count comes back as an unparsed String;
     * MePresenter passes type 0, parses the result and adds its stored replyNum.
     */
    public void fetchReplyCount(int userId, int type, int pageSize, int curPage, String token, final ResultCallback<String> callback) {
        MeApi meApi = MultiServiceFactory.createBangService(MeApi.class);
        meApi.getReplayMeCount(userId, type, pageSize, curPage, token)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String count) {
                        deliverString(count);
                    }

                    private void deliverString(String count) {
                        callback.onData(count);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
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
     * Same shape as fetchMyTopics, but it calls getCollectList. MePresenter uses it for the
     * favourites count.
     */
    public void fetchFavoriteList(int userId, int pageSize, int curPage, String token, final ResultCallback<List<MyCollect>> callback) {
        MeApi meApi = MultiServiceFactory.createBangService(MeApi.class);
        // Same paging and token arguments as getMyTopicList, so both lists are counted over the
        // same first page.
        meApi.getCollectList(userId, pageSize, curPage, token)
                .compose(IoMainTransformer.<List<MyCollect>>ioMainTransformer())
                .subscribe(new ModelObserver<List<MyCollect>>() {
                    @Override
                    protected void onSuccess(List<MyCollect> collects) {
                        deliverList(collects);
                    }

                    private void deliverList(List<MyCollect> collects) {
                        callback.onData(collects);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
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
     * Calls getMessageState through the ketang service. MePresenter passes type 3 and shows the
     * parsed number.
     */
    public void fetchUnreadCount(int userId, int type, final ResultCallback<String> callback) {
        MeApi meApi = MultiServiceFactory.createKetangService(MeApi.class);
        // Takes no paging or token, unlike the bang service requests.
        meApi.getMessageState(userId, type)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String count) {
                        deliverString(count);
                    }
                    private void deliverString(String count) {
                        callback.onData(count);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }


    /**
     * Fetches the stored forum counts for a user and subject from the class bbs service. userId is
     * a long here, unlike the int ids of the bang requests. The BBSCount is delivered as received,
     * and MePresenter copies its three counts into its own instance.
     */
    public void fetchBbsCount(long userId, int type, final ResultCallback<BBSCount> callback) {
        MeApi meApi = MultiServiceFactory.createClassBbsService(MeApi.class);
        meApi.getBbsCount(userId, type)
                .compose(IoMainTransformer.<BBSCount>ioMainTransformer())
                .subscribe(new ModelObserver<BBSCount>() {
                    @Override
                    protected void onSuccess(BBSCount bbsCount) {
                        deliverBbsCount(bbsCount);
                    }
                    private void deliverBbsCount(BBSCount bbsCount) {
                        callback.onData(bbsCount);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Fetches the order red point state from the message service. MePresenter passes type 1 and
     * hands the result straight to the view.
     */
    public void fetchRedPoint(int userId, int type, final ResultCallback<RedPointIsShow> callback) {
        MeApi meApi = MultiServiceFactory.createMessageService(MeApi.class);
        meApi.getRedPointIsShow(userId, type)
                .compose(IoMainTransformer.<RedPointIsShow>ioMainTransformer())
                .subscribe(new ModelObserver<RedPointIsShow>() {
                    @Override
                    protected void onSuccess(RedPointIsShow show) {
                        deliverRedPoint(show);
                    }
                    private void deliverRedPoint(RedPointIsShow show) {
                        callback.onData(show);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Asks the class bbs service for the user's answer post counts. MePresenter shows the posts
     * red point when qaNum or saNum is positive.
     */
    public void fetchPostsRedPoint(int userId, final ResultCallback<RedPointIsShow.PostsBean> callback) {
        MeApi meApi = MultiServiceFactory.createClassBbsService(MeApi.class);
        meApi.getBbsAnswerPosts(userId)
                .compose(IoMainTransformer.<RedPointIsShow.PostsBean>ioMainTransformer())
                .subscribe(new ModelObserver<RedPointIsShow.PostsBean>() {
                    @Override
                    protected void onSuccess(RedPointIsShow.PostsBean postsBean) {
                        deliverPosts(postsBean);
                    }

                    private void deliverPosts(RedPointIsShow.PostsBean postsBean) {
                        callback.onData(postsBean);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * Fetches a page of reply-me items through CommunityApi on the class bbs service, so a
     * separate API interface shares this repository's disposables. MePresenter passes maxId 0 and
     * pageSize 1000, then uses the list size as commentCount for showReplyCount.
     */
    public void fetchReplyMeList(long maxId, long userId, int pageSize, int type, final ResultCallback<List<ReplyMeBean>> callback) {
        CommunityApi communityApi = MultiServiceFactory.createClassBbsService(CommunityApi.class);
        communityApi.getReplyMeList(maxId, userId, pageSize, type)
                .compose(IoMainTransformer.<List<ReplyMeBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<ReplyMeBean>>() {
                    @Override
                    protected void onSuccess(List<ReplyMeBean> replyList) {
                        deliverReplyMe(replyList);
                    }
                    private void deliverReplyMe(List<ReplyMeBean> replyList) {
                        callback.onData(replyList);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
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
     * Disposes every registered request and empties the container. Observers whose subscription is
     * disposed receive no further events, so their callbacks stay silent. New fetches can still be
     * added afterwards. MePresenter.release calls this.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
