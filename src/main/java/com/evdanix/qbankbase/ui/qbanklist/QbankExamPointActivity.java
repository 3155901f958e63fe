/*
 * Lists the subject's exam points by year and lets the user drill into them. Without a
 * QBANK_EXAM_POINT_ID extra the screen is the top level: it loads the year filter and opens a new
 * instance of itself for a tapped point, passing that point's id and name and the current year.
 * With an id it lists that point's children and has no row clicks. Both levels fetch the list
 * again in onResume, using params built from the current parentId and year. The presenter answers
 * through the ExamPointView callbacks, and each success path ends in getExamPointListSuccess.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.ExamPointAdapter;
import com.evdanix.qbankbase.adpater.ExamPointLev3Adapter;
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考点: the exam points of the subject with how often they are examined (fire) and their sub-points,
 * by year; a point opens its sub-points (extra QBANK_EXAM_POINT_ID), shown with the user's stars.
 */
public class QbankExamPointActivity extends QbankBaseActivity implements ExamPointContract.ExamPointView, View.OnClickListener {

    private ExamPointPresenter presenter;
    private BaseQuickAdapter<ExamPointVo, ?> adapter;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvYear;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    private final ArrayList<ListYearVo.Year> years = new ArrayList<>();
    /** 0: the top level. */
    private int parentId;
    /**
     * Current year filter, where -1 means all years. It is seeded from the parent screen's extra,
     * so a sub-level keeps the year chosen above it, and the year popup changes it.
     */
    private int year = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which picks the adapter and the click handling from parentId.
        parentId = getIntent().getIntExtra("QBANK_EXAM_POINT_ID", 0);
        year = getIntent().getIntExtra("QBANK_EXAM_POINT_YEAR", -1);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        presenter = new ExamPointPresenter(this);
        // Only the top level fetches the year list. The point list itself is first requested in
        // onResume, which always follows onCreate.
        if (parentId == 0) {
            presenter.getListYear(this, params());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen as well as on first start, so the list is fetched
        // again each time.
        presenter.getExamPointList(this, params());
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_paper_list;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_paper_list_tv_back);
        tvTitle = findViewById(R.id.qbank_paper_list_tv_title);
        tvYear = findViewById(R.id.qbank_paper_list_tv_year);
        tvEmpty = findViewById(R.id.qbank_paper_list_tv_empty);
        recyclerView = findViewById(R.id.qbank_paper_list_rv);
        String title = getIntent().getStringExtra("QBANK_EXAM_POINT_NAME");
        tvTitle.setText(title == null ? getString(R.string.qbank_exam_point_title) : title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (parentId == 0) {
            adapter = new ExamPointAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    ExamPointVo point = (ExamPointVo) quickAdapter.getData().get(position);
                    Intent intent = new Intent(QbankExamPointActivity.this, QbankExamPointActivity.class);
                    intent.putExtra("QBANK_EXAM_POINT_ID", point.getId());
                    intent.putExtra("QBANK_EXAM_POINT_NAME", point.getName());
                    // The child screen inherits the year picked here; for example, 2020 gives its
                    // request d = 2020.
                    intent.putExtra("QBANK_EXAM_POINT_YEAR", year);
                    startActivity(intent);
                }
            });
        } else {
            // No row click listener is set on this adapter, so the sub-level opens nothing
            // further.
            adapter = new ExamPointLev3Adapter();
        }
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvYear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_paper_list_tv_back) {
            finish();
        } else if (v.getId() == R.id.qbank_paper_list_tv_year) {
            View content = View.inflate(this, R.layout.qbank_pop_paper_list_filter, null);
            ListView listView = content.findViewById(R.id.qbank_pop_paper_list_filter_lv);
            QbankChoiceYearAdapter yearAdapter = new QbankChoiceYearAdapter(this);
            // The popup reads the years last delivered by getListYearSuccess; before that answer
            // arrives the list is empty.
            yearAdapter.setYears(years);
            listView.setAdapter(yearAdapter);
            final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    // The tapped row's value becomes the filter. A row whose value is -1 restores
                    // the default label, and any other value shows the number, e.g. 2019 shows
                    // "2019".
                    year = years.get(position).getValue();
                    tvYear.setText(year == -1 ? getString(R.string.qbank_paper_list_year) : String.valueOf(year));
                    // Reloads at once; params reads the field, so d carries the pick.
                    presenter.getExamPointList(QbankExamPointActivity.this, params());
                }
            });
            popup.setOutsideTouchable(true);
            popup.showAsDropDown(tvYear, 0, 0, Gravity.START);
        }
    }

    /** a: SKU, b: subject, c: parent point (0 = top level), d: year (-1 = all). */
    private HashMap<String, Object> params() {
        // A new map per call, so every request carries parentId and year as they are at that
        // moment.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", parentId);
        params.put("d", year);
        return params;
    }

    @Override
    public void getExamPointListSuccess(List<? extends ExamPointVo> list) {
        // A null list is treated as empty, which shows the empty label instead of failing.
        List<ExamPointVo> items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getExamPointListFailure() {
        // Keeps whatever rows are already shown; the empty label appears only if there were none.
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void checkListSuccess(List<? extends ExamPointVo> list) {
        // Handled exactly like the normal list answer.
        getExamPointListSuccess(list);
    }

    @Override
    public void getListYearSuccess(List<? extends ListYearVo.Year> list) {
        years.clear();
        if (list != null) {
            years.addAll(list);
        }
        // The year button is hidden when the server offers no years.
        tvYear.setVisibility(years.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getListYearFailure() {
        tvYear.setVisibility(View.GONE);
    }
}
