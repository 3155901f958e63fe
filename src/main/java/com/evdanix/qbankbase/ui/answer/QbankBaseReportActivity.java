/*
 * Opens the file path passed in the intent, deserializes a Paper from it, and sums score and right
 * answers over every group and title. The paper name, the score and "right of total" are then
 * shown. A missing path or a file that fails to read leaves only the empty text in the name view.
 * The path must be read before the views are filled, and the views must be found before showReport
 * writes to them.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.List;

/**
 * 基础报告 of the placement test (cet://placement:8888/basereport): the handed-in paper that
 * PaperAnswerPresenter saved with QbankUtils.savePaper, read from the file named by
 * QBANK_JUMP_CET4_PLACEMENT_RESULT, shown as its name, score and right answers.
 */
public class QbankBaseReportActivity extends QbankBaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvName;
    private TextView tvScore;
    private TextView tvRight;

    private String resultPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initDataBeforeView();
        initView();
        initListener();
        // readPaper needs resultPath from initDataBeforeView, and showReport needs the views from
        // initView.
        showReport(readPaper());
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_base_report;
    }

    public void initDataBeforeView() {
        resultPath = getIntent().getStringExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT");
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_base_report_tv_back);
        tvName = findViewById(R.id.qbank_base_report_tv_name);
        tvScore = findViewById(R.id.qbank_base_report_tv_score);
        tvRight = findViewById(R.id.qbank_base_report_tv_right);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_base_report_tv_back) {
            finish();
        }
    }

    /** The saved paper, or null when savePaper gave no path or the file can't be read. */
    @SuppressWarnings("unchecked")
    private Paper<TitleGroup> readPaper() {
        // A null or empty path returns null before any file is opened.
        if (resultPath == null || resultPath.isEmpty()) {
            return null;
        }
        // Both streams are closed by try-with-resources. Any exception while opening or reading
        // gives null, so showReport falls back to the empty text.
        try (FileInputStream fin = new FileInputStream(resultPath);
             ObjectInputStream in = new ObjectInputStream(fin)) {
            return (Paper<TitleGroup>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private void showReport(Paper<TitleGroup> paper) {
        if (paper == null) {
            // Only the name is set, and the score and right views keep their layout text.
            tvName.setText(R.string.qbank_report_empty);
            return;
        }
        double score = 0;
        int right = 0;
        // sum counts every scored title, so a material title with 3 sub-titles adds 3 and a plain
        // title adds 1.
        int sum = 0;
        for (TitleGroup group : orEmpty(paper.getTitleGroups())) {
            for (Title title : orEmpty(group.getTitles())) {
                // A material title is scored through its sub-titles.
                List<Title> scored = title.getDataTitles() != null && !title.getDataTitles().isEmpty()
                        ? title.getDataTitles() : Collections.singletonList(title);
                for (Title one : scored) {
                    sum++;
                    score += one.getUserScore();
                    // Only titleState 1 counts as right, and every title adds its userScore
                    // whatever its state.
                    if (one.getTitleState() == 1) {
                        right++;
                    }
                }
            }
        }
        tvName.setText(paper.getPaperName());
        // A whole score drops the fraction, so 85.0 shows "85" while 85.5 shows "85.5".
        String scoreText = score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
        tvScore.setText(getString(R.string.qbank_base_report_score, scoreText));
        tvRight.setText(getString(R.string.qbank_base_report_right, right, sum));
    }

    /**
     * Null lists count as empty, so a paper with no groups shows 0 of 0.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
