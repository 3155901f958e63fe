/*
 * Runs the answering screen for one paper. onCreate builds the views, has PaperAnswerPresenter
 * read the intent, registers for EventBus events and asks the presenter to load the paper;
 * initData then reads the paper cached in PaperDataManager and builds the pager, whose fragments
 * look up their titles by index in that same cache. The shared CountdownTimer singleton and the
 * presenter's submitAnswers are reached through the dialogs of showMessageDialog, through the back
 * key and through EventAnswerResult events from the answer card or the timer. While a paper is
 * loaded, it is saved back to PaperDataManager on every pause.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.ui.answer.presenter.PaperAnswerPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.util.CountdownTimer;
import com.evdanix.qbankbase.util.PaperDataManager;
import com.evdanix.qbankbase.view.AnswerMorePopup;
import com.evdanix.qbankbase.view.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题界面: the questions of one paper in a pager, one QbankAnswerFragment each. The paper is
 * loaded by PaperAnswerPresenter from the intent extras (QBANK_PAPER_SOURCE, QBANK_PRIMARY_KEY, ...)
 * and cached in PaperDataManager; answers are kept on the cached titles and handed in with the
 * submit button (submit type 100) or saved on leaving (submit type 2).
 */
public class QbankAnswerActivity extends QbankBaseActivity implements AnswerContract.AnswerView, View.OnClickListener {

    /** Submit types: hand the paper in, or save the progress and leave. */
    public static final int SUBMIT_FINISH = 100;
    /**
     * Passed to presenter.submitAnswers by the save button of dialog 10, which onBackPressed
     * opens.
     */
    public static final int SUBMIT_SAVE = 2;

