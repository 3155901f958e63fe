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
   * @param saleId
   * @param ss
   * @param orderBy
   * @return
   */
  public List<HomePageTopicsBean> getCachedWatchTopics(long saleId, long ss, long orderBy) {
    // A missing entry parses to null, which the presenter tests for.
    String cacheKey = cache.get(saleId + "watchdata" + ss + orderBy);
    // 得到一些缓存数据
    Type type = new TypeToken<List<HomePageTopicsBean>>() {
    }.getType();
    return NBSGsonInstrumentation.fromJson(new Gson(), cacheKey, type);
  }

  /**
   * 请求关注首页数据
   *
   * @param categoryId 圈子id
   * @param ss 来自哪一个课程
   * @param type 筛选的时间段
   * @param classId 班级id
   * @param pageIndex 上拉加载
   * @param callback 接口回调
   */
  public void loadWatchTopics(int categoryId, int ss, long ssxUserId, long type, long classId,
      int pageIndex, final ResultCallback callback) {
    // When type is 0, the overload without the time-period argument is used. Any other value is
    // sent to the server.
    CommunityApi communityApi = MultiServiceFactory.createQuaternaryService(CommunityApi.class);
    (type == 0
        ? communityApi.getWatchTopics(categoryId, ss, ssxUserId, classId, pageIndex)
        : communityApi.getWatchTopics(categoryId, ss, ssxUserId, type, classId, pageIndex))
        .compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer())
        .subscribe((new ModelObserver<List<HomePageTopicsBean>>() {
          @Override protected void onSuccess(List<HomePageTopicsBean> data) {
            handleTopics(data);
          }

          protected void handleTopics(List<HomePageTopicsBean> data) {
            // Only a non-empty page is cached and updates lastId. The callback gets null or empty
            // data unchanged.
            if (data != null && data.size() > 0) {
              // For example, ssxUserId 42, type 0 and classId 9 give the key "42watchdata09".
              cache.put(ssxUserId + "watchdata" + type + classId,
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
