/*
 * Extends the paged list view with one callback that receives a page of topics and the load type
 * it answers.
 */
package com.evdanix.community.ui.choice.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.PagedListView;

import java.util.List;

public interface ChoiceView extends PagedListView {
    void refreshChoiceTopics(List<HomePageTopicsBean> lists, int loadType);
}
