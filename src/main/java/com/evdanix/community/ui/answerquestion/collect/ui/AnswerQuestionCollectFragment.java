package com.evdanix.community.ui.answerquestion.collect.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.community.ui.answerquestion.collect.adapter.CollectAdapter;
import com.evdanix.community.ui.answerquestion.collect.presenter.CollectPresenter;

import java.text.SimpleDateFormat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.base.DFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My collected topics (the answer-question service, for users without a VIP class). Argument "uid" (long).
 * Pages of 10 are requested from page 1; each day's rows get a date header row (type 1)
 * above them.
 */
public class AnswerQuestionCollectFragment extends DFragment implements CollectView {
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout srl;
    private RecyclerView rv;
    private ProgressFrameLayout progressFrameLayout;
    private CollectAdapter adapter;
    private CollectPresenter presenter;
    private final List<AnswerQuestionCollectBean> list = new ArrayList<>();
    private String userId;
    /** The next page to request; it only grows after a non-empty page arrives. */
    private int page = 1;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_answerquestion;
    }

    @Override
    public void initDataBeforeView() {
        userId = String.valueOf(getArguments() == null ? 0 : getArguments().getLong("uid", 0));
        presenter = new CollectPresenter(this, getContext());
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        srl = FBIF(R.id.srl);
        rv = FBIF(R.id.rv_answerquestion);
        progressFrameLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
        adapter = new CollectAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                list.clear();
                load();
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                load();
            }
        });
        progressFrameLayout.showLoading();
        load();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    private void load() {
        presenter.loadCollects(userId, PAGE_SIZE, page, SkuSelectionManager.getInstance().getBangGroupIds());
    }

    @Override
    public void onSuccess(List<AnswerQuestionCollectBean> data) {
        srl.finishRefresh();
        srl.finishLoadmore();
        if (data != null && data.size() > 0) {
            list.addAll(data);
            page++;
        }
        if (list.isEmpty()) {
            progressFrameLayout.showEmpty();
            return;
        }
        List<AnswerQuestionCollectBean> rows = new ArrayList<>();
        String lastDay = null;
        for (AnswerQuestionCollectBean item : list) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(item.getCollectTime());
            if (lastDay == null || !lastDay.equals(day)) {
                rows.add(header(item));
                lastDay = day;
            }
            rows.add(item);
        }
        adapter.setData(rows);
        progressFrameLayout.showContent();
    }

    @Override
    public void onError(Throwable e) {
        srl.finishRefresh();
        srl.finishLoadmore();
        if (list.isEmpty()) {
            progressFrameLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressFrameLayout.showLoading();
                    load();
                }
            });
        }
    }

    private static AnswerQuestionCollectBean header(AnswerQuestionCollectBean item) {
        AnswerQuestionCollectBean header = new AnswerQuestionCollectBean();
        header.setTitle(item.getTitle());
        header.setCollectTime(item.getCollectTime());
        header.setType(1);
        item.setType(0);
        return header;
    }
}
