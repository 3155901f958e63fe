/*
 * Callbacks SubPresenter uses to show a subforum page: pinned top topics, a paged home-topic list,
 * and the end of a refresh or load-more.
 */
package com.evdanix.community.ui.sub.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.LoadingView;

import java.util.List;

public interface SubView extends LoadingView {

  /**
   * 刷新完成
   */
  void refreshFinish();

  //上拉加载
  void loadmoreFinish(boolean toast);

  /**
   * 刷新精品置顶帖
   * @param list
   */
  void refreshTopTopics(List<HomePageTopicsBean> list);

  /**
   * 刷新首页帖子
   * @param list
   */
  void refreshHomeTopics(List<HomePageTopicsBean> list, int pageType);
}
