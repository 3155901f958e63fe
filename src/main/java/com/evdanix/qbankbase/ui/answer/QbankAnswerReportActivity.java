/*
 * Reads the user paper id, type, mock id and source from the intent, asks ExamReportPresenter for
 * the record, and answers its callback. A failure swaps the list for the empty text, and a result
 * does the reverse with a new ReportAdapter. The steps in onCreate must run in order: layout,
 * extras, views, then the request.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.ReportAdapter;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.answer.contract.ExamReportContract;
import com.evdanix.qbankbase.ui.answer.presenter.ExamReportPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 答题报告: the record and the statistic of one handed-in paper (QBANK_USERPAPERNUMBER), loaded by
 * ExamReportPresenter and shown by ReportAdapter. A title in the report reopens the paper on
 * that title in QbankAnswerActivity.
 */
public class QbankAnswerReportActivity extends QbankBaseActivity implements ExamReportContract.AnswerContractView, View.OnClickListener {

    private ExamReportPresenter presenter;
    private RecyclerView recyclerView;
    private TextView tvBack;
    private TextView tvEmpty;

    private String userPaperNumber;
    private int paperType;
    private int mokaoUnique;
    private int paperSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or each findViewById there returns null.
        setContentView(getCreateViewLayoutId());
        initDataBeforeView();
        initView();
        initListener();
        presenter = new ExamReportPresenter(this, this);
        // The request must follow initDataBeforeView, because it reads the fields filled from the
        // extras. The presenter answers through receiveFail or receiveTitleStatisticReport.
        presenter.requestRecord(this, userPaperNumber, paperType, mokaoUnique, paperSource);
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_answer_report;
    }

    public void initDataBeforeView() {
        // The answer screen passes the user paper id as an int, the navigators as a String.
        Object number = getIntent().getExtras() == null ? null : getIntent().getExtras().get("QBANK_USERPAPERNUMBER");
        // A missing extra gives an empty string, and an int extra 42 gives "42".
        userPaperNumber = number == null ? "" : String.valueOf(number);
        paperType = getIntent().getIntExtra("QBANK_PAPERTYPE", 0);
        mokaoUnique = getIntent().getIntExtra("QBANK_MOKAOUNIQUE", 0);
        // With no source extra the paper type is used, so type 5 sent alone gives source 5.
        paperSource = getIntent().getIntExtra("QBANK_PAPER_SOURCE", paperType);
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_report_tv_back);
        tvEmpty = findViewById(R.id.qbank_report_tv_empty);
        recyclerView = findViewById(R.id.qbank_report_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_report_tv_back) {
            finish();
        }
    }

    @Override
    public void receiveFail() {
        // Both views are set on each callback, so a later success after a failure brings the list
        // back.
        tvEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void receiveTitleStatisticReport(TitlesStatistic<TitleGroup> statistic, TitlesReport report) {
        tvEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Each report replaces any adapter set before.
        recyclerView.setAdapter(new ReportAdapter(statistic, report, paperSource, this, userPaperNumber, 1, this));
    }
}
