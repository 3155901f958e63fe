/*
 * Shows the titles of the paper held by PaperDataManager, one per page, each page a
 * QbankAnswerFragment built from its position and the QBANK_PAPER_SOURCE extra. initData sets up
 * the pager from the cached title count and can jump to the title named by QBANK_JUMP_TITLE_ID. A
 * page-change listener and one direct call keep the position label current.
 */
package com.evdanix.qbankbase.ui.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.ui.answer.QbankAnswerFragment;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.util.PaperDataManager;

/**
 * 滑动看题: swipes through the titles of the paper cached in PaperDataManager with their answers
 * and analysis shown (paper mode 5, read only), starting at QBANK_JUMP_TITLE_ID when given.
 */
public class QBankSlideActivity extends QbankBaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvProgress;
    private ViewPager viewPager;
    private int paperSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        paperSource = getIntent().getIntExtra("QBANK_PAPER_SOURCE", 0);
        initView();
        initListener();
        // Runs after initView and initListener, since it fills the title and the pager and relies
        // on the listener for later page changes.
        initData(getIntent().getIntExtra("QBANK_JUMP_TITLE_ID", 0));
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_slide;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_slide_tv_back);
        tvTitle = findViewById(R.id.qbank_slide_tv_title);
        tvProgress = findViewById(R.id.qbank_slide_tv_progress);
        viewPager = findViewById(R.id.qbank_slide_vp);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress(position);
            }
        });
    }

    private void initData(int jumpTitleId) {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        // With no cached paper the count is 0, so the pager is empty and the label shows 0/0.
        final int count = paper == null ? 0 : PaperDataManager.getInstance().getTitles().size();
        if (paper != null) {
            tvTitle.setText(paper.getPaperName());
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment per position; only the position and the source differ between
                // pages.
                return QbankAnswerFragment.newInstance(position, 100, 5, paperSource);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        // A title id of 0 means no jump, and the found index is used only when it is below count.
        if (jumpTitleId != 0 && count > 0) {
            int index = PaperDataManager.getInstance().getTitleIndex(jumpTitleId);
            if (index < count) {
                // Jumps without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        }
        // Needed because the listener reports only actual page changes, so staying at position 0
        // on first show fires nothing.
        showProgress(viewPager.getCurrentItem());
    }

    private void showProgress(int position) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Shows a 1-based position, e.g. position 4 of 20 titles gives 5/20.
        tvProgress.setText(count == 0 ? "0/0" : (position + 1) + "/" + count);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_slide_tv_back) {
            finish();
        }
    }
}
