/*
 * Runs the question-bank home screen. onCreate wires the views, creates the paper-list presenter,
 * starts on real papers, registers on EventBus and fetches the subject list for the switcher.
 * Every onResume redraws the subject name and the exam-date countdown and reloads the paper list.
 * Tab taps change paperType and reload the list in place, and entry taps open separate screens. A
 * subject change arrives as an EventMsg on the main thread and also reloads, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.callback.SyncCallback;
import com.evdanix.callback.DataUploadSync;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.adpater.RealQuestionsAdapter;
import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.state.QBankApiClient;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterMapActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankPaperListActivity;
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PagerListPresenter;
import com.evdanix.qbankbase.util.ListFilterPopup;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.util.ThemeManager;
import com.evdanix.qbankbase.view.ExamDatePopup;
import com.evdanix.qbankbase.view.MoreMenuPopup;
import com.evdanix.qbankbase.view.SubjectSelectPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 题库首页 (qbank://<host>:8888/home): the current subject (tap to switch), the exam date
 * countdown (tap to set), the more menu (error book, collects, test records) and the papers of
 * the chosen module (real papers, special practice, chapter practice, mock contests).
 */
public class QbankHomeActivity extends QbankBaseActivity implements PaperListContract.PaperListView, View.OnClickListener {

    /** Module tabs and the paper types they list. */
    private static final int[] TAB_IDS = {R.id.qbank_home_tab_real, R.id.qbank_home_tab_special,
            R.id.qbank_home_tab_chapter, R.id.qbank_home_tab_mock};
    /** Module entries: the list screens with their filters, exam points and the chapter map. */
    private static final int[] ENTRY_IDS = {R.id.qbank_home_entry_real, R.id.qbank_home_entry_special,
            R.id.qbank_home_entry_predict, R.id.qbank_home_entry_brush, R.id.qbank_home_entry_points,
            R.id.qbank_home_entry_map};

