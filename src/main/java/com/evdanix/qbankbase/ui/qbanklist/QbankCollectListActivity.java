/*
 * Lists the user's collected titles for the current SKU and subject. CollectListPresenter loads
 * them once in onCreate and calls back collectListSuccess, which replaces the adapter's rows. A
 * successful removal reloads the whole list from the start, and a failed load keeps what is
 * already shown.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.CollectListAdapter;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.CollectListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏夹: the titles the user collected on the answer screen.
 */
public class QbankCollectListActivity extends QbankBaseActivity implements CollectListContract.CollectListView,
        View.OnClickListener {

    private CollectListPresenter presenter;
    private CollectListAdapter adapter;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvFilter;
    private TextView tvEmpty;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        presenter = new CollectListPresenter(this);
        // Only this first load and the reload after a removal happen; there is no load on resume.
        loadList(true);
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_list;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_list_tv_back);
        tvTitle = findViewById(R.id.qbank_list_tv_title);
        tvFilter = findViewById(R.id.qbank_list_tv_filter);
        tvEmpty = findViewById(R.id.qbank_list_tv_empty);
        recyclerView = findViewById(R.id.qbank_list_rv);
        tvTitle.setText(R.string.qbank_collect_list_title);
        // This screen shares its layout with the error book, but it has no filter, so the filter
        // button is hidden.
        tvFilter.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectListAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_list_tv_back) {
            finish();
        }
    }

    /** a: SKU, b: subject. */
    private void loadList(boolean refresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        presenter.loadCollectList(this, params, refresh);
    }

    @Override
    public void collectListSuccess(CollectListVo result, boolean loadMore) {
        ArrayList<CollectListVo.CollectListItem> items = new ArrayList<>();
        if (result != null && result.getList() != null) {
            items.addAll(result.getList());
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectListFailure(boolean loadMore) {
        // A failed load leaves the current rows in place and shows the empty label only when there
        // are no rows at all.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeSuccess() {
        // After a removal the list is fetched again from the first page, not trimmed locally.
        loadList(true);
    }
}
