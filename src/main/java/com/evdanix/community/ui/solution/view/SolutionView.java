/*
 * Callback SolutionPresenter uses to show solution topics from the cache or a fetched page.
 */
package com.evdanix.community.ui.solution.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.PagedListView;

import java.util.List;

public interface SolutionView extends PagedListView {

    /**
     * 解决刷新布局
     *
     * @param solutin
     */
    void refreshSolutinTopics(List<HomePageTopicsBean> solutin, int type);

}
