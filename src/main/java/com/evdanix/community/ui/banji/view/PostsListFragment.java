/*
 * Shows a short list of topic posts inside a host screen, and hides both the list and the bottom
 * layout when no posts come back. The host supplies bbsId, uId and ut as fragment arguments.
 * initDataBeforeView reads them and builds the presenter. initDataAfterView then makes the single
 * load, and the result comes back through setBottomData. The adapter created in initView must
 * exist before that result arrives, because setBottomData writes into it.
 */
package com.evdanix.community.ui.banji.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.banji.presenter.PostsListPresenter;
import com.evdanix.community.ui.base.holder.TopicListAdapter;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.List;

public class PostsListFragment extends DFragment implements PostsListView {
    private RecyclerView rc_post_list;
    private LinearLayout view_bottom_driving;
    private TopicListAdapter communityListAdapter;

    /**
     * Sent as lastTopicId. It is never changed in this class, so every request starts from 0.
     */
    private int minTopicId = 0;
    private int bbsId;
    //一次只请求3条
    private int pageSize = 3;
    private int bbsCateId = 0;
    //用户id
    private int uId;
    //用户类型
    private int ut;
    private PostsListPresenter postsListPresenter;

    public PostsListFragment() {
    }


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_post;
    }

    @Override
    public void initDataBeforeView() {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment must be created with a
        // Bundle. getInt returns 0 for any missing key.
        bbsId = arguments.getInt("bbsId");
        uId = arguments.getInt("uId");
        ut = arguments.getInt("ut");
        postsListPresenter = new PostsListPresenter(getActivity(), this);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        rc_post_list = FBIF(R.id.rc_post_list);
        view_bottom_driving = FBIF(R.id.view_bottom_driving);
    }

    @Override
    public void initDataAfterView() {
        // This relies on the presenter built in initDataBeforeView. pageSize stays 3 and bbsCateId
        // stays 0 for this request.
        postsListPresenter.loadPosts(minTopicId, pageSize, bbsId, bbsCateId, uId, ut);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View v, Bundle bundle) {
        communityListAdapter = new TopicListAdapter(getActivity());
        rc_post_list.setAdapter(communityListAdapter);
        rc_post_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change. With nested scrolling off, the short list moves with its scrolling parent.
        rc_post_list.setHasFixedSize(true);
        rc_post_list.setNestedScrollingEnabled(false);
        communityListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The item is read from the adapter at the clicked position, and its id selects
                // the detail screen to open.
                ActivityNavigator.getInstance().openPasteDetail(getActivity(), communityListAdapter.getItem(position).getId());
            }
        });
    }


    @Override
    public void setBottomData(List<HomePageTopicsBean> data) {
        // A null list and an empty list both take the else branch, which is how the presenter's
        // null on failure hides the section. With data, both views are shown and the adapter
        // receives the list.
        if (CommonUtils.isListNotEmpty(data)) {
            view_bottom_driving.setVisibility(View.VISIBLE);
            rc_post_list.setVisibility(View.VISIBLE);
            communityListAdapter.setData(data);
        } else {
            rc_post_list.setVisibility(View.GONE);
            view_bottom_driving.setVisibility(View.GONE);
        }
    }

}
