/*
 * View contract for a paged list of watched topics: refreshWatchTopic delivers one page of topic
 * beans together with its page number.
 */
package com.evdanix.community.ui.watch.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.PagedListView;

import java.util.List;

public interface WatchTopicView extends PagedListView {
    void refreshWatchTopic(List<HomePageTopicsBean> topics, int page);
}
