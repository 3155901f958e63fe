/*
 * Single-method contract through which PostsListPresenter hands the fragment a post list, or null
 * when nothing usable loaded.
 */
package com.evdanix.community.ui.banji.view;

import com.evdanix.community.entity.HomePageTopicsBean;

import java.util.List;

public interface PostsListView {
    void setBottomData(List<HomePageTopicsBean> data);

}
