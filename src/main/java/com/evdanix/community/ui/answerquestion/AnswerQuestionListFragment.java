package com.evdanix.community.ui.answerquestion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.utils.BaseRecyclerAdapter;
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
 * A list of the answer-question service (for users without a VIP class) of the user of argument
 * "uid" (long): items T from the server, shown as rows Row. Pages of 10 are requested from page 1;
 * each day's rows get a date header row above them.
 */
public abstract class AnswerQuestionListFragment<T, Row> extends DFragment {
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout srl;
    private RecyclerView rv;
    private ProgressFrameLayout progressFrameLayout;
    private BaseRecyclerAdapter<Row, RecyclerView.ViewHolder> adapter;
    private final List<T> list = new ArrayList<>();
    private String userId;
    /** The next page to request; it only grows after a non-empty page arrives. */
    private int page = 1;

    /** Creates the presenter that answers load with onSuccess / onError. */
    protected abstract void createPresenter();

    protected abstract BaseRecyclerAdapter<Row, RecyclerView.ViewHolder> createAdapter();

    protected abstract void load(String userId, int pageSize, int page, String groupIds);

    /** The day of an item, which decides where date headers go. */
    protected abstract String dayOf(T item);

    /** The date header row put above item, the first of its day. */
    protected abstract Row header(T item);

    protected abstract Row row(T item);

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_answerquestion;
    }

    @Override
    public void initDataBeforeView() {
        userId = String.valueOf(getArguments() == null ? 0 : getArguments().getLong("uid", 0));
        createPresenter();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        srl = FBIF(R.id.srl);
        rv = FBIF(R.id.rv_answerquestion);
        progressFrameLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
        adapter = createAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        progressFrameLayout.showLoading();
        load();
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
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    private void load() {
        load(userId, PAGE_SIZE, page, SkuSelectionManager.getInstance().getBangGroupIds());
    }

    public void onSuccess(List<T> data) {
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
        List<Row> rows = new ArrayList<>();
        String lastDay = null;
        for (T item : list) {
            String day = dayOf(item);
            if (lastDay == null || !lastDay.equals(day)) {
                rows.add(header(item));
                lastDay = day;
            }
            rows.add(row(item));
        }
        adapter.setData(rows);
        progressFrameLayout.showContent();
    }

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
}
