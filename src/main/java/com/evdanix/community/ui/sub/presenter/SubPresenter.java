/*
 * Feeds a subforum page from SubRepository with pinned top topics and a paged home-topic list,
 * each with a cached path and a network path. Cached home topics can be shown before a request,
 * and loadHomeTopics then maps each reply onto SubView. The repository records the id of the last
 * topic in each non-empty page before calling back, and getLastId exposes it. A pageType of 1
 * closes a refresh, 2 closes a load-more, and other values act as a first load.
 */
package com.evdanix.community.ui.sub.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.LoadingPresenter;
import com.evdanix.community.ui.sub.repository.SubRepository;
import com.evdanix.community.ui.sub.view.SubView;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SubPresenter extends LoadingPresenter {
  private Context context;
  private SubRepository repository;
  private SubView view;

  public SubPresenter(Context context, SubView view) {
    super(view);
    this.context = context;
    this.view = view;
    repository = new SubRepository(context);
  }

  /**
   * Only a non-empty reply replaces the top topics. Empty and BaseModel replies leave the view
   * unchanged.
   */
  public void loadTopTopics(long bbsId, long childBbsId, long userId,int userType) {
    repository.loadTopTopics(bbsId, childBbsId, userId,userType,
        new ResultCallback<List<HomePageTopicsBean>>() {
          @Override public void onData(List<HomePageTopicsBean> data) {
            if (data != null && data.size() > 0) {
              view.refreshTopTopics(data);
            }
          }

          @Override public void onModel(BaseModel baseModel) {

          }

          @Override public void onFailure(Throwable throwable) {
            view.onError(throwable);
          }
        });
  }

  public void loadHomeTopics(long lastTopicId, int count, long bbsId, long childBbsId,
      long userId, int userType, int pageType) {
    repository.loadHomeTopics(lastTopicId, count, bbsId, childBbsId, userId, userType,
        new ResultCallback<List<HomePageTopicsBean>>() {
          @Override public void onData(List<HomePageTopicsBean> bean) {
            if (bean != null && bean.size() > 0) {
              view.isLoading(1);
              if (pageType == 2) {
                view.loadmoreFinish(false);
              } else if (pageType == 1) {
                view.refreshFinish();
              }
              view.refreshHomeTopics(bean, pageType);
            } else if (pageType == 2) {
              view.loadmoreFinish(true);
            } else if (pageType == 1) {
              view.refreshFinish();
            } else {
              // This key matches the one SubRepository.loadHomeTopics writes, so a first load with
              // no rows also clears what showCachedHomeTopics would show next time. The view then
              // gets state 2 and an empty list.
              repository.cache.remove(bbsId + "subhomepagetopics" + childBbsId + userId);
              view.isLoading(2);
              List<HomePageTopicsBean> list = new ArrayList<>();
              view.refreshHomeTopics(list, pageType);
            }
          }

          // A BaseModel reply is not passed to the view here, and only the loading state and
          // indicators are reset.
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

  /**
   * 本地缓存
   */
  public void showCachedTopTopics(long bbsId, long childBbsId, long userId) {
    // No null check is made here, unlike showCachedHomeTopics, so the view gets whatever the
    // repository parsed.
    List<HomePageTopicsBean> list = repository.getCachedTopTopics(bbsId, childBbsId, userId);
    view.refreshTopTopics(list);
  }

  public void showCachedHomeTopics(int pageType, long bbsId, long childBbsId, long userId) {
    if (repository.getCachedHomeTopics(bbsId, childBbsId, userId) != null) {
      view.isLoading(1);
      view.refreshHomeTopics(repository.getCachedHomeTopics(bbsId, childBbsId, userId), pageType);
    } else if (!NetworkUtils.isConnected(context)) {
      view.isLoading(3);
    }
  }

  /**
   * Returns 0 until a non-empty home page has loaded, and keeps its previous value after an empty
   * page.
   */
  public long getLastId() {
    return repository.getLastId();
  }
}
