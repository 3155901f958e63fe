package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.RecyclerGroupAdapter;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.util.PaperDataManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 答题卡: the titles of the paper on the answer screen (cached in PaperDataManager), group by group,
 * marked answered or not (RecyclerGroupAdapter: all, answered, not answered). A title tapped takes
 * the answer screen back to it (EventAnswerResult 1, posted by ReportGridAdapter); the submit button
 * closes the card and has the answer screen check and hand in the paper (EventAnswerResult 2).
 */
public class QbankAnswerCardActivity extends QbankBaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvAll;
    private TextView tvDone;
    private TextView tvNotDone;
    private TextView tvSubmit;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        showTitles(0);
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_answer_card;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_card_tv_back);
        tvAll = findViewById(R.id.qbank_card_tv_all);
        tvDone = findViewById(R.id.qbank_card_tv_done);
        tvNotDone = findViewById(R.id.qbank_card_tv_not_done);
        tvSubmit = findViewById(R.id.qbank_card_tv_submit);
        recyclerView = findViewById(R.id.qbank_card_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Finished papers (4: scoring, 100: done) are not handed in again.
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        tvSubmit.setVisibility(paper != null && (paper.getPaperState() == 0 || paper.getPaperState() == 2)
                ? View.VISIBLE : View.GONE);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvNotDone.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /** mode 0: all titles, 1: answered, 2: not answered. */
    private void showTitles(int mode) {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        ArrayList<TitleGroup> groups = new ArrayList<>();
        if (paper != null && paper.getTitleGroups() != null) {
            groups.addAll(paper.getTitleGroups());
        }
        recyclerView.setAdapter(new RecyclerGroupAdapter(groups, this, mode));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qbank_card_tv_back) {
            finish();
        } else if (id == R.id.qbank_card_tv_all) {
            showTitles(0);
        } else if (id == R.id.qbank_card_tv_done) {
            showTitles(1);
        } else if (id == R.id.qbank_card_tv_not_done) {
            showTitles(2);
        } else if (id == R.id.qbank_card_tv_submit) {
            EventAnswerResult result = new EventAnswerResult();
            result.eventCode = 2;
            EventBus.getDefault().post(result);
            finish();
        }
    }
}
