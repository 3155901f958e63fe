/*
 * Shows the recent open classes and lets the user book or cancel one. The presenter is built with
 * this activity as its view and loads the list. Its callbacks switch the loading layout between
 * loading, success, empty and reload states, and resetRecentNotice fills the list. The list holds
 * day headers and OpenClassesEntity rows together. Row clicks are handled in onNoticeClicked,
 * which updates the tapped class and its row in place. RequestInterfaceAgain starts the same load
 * again.
 */
package com.evdanix.duiaapp.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.adapter.RecentNoticeAdapter;
import com.evdanix.duiaapp.home.contract.RecentNoticeContract;
import com.evdanix.duiaapp.home.presenter.RecentNoticePresenter;

import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open classes of the selected SKU in the next 7 days, one header per day; a class not
 * started yet is booked or its booking cancelled from its button.
 */
public class RecentNoticeActivity extends DActivity implements RecentNoticeContract.RecentNoticeView {

    private TitleView recent_notice_titleview;
    private RecyclerView rlv_recent_notice;
    private RecentNoticePresenter presenter;
    private RecentNoticeAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView, and resetRecentNotice refills it
     * in place; being final, it is never reassigned.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_recent_notice;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RecentNoticePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recent_notice_titleview = FBIA(R.id.recent_notice_titleview);
        rlv_recent_notice = FBIA(R.id.rlv_recent_notice);
        // Sets up the state layout that showWait, hideWait, nullRecentNotice and noNetRecentNotice
        // switch through setLoadingLayoutState.
        initLoadingView(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
        presenter.loadRecentNotice();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recent_notice_titleview.setBgColor(R.color.cl_ffffff).setMiddleTv("近期公开课", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Every row click is forwarded with its position, item and code to onNoticeClicked, which
        // decides what the code means.
        adapter = new RecentNoticeAdapter(this, items, new ItemClickListener<Object>() {
            @Override
            public void OnItemClick(int position, Object item, int code) {
                onNoticeClicked(position, item, code);
            }
        });
        rlv_recent_notice.setLayoutManager(new LinearLayoutManager(this));
        rlv_recent_notice.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Code 1: the booking button (item is the booked flag); 2: a live class; 3: a finished one.
     */
    private void onNoticeClicked(int position, Object item, int code) {
        // The class is fetched by position instead of from item, because for code 1 the item is
        // the booked flag. Header rows are not OpenClassesEntity, so clicks on them do nothing.
        Object entry = adapter.getItems().get(position);
        if (!(entry instanceof OpenClassesEntity)) {
            return;
        }
        OpenClassesEntity openClass = (OpenClassesEntity) entry;
        if (code == 1) {
            // The flag is read before it is flipped. The presenter gets 1 when the click cancels a
            // booking and 0 when it books.
            boolean booked = openClass.getIsSub();
            presenter.saveOpenClass(openClass, booked ? 1 : 0);
            openClass.setIsSub(!booked);
            // Example: a booked class with 10 subscribers drops to 9, and an unbooked one with 10
            // rises to 11. Math.max keeps a booked class with 0 at 0 rather than -1.
            openClass.setSubscribeNum(Math.max(0, openClass.getSubscribeNum() + (booked ? -1 : 1)));
            // Only the tapped row is redrawn, so the rest of the list keeps its state.
            adapter.notifyItemChanged(position);
            ToastHelper.showCenterMessage(booked ? "已取消预约" : "预约成功");
        } else if (code == 2) {
            ToastHelper.showCenterMessage(getString(R.string.home_open_class_living));
        } else if (code == 3) {
            ToastHelper.showCenterMessage(getString(R.string.home_open_class_finish));
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        presenter.loadRecentNotice();
    }

    @Override
    public void showWait() {
        setLoadingLayoutState(LOADING);
    }

    @Override
    public void hideWait() {
        setLoadingLayoutState(SUCCESS);
    }

    @Override
    public void nullRecentNotice() {
        setLoadingLayoutState(EMPTY);
    }

    @Override
    public void noNetRecentNotice() {
        setLoadingLayoutState(RELOAD);
    }

    @Override
    public void resetRecentNotice(List<Object> data) {
        // The contents are replaced wholesale, so the whole adapter is notified instead of single
        // rows.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
