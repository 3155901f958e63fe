/*
 * Lists the callbacks CommunityHomePresenter drives on the home screen. Network refreshes carry
 * the position the presenter was given, while cache refreshes have none. refreshFinish and
 * loadmoreFinish end list gestures. isLoading and onError, which the presenter also calls, come
 * from LoadingView.
 */
package com.evdanix.community.ui.home.view;

import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.LoadingView;

import java.util.List;

/**
 * 社区主页面View类
 */
public interface CommunityHomeView extends LoadingView{

    /**
     * 刷新社区班级头部信息.
     */
    void refreshForumClassInfo(ClassbbsInfoBean infoBean, int position);

    /**
     * 刷新班级板块头部信息.
     */
    void refreshSubForum(List<ChildsbbsInfoBean> list, int position);

    /**
     * 刷新本地社区班级头部信息.
     */
    void refreshCacheForumClassInfo(ClassbbsInfoBean infoBean);

    /**
     * 刷新置顶贴列表
     */
    void refreshTopTopics(List<HomePageTopicsBean> data);

    /**
     * 刷新本地班级头部缓存
     */

    void refreshCacheSubForum(List<ChildsbbsInfoBean> list);

    /**
     * 刷新主贴列表
     */
    void refreshHomeTopics(List<HomePageTopicsBean> data, int flush);

    /**
     * 刷新完成
     */
    void refreshFinish();

    /**
     * 加载更多完成
     * 区分最后一页
     */
    void loadmoreFinish(boolean isLastPage);

    /**
     * 返回广告信息
     */
    void refreshAd(ADBean data);

    /**
     *公告信息接口请求返回
     */
    void noticeInAnimator();

    //社区公告弹窗
    void showCloseCommunityNotice(int year, int month, int day, String content);

    /**
     * Gets either the fixed community-closed message or the server's stateInfo text from
     * loadForumClassInfo.
     */
    void showToast(String s);
}