    private PagerListPresenter presenter;
    private RealQuestionsAdapter adapter;
    private TextView tvBack;
    private TextView tvSubject;
    private TextView tvExamDate;
    private TextView tvMore;
    private TextView tvSkin;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    /**
     * Built on the first tap of the exam date and reused after that; its dismiss listener redraws
     * the countdown, so a date saved in the popup shows as soon as it closes.
     */
    private ExamDatePopup examDatePopup;
    /**
     * The paper type the list shows. onCreate sets it to real papers and the tabs change it;
     * loadPapers sends it as "c" and also hands it to the adapter.
     */
    private int paperType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        // initView must run before anything loads, because it creates the adapter that loadPapers
        // and pagerListSuccess use.
        initView();
        initListener();
        // The presenter is set here, before onResume's first loadPapers call, which would
        // otherwise reach a null presenter.
        presenter = new PagerListPresenter(this);
        paperType = ListFilterPopup.TypeConstants.getTypeReal();
        // Registered before any popup can post a subject change, so SUBJECT_CHANGE events reach
        // onEventMsg; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadSubjects();
        // The old version's offline answers (olqbank_user.db) go up for the logged-in user until a
        // sync succeeds.
        if (UserManager.isLoggedIn() && getDatabasePath("olqbank_user.db").exists() && !DataUploadSync.INSTANCE.isSyncDone(this)) {
            // On success the list is loaded again, so it is fetched once the upload has gone
            // through.
            DataUploadSync.INSTANCE.startSync(this, new SyncCallback() {
                @Override
                public void onSuccess() {
                    loadPapers();
                }

                @Override
                public void onFailure() {
                    // Not done: the rows stay and the next opening sends them again.
                }
            });
        }
    }

    /** The SKU's subjects, kept for the subject switcher (SubjectSelectPopup). */
    private void loadSubjects() {
        // The HttpObserver is bound to this activity as its BaseView, which gives it the loading
        // dialog and the no-network notice for this call.
        new QBankApiClient().getHomeSubjectList(this, UserManager.getVersionInfo().getSkuCode(), 0, 1,
                new HttpObserver<ASList<Subject>>(this) {
                    @Override
                    public void onData(ASList<Subject> data) {
                        // A null response saves nothing, so the switcher keeps whatever subjects
                        // were saved before.
                        if (data != null) {
                            QbankUtils.saveSubjects(data.getAs(), QbankHomeActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so papers handed in meanwhile show their new state.
        showSubject();
        showExamDate();
        loadPapers();
    }

    public int getCreateViewLayoutId() {
        return R.layout.qbank_activity_home;
    }

    public void initView() {
        tvBack = findViewById(R.id.qbank_home_tv_back);
        tvSubject = findViewById(R.id.qbank_home_tv_subject);
        tvExamDate = findViewById(R.id.qbank_home_tv_exam_date);
        tvMore = findViewById(R.id.qbank_home_tv_more);
        tvSkin = findViewById(R.id.qbank_home_tv_skin);
        // The label names the other skin: with skin type 0 it offers night, with any other value
        // it offers day.
        tvSkin.setText(ThemeManager.getInstance(this).getSkinType() == 0 ? R.string.qbank_home_skin_night : R.string.qbank_home_skin_day);
        tvEmpty = findViewById(R.id.qbank_home_tv_empty);
        recyclerView = findViewById(R.id.qbank_home_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RealQuestionsAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initListener() {
        tvBack.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        tvExamDate.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvSkin.setOnClickListener(this);
        // Every tab and entry id in the two arrays is routed to the single onClick below.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : ENTRY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qbank_home_tv_back) {
            finish();
        } else if (id == R.id.qbank_home_tv_subject) {
            // A new popup is built on each tap. The subject picked there reaches this screen as an
            // EventMsg, not through a return value.
            new SubjectSelectPopup(this).showAsDropDown(tvSubject, 0, 0, Gravity.START);
        } else if (id == R.id.qbank_home_tv_more) {
            new MoreMenuPopup(this, getWindow()).showAsDropDown(tvMore, 0, 0, Gravity.END);
        } else if (id == R.id.qbank_home_tv_exam_date) {
            if (examDatePopup == null) {
                examDatePopup = new ExamDatePopup(this);
                examDatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showExamDate();
                    }
                });
            }
            examDatePopup.showAtLocation(tvExamDate, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.qbank_home_tab_real) {
            // Tabs only change what this screen lists. The entry buttons below open
            // QbankPaperListActivity or other screens instead.
            choose(ListFilterPopup.TypeConstants.getTypeReal());
        } else if (id == R.id.qbank_home_tab_special) {
            choose(ListFilterPopup.TypeConstants.getTypeSpecial());
        } else if (id == R.id.qbank_home_tab_chapter) {
            choose(ListFilterPopup.TypeConstants.getTypeChapter());
        } else if (id == R.id.qbank_home_tab_mock) {
            choose(ListFilterPopup.TypeConstants.getTypeMock());
        } else if (id == R.id.qbank_home_tv_skin) {
            // Day/night is saved and applied by ThemeManager; the screen is drawn again in it.
            ThemeManager.getInstance(this).toggleSkin();
            // recreate runs onCreate again, so initView writes the skin label anew and the papers
            // reload in the new theme.
            recreate();
        } else if (id == R.id.qbank_home_entry_real) {
            openList(ListFilterPopup.TypeConstants.getTypeReal(), R.string.qbank_home_tab_real);
        } else if (id == R.id.qbank_home_entry_special) {
            openList(ListFilterPopup.TypeConstants.getTypeSpecial(), R.string.qbank_home_tab_special);
        } else if (id == R.id.qbank_home_entry_predict) {
            openList(ListFilterPopup.TypeConstants.getTypePredict(), R.string.qbank_home_entry_predict);
        } else if (id == R.id.qbank_home_entry_brush) {
            openList(ListFilterPopup.TypeConstants.getTypeBrush(), R.string.qbank_home_entry_brush);
        } else if (id == R.id.qbank_home_entry_points) {
            startActivity(new Intent(this, QbankExamPointActivity.class));
        } else if (id == R.id.qbank_home_entry_map) {
            startActivity(new Intent(this, QbankChapterMapActivity.class));
        }
    }

    /**
     * The list screen gets the paper type and the title text as extras; the title is resolved to a
     * string here, not passed as a resource id.
     */
    private void openList(int type, int title) {
        Intent intent = new Intent(this, QbankPaperListActivity.class);
        intent.putExtra("QBANK_PAPER_TYPE", type);
        intent.putExtra("QBANK_PAPER_TITLE", getString(title));
        startActivity(intent);
    }

    private void choose(int type) {
        paperType = type;
        loadPapers();
    }

    private void showSubject() {
        String name = UserManager.getVersionInfo().getSubjectName();
        // A null or empty subject name shows the placeholder string instead.
        tvSubject.setText(TextUtils.isEmpty(name) ? getString(R.string.qbank_home_subject) : name);
    }

    /** Days left to the exam date saved by ExamDatePopup ("<sku>_EXAM_DATE" = y-m-d). */
    private void showExamDate() {
        // The key starts with the SKU code, so each SKU keeps its own exam date; an empty value
        // means none was set.
        String date = SpUtils.getString(this, UserManager.getVersionInfo().getSkuCode() + "_EXAM_DATE", "");
        if (TextUtils.isEmpty(date)) {
            tvExamDate.setText(R.string.qbank_home_set_exam_date);
            return;
        }
        try {
            // The pattern "yyyy-M-d" reads months and days written with one or two digits alike.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            Date exam = format.parse(date);
            // Today is formatted and parsed again to drop the time of day, so both dates fall at
            // midnight and the difference counts whole days.
            Date today = format.parse(format.format(new Date()));
            // The difference is rounded, not truncated, because a daylight-saving change can make
            // it an hour short: 71 hours is 2.958 days, which rounds to 3, where truncating would
            // give 2.
            long days = Math.round((exam.getTime() - today.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
            // A date already past would give a negative count, so it is shown as 0.
            tvExamDate.setText(getString(R.string.qbank_home_exam_days, Math.max(0, days)));
        } catch (ParseException e) {
            tvExamDate.setText(R.string.qbank_home_set_exam_date);
        }
    }

    /** a: SKU, b: subject, c: paper type. */
    private void loadPapers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", UserManager.getVersionInfo().getSubjectCode());
        params.put("c", paperType);
        // The adapter is told the type before the request goes out, so the rows that arrive are
        // drawn for the tab that asked for them.
        adapter.setPaperType(paperType);
        presenter.loadPagerList(this, params);
    }

    @Override
    public void pagerListSuccess(PaperList paperList) {
        // A null result or null list becomes an empty list. The adapter is then cleared and the
        // empty label is shown, rather than stale rows staying on screen.
        ArrayList<PaperList.PaperListItem> items = new ArrayList<>();
        if (paperList != null && paperList.getList() != null) {
            items.addAll(paperList.getList());
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sepecialPracticeScuccess(PaperList paperList) {
        // Special-practice results are shown through the same path as every other paper list.
        pagerListSuccess(paperList);
    }

    /** A subject switched in SubjectSelectPopup reloads the subject's papers. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        // Events with any other code are ignored.
        if (msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            showSubject();
            loadPapers();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