    private PaperAnswerPresenter presenter;
    private TextView tvBack;
    private TextView tvPaperName;
    private TextView tvProgress;
    private TextView tvTime;
    private ViewPager viewPager;
    private TextView tvPrev;
    private TextView tvNext;
    private TextView tvSubmit;
    private TextView tvMore;
    private TextView tvCard;
    private AnswerMorePopup morePopup;
    /**
     * Title id to open at, read from the intent; 0 means none. initData resets it after its first
     * use so a later initData keeps the page the user is on.
     */
    private int jumpTitleId;
    /**
     * Copied from the paper in initData and handed to every fragment, the timer and onBackPressed;
     * until then it holds the int default 0.
     */
    private int paperState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        initView();
        initListener();
        presenter = new PaperAnswerPresenter(this);
        // The intent extras are parsed before loadPaper so that the presenter has the paper keys
        // and source when it loads.
        presenter.parseIntent(getIntent());
        jumpTitleId = getIntent().getIntExtra("QBANK_JUMP_TITLE_ID", 0);
        // Registering here delivers any pending sticky EventAnswerResult at once; onAnswerResult
        // removes it so it is not delivered twice.
        EventBus.getDefault().register(this);
        presenter.loadPaper();
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_answer;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_answer_tv_back);
        tvPaperName = findViewById(R.id.qbank_answer_tv_paper_name);
        tvProgress = findViewById(R.id.qbank_answer_tv_progress);
        tvTime = findViewById(R.id.qbank_answer_tv_time);
        viewPager = findViewById(R.id.qbank_answer_vp);
        tvPrev = findViewById(R.id.qbank_answer_tv_prev);
        tvNext = findViewById(R.id.qbank_answer_tv_next);
        tvSubmit = findViewById(R.id.qbank_answer_tv_submit);
        tvMore = findViewById(R.id.qbank_answer_tv_more);
        tvCard = findViewById(R.id.qbank_answer_tv_card);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the "n/count" label in step with swipes as well as with the prev and next
                // buttons.
                showProgress(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qbank_answer_tv_back) {
            onBackPressed();
        } else if (id == R.id.qbank_answer_tv_prev) {
            // At the first page the button does nothing.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        } else if (id == R.id.qbank_answer_tv_next) {
            // The adapter is null until initData has run, and at the last page the button does
            // nothing.
            if (viewPager.getAdapter() != null && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else if (id == R.id.qbank_answer_tv_submit) {
            // The presenter checks the answers and picks the dialog type, so the button never
            // submits directly.
            presenter.showStateDialog();
        } else if (id == R.id.qbank_answer_tv_card) {
            // The card reads the same cached paper, so it only opens once a paper is loaded.
            if (PaperDataManager.getInstance().getPaper() != null) {
                startActivity(new Intent(this, QbankAnswerCardActivity.class));
            }
        } else if (id == R.id.qbank_answer_tv_more) {
            // Share, report an error in or collect the title on screen.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                // Created lazily and reused for later taps.
                if (morePopup == null) {
                    morePopup = new AnswerMorePopup(this);
                }
                // Pager positions and indexes in PaperDataManager's title list match, because the
                // adapter's count is that list's size.
                morePopup.show(tvMore, PaperDataManager.getInstance().getTitle(viewPager.getCurrentItem()), presenter.paperSource);
            }
        }
    }

    /**
     * Shows the paper that PaperDataManager holds: its name, one page per title, and the page of
     * QBANK_JUMP_TITLE_ID when one was given.
     */
    @Override
    public void initData() {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        if (paper == null) {
            showMessageDialog(11);
            return;
        }
        paperState = paper.getPaperState();
        // The presenter gets the same state so its submit checks agree with what the screen shows.
        presenter.userState = paperState;
        tvPaperName.setText(paper.getPaperName());
        // Finished papers (4: scoring, 100: done) are read, not handed in.
        tvSubmit.setVisibility(paperState == 100 ? View.GONE : View.VISIBLE);
        // The count is captured once; titles added to the cache later only appear after initData
        // runs again and sets a new adapter.
        final int count = PaperDataManager.getInstance().getTitles().size();
        // Category 0 is treated as mode 1; any other category is used as is, e.g. 3 stays 3 and
        // starts an exam countdown.
        final int mode = presenter.paperCategory == 0 ? 1 : presenter.paperCategory;
        // Read before the new adapter is set so that a repeated initData stays on the same page.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A fragment only gets its index and the paper settings; it fetches its title from
                // PaperDataManager by that index.
                return QbankAnswerFragment.newInstance(position, paperState, mode, presenter.paperSource);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        if (jumpTitleId != 0) {
            current = PaperDataManager.getInstance().getTitleIndex(jumpTitleId);
            jumpTitleId = 0;
        }
        // Skips a page index that is beyond the current title count.
        if (current < count) {
            viewPager.setCurrentItem(current, false);
        }
        // Reads the pager's position after the jump, so the label matches the page really shown.
        showProgress(viewPager.getCurrentItem());
        // Restarted on every initData, with this screen's listeners.
        startTimer(mode);
    }

    /**
     * Counts the time used on papers in progress (0, 2) into the cached paper; mode 3 (exams)
     * counts down from the paper's time and hands the paper in when it runs out.
     */
    private void startTimer(int mode) {
        CountdownTimer timer = CountdownTimer.getInstance();
        // The timer is a singleton that may still run from an earlier screen, so it is stopped
        // before its listeners are replaced.
        timer.stop();
        timer.setOnTickListener(new CountdownTimer.OnTickListener() {
            @Override
            public void onTick(String timeStr) {
                tvTime.setText(timeStr);
            }
        });
        timer.setOnFinishListener(AnswerCardSubmitListener.INSTANCE);
        timer.start(mode, paperState);
    }

    private void showProgress(int position) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // E.g. position 2 with 10 titles shows "3/10"; with no adapter or no titles it shows
        // "0/0".
        tvProgress.setText(count == 0 ? "0/0" : (position + 1) + "/" + count);
    }

    @Override
    public void showMessageDialog(int type) {
        // Without an explicit type, submitting or retrying from the dialog hands the paper in.
        showMessageDialog(type, SUBMIT_FINISH);
    }

    /**
     * 1 all answered, 2 wrong-list paper not finished, 3 titles still to score, 4 nothing
     * answered, 5 not all answered, 6 busy, 7 submit failed (retry with submitType), 8 score the
     * subjective titles, 9 answers shown, 10 leave with answers, 11 paper not loaded.
     */
    @Override
    public void showMessageDialog(int type, final int submitType) {
        // No dialog is shown once the activity is finishing, since its window is closing.
        if (isFinishing()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        // submitType is captured here, so a retry (7) or save (10) resends the same type the
        // dialog was opened with.
        MessageDialog.OnDialogClickListener submit = new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                presenter.submitAnswers(submitType);
            }
        };
        MessageDialog.OnDialogClickListener close = new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        };
        // Leaving goes through thisFinish, so the timer stops as well.
        MessageDialog.OnDialogClickListener leave = new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                thisFinish();
            }
        };
        // Types without a case, including 11, fall to default, whose only button leaves the
        // screen.
        switch (type) {
            case 1:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_all_done));
                dialog.setNegativeAction(getString(R.string.qbank_answer_cancel), close);
                dialog.setPositiveAction(getString(R.string.qbank_answer_submit), submit);
                break;
            case 2:
            case 5:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_not_done));
                dialog.setNegativeAction(getString(R.string.qbank_answer_go_on), close);
                dialog.setPositiveAction(getString(R.string.qbank_answer_submit), submit);
                break;
            case 3:
            case 8:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_score));
                dialog.setPositiveAction(getString(R.string.qbank_answer_ok), close);
                break;
            case 4:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_nothing));
                // With nothing answered, the negative button leaves and the positive one stays on
                // the paper.
                dialog.setNegativeAction(getString(R.string.qbank_answer_leave), leave);
                dialog.setPositiveAction(getString(R.string.qbank_answer_go_on), close);
                break;
            case 6:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_busy));
                dialog.setPositiveAction(getString(R.string.qbank_answer_ok), close);
                break;
            case 7:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_submit_fail));
                dialog.setNegativeAction(getString(R.string.qbank_answer_cancel), close);
                dialog.setPositiveAction(getString(R.string.qbank_answer_retry), submit);
                break;
            case 9:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_check));
                dialog.setPositiveAction(getString(R.string.qbank_answer_ok), close);
                break;
            case 10:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_save));
                dialog.setNegativeAction(getString(R.string.qbank_answer_leave), leave);
                // Opened from onBackPressed with SUBMIT_SAVE, so this button saves the progress,
                // not a hand-in.
                dialog.setPositiveAction(getString(R.string.qbank_answer_save), submit);
                break;
            default:
                dialog.setMessageText(getString(R.string.qbank_answer_msg_load_fail));
                // A paper that failed to load cannot be answered, so the only button closes the
                // screen.
                dialog.setPositiveAction(getString(R.string.qbank_answer_ok), leave);
                break;
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A paper in progress with answers asks whether to save them first.
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        // Only papers in states 0 or 2 with at least one answered title ask first; in every other
        // case the screen closes at once.
        if (paper != null && (paperState == 0 || paperState == 2)
                && !PaperDataManager.getInstance().getDidTitles().isEmpty()) {
            showMessageDialog(10, SUBMIT_SAVE);
        } else {
            thisFinish();
        }
    }

    @Override
    public void thisFinish() {
        // Stops the shared timer so its ticks and finish listener no longer act on this closing
        // screen.
        CountdownTimer.getInstance().stop();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (PaperDataManager.getInstance().getPaper() != null) {
            // Saving on each pause keeps answers when the user leaves the app or opens the answer
            // card.
            PaperDataManager.getInstance().savePaper();
        }
    }

    /**
     * 1: the answer card picked a title; 2: the answer card asks to hand in (checked as the submit
     * button does); 3: the time is up, so the paper is handed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAnswerResult(EventAnswerResult result) {
        // Removes the event right away so a later registration does not receive it again.
        EventBus.getDefault().removeStickyEvent(result);
        if (result.eventCode == 1) {
            int index = PaperDataManager.getInstance().getTitleIndex(result.titleId);
            // A title index at or past the pager's count is not shown.
            if (viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(index, false);
            }
        } else if (result.eventCode == 2) {
            presenter.showStateDialog();
        } else if (result.eventCode == 3) {
            // With the time up the paper is handed in without the checking dialog.
            presenter.submitAnswers(SUBMIT_FINISH);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away and stops the timer again, for the case where
        // the activity is destroyed without passing through thisFinish.
        EventBus.getDefault().unregister(this);
        CountdownTimer.getInstance().stop();
        super.onDestroy();
    }
}
