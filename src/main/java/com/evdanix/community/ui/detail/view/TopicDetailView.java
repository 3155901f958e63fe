package com.evdanix.community.ui.detail.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.DetailView;

/**
 * Callbacks the presenter uses after opening or closing a discussion and after a topic refresh.
 */
public interface TopicDetailView extends DetailView {

    void onDiscuss(long discussId);

    void offDiscuss(long discussId);

    void updateDate(HomePageTopicsBean result);
}
