package com.evdanix.community.ui.watch.repository;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.CachedRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class WatchRepository extends CachedRequest {
  private long lastId;

  public WatchRepository(Context context) {
    super(context);
  }

  /**
   * 得到我关注时间帖子的缓存
   *
   * @param bbsId
   * @param childBbsId
   * @param userId
   * @return
   */
  public List<HomePageTopicsBean> getCachedWatchTopics(long bbsId, long childBbsId, long userId) {
    // A missing entry parses to null, which the presenter tests for.
    String cachedJson = cache.get(bbsId + "watchdata" + childBbsId + userId);
    // 得到一些缓存数据
    Type type = new TypeToken<List<HomePageTopicsBean>>() {
    }.getType();
    return NBSGsonInstrumentation.fromJson(new Gson(), cachedJson, type);
  }

  /**
   * 请求关注首页数据
   *
   * @param page 页码
   * @param count 每页条数
   * @param bbsId 论坛id
   * @param childBbsId 子论坛id
   * @param userId 用户id
   * @param userType 用户类型
   * @param callback 接口回调
   */
  public void loadWatchTopics(int page, int count, long bbsId, long childBbsId, long userId,
      int userType, final ResultCallback callback) {
    // When childBbsId is 0, the overload without the child-forum argument is used. Any other
    // value is sent to the server.
    CommunityApi communityApi = MultiServiceFactory.createClassBbsService(CommunityApi.class);
    (childBbsId == 0
        ? communityApi.getWatchTopics(page, count, bbsId, userId, userType)
        : communityApi.getWatchTopics(page, count, bbsId, childBbsId, userId, userType))
        .compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer())
        .subscribe((new ModelObserver<List<HomePageTopicsBean>>() {
          @Override protected void onSuccess(List<HomePageTopicsBean> data) {
            handleTopics(data);
          }

          protected void handleTopics(List<HomePageTopicsBean> data) {
            // Only a non-empty page is cached and updates lastId. The callback gets null or empty
            // data unchanged.
            if (data != null && data.size() > 0) {
              // For example, bbsId 42, childBbsId 0 and userId 9 give the key "42watchdata09".
              cache.put(bbsId + "watchdata" + childBbsId + userId,
                  NBSGsonInstrumentation.toJson(new Gson(), data));
              // The id of the last topic. For example, ids 50, 44, 38 leave 38.
              setLastId(data.get(data.size() - 1).getId());
            }
            callback.onData(data);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            callback.onFailure(e);
          }

          @Override protected void onException(BaseModel baseModel) {
            super.onException(baseModel);
            callback.onModel(baseModel);
          }
        }));
  }

  public void setLastId(long lastId) {
    this.lastId = lastId;
  }
}
