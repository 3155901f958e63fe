package com.evdanix.community.ui.watch.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.ListPresenter;
import com.evdanix.community.ui.watch.repository.WatchRepository;
import com.evdanix.community.ui.watch.view.WatchTopicView;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class WatchPresenter extends ListPresenter {
  private Context context;
  private WatchTopicView view;
  private WatchRepository repository;

  public WatchPresenter(Context context, WatchTopicView view) {
    super(view);
    this.context = context;
    this.view = view;
    repository = new WatchRepository(context);
  }

  /**
   * 获取缓存的关注帖
   *
   * @param pageType 1:下拉刷新 2：上拉加载更多
   * @param ss 课程id
   * @param orderBy 筛选时间段
   */
  public void showCachedWatchTopics(int pageType, long saleId, long ss, long orderBy) {
    // The cache is parsed twice. State 3 is shown only when nothing is cached and there is no
    // connection.
    if (repository.getCachedWatchTopics(saleId, ss, orderBy) != null) {
      view.isLoading(1);
      view.refreshWatchTopic(repository.getCachedWatchTopics(saleId, ss, orderBy), pageType);
    } else if (!NetworkUtils.isConnected(context)) {
      view.isLoading(3);
    }
  }

  public void loadWatchTopics(int categoryId, int ss, long ssxUserId, long type, long classId,
      int pageIndex, final int pageType) {
    repository.loadWatchTopics(categoryId, ss, ssxUserId, type, classId, pageIndex,
        new ResultCallback<List<HomePageTopicsBean>>() {
          @Override public void onData(List<HomePageTopicsBean> data) {
            // pageType 2 ends a load-more and 1 ends a refresh. Any other value is a first load,
            // where an empty result shows state 2 and an empty list.
            if (data != null && data.size() > 0) {
              view.isLoading(1);
              if (pageType == 2) {
                view.loadmoreFinish(false);
              } else if (pageType == 1) {
                view.refreshFinish();
              }
              view.refreshWatchTopic(data, pageType);
            } else if (pageType == 2) {
              view.loadmoreFinish(true);
            } else if (pageType == 1) {
              view.refreshFinish();
            } else {
              // Removes the entry under the same key that loadWatchTopics writes.
              repository.cache.remove(ssxUserId + "watchdata" + type + classId);
              view.isLoading(2);
              List<HomePageTopicsBean> list = new ArrayList<>();
              view.refreshWatchTopic(list, pageType);
            }
          }

          // A server error shows state 1 and ends a pending refresh or load-more, leaving the list
          // as it was.
          @Override public void onModel(BaseModel baseModel) {
            view.isLoading(1);
            if (pageType == 2) {
              view.loadmoreFinish(false);
            } else if (pageType == 1) {
              view.refreshFinish();
            }
          }

          @Override public void onFailure(Throwable throwable) {
            view.onError(throwable);
          }
        });
  }
}
