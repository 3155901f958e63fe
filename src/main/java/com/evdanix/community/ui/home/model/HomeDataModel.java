/*
 * Loads a class forum's home page through the class-forum service: the forum, its child forums,
 * topic pages, a notice, configuration and an ad, each result going to a ResultCallback. Forum,
 * child-forum and first-page topic replies are stored as JSON in the inherited cache, under keys
 * built from ids. The get methods read those entries back without a request. The fields bbsId,
 * childBbsId, lastTopicId, skuId and noticeId carry ids from one reply into later keys and
 * requests, so the forum must be read or loaded before its child forums and topics.
 */
package com.evdanix.community.ui.home.model;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.NoticeBean;
import com.evdanix.community.ui.base.model.TopicsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class HomeDataModel extends TopicsRequest {

    /**
     * The id of the last ClassbbsInfoBean (class forum) loaded or read. It is the
     * prefix of the child-forum, top-topic and topic-list cache keys.
     */
    private long bbsId;

    /**
     * Id of the last topic in the most recent non-empty page, set by loadHomePageTopics. It stays
     * 0 until such a page arrives.
     */
    private long lastTopicId;

    /**
     * Id of the first child forum seen, or 0 if none has been seen. It is part of the top-topics
     * cache key, and in loadHomePageTopics a 0 means the request carries no child forum id.
     */
    private long childBbsId = 0;

    /**
     * Set from the forum reply in loadClassBbs; that method also writes it to the cache under
     * "skuId".
     */
    private long skuId;

    /**
     * Id of the last non-null notice returned by loadNotice, 0 until then.
     */
    private long noticeId = 0;

    public HomeDataModel(Context context) {
        super(context);
    }

    /**
     * 获取BBS详情缓存数据
     */
    public ClassbbsInfoBean getClassBbsInfo(long classId, long userId) {
        // Keys join numbers and text as strings: classId 5 and userId 12 give "5classBbs12". A
        // cached bean updates bbsId, which later reads depend on.
        String json = cache.get(classId + "classBbs" + userId);
        Gson gson = new Gson();
        ClassbbsInfoBean classbbsInfoBean = (ClassbbsInfoBean) (!(gson instanceof Gson)
                ? gson.fromJson(json, ClassbbsInfoBean.class)
                : NBSGsonInstrumentation.fromJson(gson, json, ClassbbsInfoBean.class));
        // When no bean comes back, bbsId keeps its previous value and null is returned.
        if (classbbsInfoBean != null) {
            setBbsId(classbbsInfoBean.getId());
        }
        return classbbsInfoBean;
    }

    /**
     * 子论坛缓存数据
     */
    public List<ChildsbbsInfoBean> getChildsBbs(long userId) {
        // This key uses bbsId, so getClassBbsInfo or loadClassBbs must run first. The first
        // child's id becomes childBbsId, and getTopTopics reads that value.
        String json = cache.get(bbsId + "childsBbs" + userId);
        // The TypeToken keeps the element type ChildsbbsInfoBean, which List.class alone would
        // lose when Gson builds the list.
        Type type = new TypeToken<List<ChildsbbsInfoBean>>() {}.getType();
        Gson gson = new Gson();
        List<ChildsbbsInfoBean> childsbbsInfoBeen = (List<ChildsbbsInfoBean>) (!(gson instanceof Gson)
                ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));
        // An empty list leaves childBbsId as it was.
        if (childsbbsInfoBeen != null && childsbbsInfoBeen.size() > 0) {
            setChildBbsId(childsbbsInfoBeen.get(0).getId());
        }
        return childsbbsInfoBeen;
    }

    /**
     * 获取置顶话题数据
     */
    public List<HomePageTopicsBean> getTopTopics(long userId) {
        // childBbsId and userId are appended as digits with no separator. bbsId 9, childBbsId
        // 3 and userId 17 give "9toptopics317".
        String json = cache.get(bbsId + "toptopics" + childBbsId + userId);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {}.getType();
        Gson gson = new Gson();
        // Unlike the two reads above, this read updates no id field.
        List<HomePageTopicsBean> topTopicsBeen = (List<HomePageTopicsBean>) (!(gson instanceof Gson)
                ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));

        return topTopicsBeen;
    }

    /**
     * 获取话题列表数据
     */
    public List<HomePageTopicsBean> getHomePageTopics(long userId) {
        // Same key loadHomePageTopics writes for a first page: one cached list per forum and user,
        // with no child forum id. For example, bbsId 4 and userId 10 read "4homepagetopics10".
        String json = cache.get(bbsId + "homepagetopics" + userId);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {}.getType();
        Gson gson = new Gson();
        List<HomePageTopicsBean> homePageTopicsBeen = (List<HomePageTopicsBean>) (!(gson instanceof Gson)
                ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));

        return homePageTopicsBeen;
    }

    /**
     * 获取BBS详细信息
     */
    public void loadClassBbs(final long classId, final long userId, final int userType, final
    ResultCallback<ClassbbsInfoBean> callback) {
        // Fetches the class forum for classId. A non-null reply is cached under the key
        // getClassBbsInfo reads, updates bbsId and skuId, and also stores both ids as strings
        // under the fixed keys "bbsId" and "skuId".
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getClassBbs(classId, userId, userType)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        handleClassBbs((ClassbbsInfoBean) o);
                    }

                    protected void handleClassBbs(ClassbbsInfoBean classbbsInfoBean) {
                        if (classbbsInfoBean != null) {
                            Gson gson = new Gson();
                            cache.put(classId + "classBbs" + userId, !(gson instanceof Gson)
                                    ? gson.toJson(classbbsInfoBean)
                                    : NBSGsonInstrumentation.toJson(gson, classbbsInfoBean));
                            // Setting bbsId here points getChildsBbs, getTopTopics and
                            // getHomePageTopics at this forum's cache keys.
                            setBbsId(classbbsInfoBean.getId());
                            setSkuId(classbbsInfoBean.getSkuId());
                            cache.put("bbsId", String.valueOf(classbbsInfoBean.getId()));
                            cache.put("skuId", String.valueOf(classbbsInfoBean.getSkuId()));
                        }
                        // A null reply also reaches onData, with no field or cache entry changed.
                        callback.onData(classbbsInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });

    }

    /**
     * 子论坛信息
     */
    public void loadChildsBbs(final long bbsId, final long userId, final int userType,
                              final ResultCallback<List<ChildsbbsInfoBean>> callback) {
        // The bbsId parameter shadows the field, so the cache key uses the id passed in, not the
        // one loadClassBbs stored.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getChildsBbs(bbsId, userId, userType)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleChildsBbs((List<ChildsbbsInfoBean>) o);
                    }

                    protected void handleChildsBbs(List<ChildsbbsInfoBean> childsbbsInfoBeen) {
                        if (childsbbsInfoBeen != null) {
                            Gson gson = new Gson();
                            cache.put(bbsId + "childsBbs" + userId, !(gson instanceof Gson)
                                    ? gson.toJson(childsbbsInfoBeen)
                                    : NBSGsonInstrumentation.toJson(gson, childsbbsInfoBeen));
                            // An empty list is still cached and passed on, but it does not change
                            // childBbsId.
                            if (childsbbsInfoBeen.size() > 0) {
                                setChildBbsId(childsbbsInfoBeen.get(0).getId());
                            }
                            // onData sits inside the null check, so a null reply never reaches the
                            // callback.
                            callback.onData(childsbbsInfoBeen);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 话题列表，无子论坛id时不带该参数请求
     */
    public void loadHomePageTopics(final long lastTopicId, final int count, final long bbsId, final long
            childBbsId, final long userId, final int userType, final ResultCallback<List<HomePageTopicsBean>>
                                           callback) {
        (childBbsId == 0
                ? MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getHomePageTopics(lastTopicId, count, bbsId, userId, userType)
                : MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getHomePageTopics(lastTopicId, count, bbsId, childBbsId, userId, userType))
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    // Reached from either request: when childBbsId is 0, the overload without a
                    // child forum id is called; otherwise the overload that includes it.
                    @Override
                    protected void onSuccess(Object o) {
                        // In this observer, lastTopicId, bbsId and userId refer to the method's
                        // parameters, which shadow the fields; only setLastTopicId writes a field.
                        handleHomePageTopics((List<HomePageTopicsBean>) o);
                    }

                    // A non-empty page moves lastTopicId to the id of its last item, and is cached
                    // when it is the first page. An empty or null page leaves both as they were but
                    // is still passed to the callback.
                    protected void handleHomePageTopics(List<HomePageTopicsBean> homePageTopicsBeen) {
                        if (homePageTopicsBeen != null && homePageTopicsBeen.size() > 0) {
                            Gson gson = new Gson();
                            // e.g. bbsId 7 and userId 2 give "7homepagetopics2".
                            if (lastTopicId == 0) cache.put(bbsId + "homepagetopics" + userId, !(gson instanceof Gson)
                                    ? gson.toJson(homePageTopicsBeen)
                                    : NBSGsonInstrumentation.toJson(gson, homePageTopicsBeen));
                            // If a page ends with a topic whose id is 950, the field becomes 950,
                            // ready to be passed back as lastTopicId for the next page.
                            setLastTopicId(homePageTopicsBeen.get(homePageTopicsBeen.size() - 1).getId());
                        }
                        callback.onData(homePageTopicsBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });

    }

    /**
     * 公告
     */
    public void loadNotice(final int skuId, final long classType, final long classId, final long userId,
                           final ResultCallback<NoticeBean> callback) {
        // Asks for the notice for this sku, class type, class and user. A non-null reply records
        // its id in noticeId before the callback runs; a null reply still reaches onData.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getNotice(skuId, classType, classId, userId)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {

                    @Override
                    protected void onSuccess(Object o) {
                        handleNotice((NoticeBean) o);
                    }

                    protected void handleNotice(NoticeBean result) {
                        if (result != null) {
                            setNoticeId(result.getId());
                        }
                        callback.onData(result);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });

    }

    public void loadBbsConfig(final long userId, final int type, final long noticeId, final long classId,
                              final ResultCallback<String> callback) {
        // Sends the user, type, notice id and class id, and passes the reply string on unchanged.
        // Nothing is cached and no field changes.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getBbsConfig(userId, type, noticeId, classId)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBbsConfig((String) o);
                    }

                    protected void handleBbsConfig(String s) {
                        callback.onData(s);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    /**
     * 请求广告接口
     */
    public void loadAd(final int skuId, final int adPosition, final long classType, final long classId,
                       final ResultCallback<ADBean> callback) {
        // Requests the ad for skuId at adPosition. The ADBean, which may be null, goes straight to
        // onData without caching.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getAd(skuId, adPosition, classType, classId)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleAd((ADBean) o);
                    }

                    protected void handleAd(ADBean adBean) {
                        callback.onData(adBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }


    public long getBbsId() {
        return bbsId;
    }

    /**
     * Changing bbsId redirects the cache reads of getChildsBbs, getTopTopics and
     * getHomePageTopics, but it does not reset childBbsId or lastTopicId.
     */
    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public long getLastTopicId() {
        return lastTopicId;
    }

    /**
     * loadHomePageTopics takes lastTopicId as a parameter, so this field only records where the
     * latest page ended.
     */
    public void setLastTopicId(long lastTopicId) {
        this.lastTopicId = lastTopicId;
    }

    public long getChildBbsId() {
        return childBbsId;
    }

    /**
     * Cached top topics are left alone; the next getTopTopics call just reads under the new key.
     */
    public void setChildBbsId(long childBbsId) {
        this.childBbsId = childBbsId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * Updates only the field; the "skuId" cache entry is written separately in loadClassBbs.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
