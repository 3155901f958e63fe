/*
 * Presents the followed-topics list. showCachedWatchTopics puts any cached page on screen, then
 * loadWatchTopics asks WatchRepository for a page and maps the reply onto WatchTopicView. It uses
 * the same pageType scheme as the other list presenters, where 1 and 2 end a refresh or a
 * load-more and other values are handled as a first load.
 */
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
   * @param childBbsId 子论坛id
   * @param userId 用户id
   */
  public void showCachedWatchTopics(int pageType, long bbsId, long childBbsId, long userId) {
    // The cached JSON is parsed twice, once for the check and once for display. With no cache and
    // no connection the view gets state 3.
    if (repository.getCachedWatchTopics(bbsId, childBbsId, userId) != null) {
      view.isLoading(1);
      view.refreshWatchTopic(repository.getCachedWatchTopics(bbsId, childBbsId, userId), pageType);
    } else if (!NetworkUtils.isConnected(context)) {
      view.isLoading(3);
    }
  }

  public void loadWatchTopics(int page, int count, long bbsId, long childBbsId, long userId,
      int userType, final int pageType) {
    repository.loadWatchTopics(page, count, bbsId, childBbsId, userId, userType,
        new ResultCallback<List<HomePageTopicsBean>>() {
          @Override public void onData(List<HomePageTopicsBean> data) {
            // A non-empty page closes the matching indicator before its rows are handed to the
            // view.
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
              // The key matches the one WatchRepository writes ("watchdata" between bbsId and
              // childBbsId, then userId). An empty first load therefore also clears the page
              // showCachedWatchTopics would show.
              repository.cache.remove(bbsId + "watchdata" + childBbsId + userId);
              view.isLoading(2);
              List<HomePageTopicsBean> list = new ArrayList<>();
              view.refreshWatchTopic(list, pageType);
            }
          }

          // BaseModel replies close the indicators with false and are not shown to the user here.
          @Override public void onModel(BaseModel baseModel) {
            view.isLoading(1);
            if (pageType == 2) {
              view.loadmoreFinish(false);
            } else if (pageType == 1) {
              view.refreshFinish();
            }
          }

          // Failures go only to onError, and no indicator or loading state is reset.
          @Override public void onFailure(Throwable throwable) {
            view.onError(throwable);
          }
        });
  }
}
