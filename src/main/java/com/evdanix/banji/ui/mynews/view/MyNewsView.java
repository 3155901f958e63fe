/*
 * Declares the calls MyNewsPresenter makes after model replies. MyNewsActivity implements them
 * against its list and loading state.
 */
package com.evdanix.banji.ui.mynews.view;

import com.evdanix.banji.entity.MyNewsBean;

import java.util.List;

public interface MyNewsView {
    //设置消息列表数据
    void setNewsListData(List<MyNewsBean> newsList);

    //把所有消息标为已读
    void MarkAllAsRead();

    //清空所有消息
    void delAllNews();

    void cancelLoadMore();

    void setLoadingLayoutState(int currentState);

}
