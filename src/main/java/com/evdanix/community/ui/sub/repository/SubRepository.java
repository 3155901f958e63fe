/*
 * Fetches a subforum's home topics through CommunityApi. The last non-empty page is kept as Gson
 * JSON in the inherited cache, along with the id of its last topic. getCachedHomeTopics reads that
 * entry back under the same key. Data, BaseModel replies and errors reach the caller's
 * ResultCallback as onData, onModel and onFailure.
 */
package com.evdanix.community.ui.sub.repository;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.TopicsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class SubRepository extends TopicsRequest {
  /**
   * Id of the last topic in the most recent non-empty page, and 0 until one arrives.
   */
  private long lastId;

  public SubRepository(Context mContext) {
    super(mContext);
  }

  /**
   * 请求课程下面的首页帖子数据
   *
   * @param lastTopicId
   * @param count
   * @param bbsId
   * @param childBbsId
   * @param userId
   * @param userType
   */
  public void loadHomeTopics(long lastTopicId, int count, long bbsId, long childBbsId,
      long userId, int userType, final ResultCallback callback) {
    CommunityApi communityApi = MultiServiceFactory.createClassBbsService(CommunityApi.class);
    communityApi.getHomeTopics(lastTopicId, count, bbsId, childBbsId, userId, userType)
        .compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer())
        .subscribe((new ModelObserver<List<HomePageTopicsBean>>() {
          @Override protected void onSuccess(List<HomePageTopicsBean> data) {
            handleTopics(data);
          }

          protected void handleTopics(List<HomePageTopicsBean> data) {
            // Empty or null pages neither overwrite the cache nor move lastId. They are still
            // passed to callback.onData so the presenter can end its refresh or show the empty
            // state.
            if (data != null && data.size() > 0) {
              setLastId(data.get(data.size() - 1).getId());
              // The key is plain string concatenation. For example, bbsId 5, childBbsId 1 and
              // userId 9 give "5subhomepagetopics19".
              cache.put(bbsId + "subhomepagetopics" + childBbsId + userId,
                  NBSGsonInstrumentation.toJson(new Gson(), data));
            }
            callback.onData(data);
          }

          // Each override runs the ModelObserver behaviour first, then forwards to the callback.
          @Override public void onError(Throwable e) {
            super.onError(e);
            callback.onFailure(e);
          }

          @Override protected void onException(BaseModel baseModel) {
            super.onException(baseModel);
            callback.onModel(baseModel);
          }

          @Override public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }
        }));
  }

  /**
   * 得到精品
   *
   * @param bbsId
   * @param childBbsId
   * @param userId
   * @return
   */
  public List<HomePageTopicsBean> getCachedTopTopics(long bbsId, long childBbsId, long userId) {
    // The key puts "toptopics" between bbsId and childBbsId, then appends userId, with the same
    // order as the home-topic key.
    String cachedJson = cache.get(bbsId + "toptopics" + childBbsId + userId);
    Type type = new TypeToken<List<HomePageTopicsBean>>() {
    }.getType();
    return NBSGsonInstrumentation.fromJson(new Gson(), cachedJson, type);
  }

  /**
   * 得到首页帖子
   * @param bbsId
   * @param childBbsId
   * @param userId
   * @return
   */
  public List<HomePageTopicsBean> getCachedHomeTopics(long bbsId, long childBbsId, long userId) {
    // Uses the same key that loadHomeTopics writes, so this parses the last non-empty page stored
    // for these ids. The anonymous TypeToken subclass keeps the List element type for Gson.
    String cachedJson = cache.get(bbsId + "subhomepagetopics" + childBbsId + userId);
    Type type = new TypeToken<List<HomePageTopicsBean>>() {
    }.getType();
    return NBSGsonInstrumentation.fromJson(new Gson(), cachedJson, type);
  }

  public long getLastId() {
    return lastId;
  }

  public void setLastId(long lastId) {
    this.lastId = lastId;
  }
}
