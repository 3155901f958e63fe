/*
 * Lists the papers the user has worked on, optionally narrowed to one paper type. The list is
 * requested in onResume and again whenever the record filter popup reports a pick through
 * onFilterClick. loadList maps the stored filter type through QBankSession.getPaperType, sends it
 * with r = 1 and hands the same mapped type to the adapter. The answer lands in pagerListSuccess,
 * which replaces the rows and toggles the empty label.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.RealQuestionsAdapter;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PagerListPresenter;
import com.evdanix.qbankbase.util.ListFilterClickListener;
import com.evdanix.qbankbase.util.ListFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 做题记录: the papers the user has started or handed in, filtered by paper type (0 = all) from
 * the test-record filters (their types are paper sources, mapped by QBankSession.getPaperType); a
 * row continues the paper or opens its report.
 */
public class QbankTestRecordActivity extends QbankBaseActivity implements PaperListContract.PaperListView,
        ListFilterClickListener, View.OnClickListener {

    private PagerListPresenter presenter;
    private RealQuestionsAdapter adapter;
    private final ListFilterPopup filterPopup = new ListFilterPopup();
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvFilter;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    /**
     * Raw filter type from the popup, where 0 means all. It is only ever sent after mapping by
     * QBankSession.getPaperType.
     */
    private int filterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        // Created before onResume runs, which is where the first load happens.
        presenter = new PagerListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a paper handed in meanwhile shows its new state.
        loadList();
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
        tvTitle.setText(R.string.qbank_test_record_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RealQuestionsAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_list_tv_back) {
            finish();
        } else if (v.getId() == R.id.qbank_list_tv_filter) {
            // Anchored under the filter button and aligned to its end edge.
            filterPopup.createRecordFilterPopup(this, this).showAsDropDown(tvFilter, 0, 0, Gravity.END);
        }
    }

    /** a: SKU, b: subject, c: paper type filter, r: 1 = only papers the user has done. */
    private void loadList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        // Mapped once per request, and the adapter gets the same value, so it holds the type that
        // was asked for.
        params.put("c", QBankSession.getPaperType(filterType));
        params.put("r", 1);
        adapter.setPaperType(QBankSession.getPaperType(filterType));
        presenter.loadPagerList(this, params);
    }

    @Override
    public void onFilterClick(int type) {
        // Stored before loadList, which reads the field to build the request.
        filterType = type;
        filterPopup.createRecordFilterPopup(this, this).dismiss();
        loadList();
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        ArrayList<PaperList.PaperListItem> items = new ArrayList<>();
        // A null answer or a null list counts as empty.
        if (paperList != null && paperList.getList() != null) {
            items.addAll(paperList.getList());
        }
        adapter.setNewData(items);
        // The empty label follows the new rows, so switching to a type with no records shows it.
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        // This screen only calls loadPagerList, but any answer arriving here is handled like a
        // list answer.
        pagerListSuccess(paperList);
    }
}
