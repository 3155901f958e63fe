/*
 * Shows the subject's chapters and their practices for the current SKU and subject.
 * XqListPresenter loads them on every onResume and hands them to getXqListSuccess, which fills
 * XqListAdapter. onCreate only builds the views and the presenter, and nothing loads until
 * onResume.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.XqListAdapter;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.XqListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 章节练习地图: the subject's chapters, each with its practices; with QBANK_CHAPTER_TYPE 2 (the
 * default) a practice opens only once the one before it is handed in, with 1 every practice opens.
 */
public class QbankChapterMapActivity extends QbankBaseActivity implements XqListContract.XqListView, View.OnClickListener {

    private XqListPresenter presenter;
    private XqListAdapter adapter;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvEmpty;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        // Created in onCreate so it exists before onResume, which is where every load starts.
        presenter = new XqListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a practice handed in unlocks the next one.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        presenter.loadXq(this, params);
    }

    public int getCreateViewLayoutId() {
        // This screen reuses the paper list layout, which is why its view ids are
        // qbank_paper_list_*.
        return R.layout.qbank_activity_paper_list;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_paper_list_tv_back);
        tvTitle = findViewById(R.id.qbank_paper_list_tv_title);
        tvEmpty = findViewById(R.id.qbank_paper_list_tv_empty);
        recyclerView = findViewById(R.id.qbank_paper_list_rv);
        tvTitle.setText(R.string.qbank_chapter_map_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The flag is true only when the extra is exactly 1. A missing extra falls back to 2,
        // which gives false.
        adapter = new XqListAdapter(getIntent().getIntExtra("QBANK_CHAPTER_TYPE", 2) == 1);
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_paper_list_tv_back) {
            finish();
        }
    }

    @Override
    public void getXqListSuccess(XqListVo data) {
        List<XqListVo.AsBeanX> chapters = new ArrayList<>();
        // A null response or chapter list clears the adapter and shows the empty label.
        if (data != null && data.getAs() != null) {
            chapters.addAll(data.getAs());
        }
        adapter.setNewData(chapters);
        tvEmpty.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
