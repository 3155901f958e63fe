/*
 * Lists a class's chapters in an ExpandableListView, with each lesson's homework paper taken from
 * paperMap, and can show a chart of one chapter's rates above the list. initDataAfterView starts
 * three presenter loads: chapters from the database, chapters from the server, and the homework
 * papers. Their answers arrive through setListDBData, setListData and setPaperData, which refill
 * the two shared collections and redraw the chart. chartPosition ties the chart to a chapter and
 * is set when chapters arrive and whenever a group is expanded. The fragment is its own
 * RxLifecycle provider, feeding its events into a BehaviorSubject for the presenter to bind to.
 */
package com.evdanix.banji.ui.work.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.work.adapter.WorkChapterAdapter;
import com.evdanix.banji.ui.work.other.ChapterChartHelper;
import com.evdanix.banji.ui.work.other.ChapterWorkItem;
import com.evdanix.banji.ui.work.presenter.WorkPresenter;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;
import com.github.mikephil.charting.charts.LineChart;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.QbankNavigator;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.login.core.base.DFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业: the bought chapters of a class with each lesson's homework (state and right rate), and, when
 * the argument isShowTopChart is true, a line chart of the right rates of one chapter on top (the
 * chapter of the last homework opened, or the one expanded). Arguments: isShowTopChart, classId,
 * skuId, ClassScheduleId (a sit-in lesson whose chapter is opened first). A lesson row opens its
 * homework paper in the question bank.
 */
public class WorkFragment extends DFragment implements WorkView, LifecycleProvider<FragmentEvent> {

    /**
     * BehaviorSubject replays the last event to a new subscriber, so a binding made after onAttach
     * still learns the fragment's current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private boolean isShowTopChart;
    private int classId;
    private int skuId;
    private int classScheduleId;
    private WorkPresenter presenter;
    /**
     * Final and handed to the adapter when it is created. Updates clear and refill these in place,
     * then call notifyDataSetChanged.
     */
    private final List<ChapterBean> chapterList = new ArrayList<>();
    private final Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap = new HashMap<>();
    private WorkChapterAdapter adapter;
    /** The chapter the chart shows; -1 until the chapters arrive. */
    private int chartPosition = -1;

    private ExpandableListView elv_work;
    private View rl_chart_layout;
    private TextView tv_chart_chapter;
    private LineChart line_chart;
    private TextView tv_no_marks;
    private TextView tv_work_empty;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_work;
    }

    @Override
    public void initDataBeforeView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowTopChart = bundle.getBoolean("isShowTopChart", false);
            classId = bundle.getInt("classId", 0);
            skuId = bundle.getInt("skuId", 0);
            // With no bundle or missing keys, the ids stay 0 and the chart stays hidden. A
            // schedule id of 0 skips the lesson search in findLessonChapter.
            classScheduleId = bundle.getInt("ClassScheduleId", 0);
        }
        presenter = new WorkPresenter(this, this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        elv_work = FBIF(R.id.elv_work);
        rl_chart_layout = FBIF(R.id.rl_chart_layout);
        tv_chart_chapter = FBIF(R.id.tv_chart_chapter);
        line_chart = FBIF(R.id.line_chart);
        tv_no_marks = FBIF(R.id.tv_no_marks);
        tv_work_empty = FBIF(R.id.tv_work_empty);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // updateChart also returns early while the chart is off, so the hidden chart is never
        // filled.
        rl_chart_layout.setVisibility(isShowTopChart ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // Runs after initView (BaseFragment), and the database read answers at once.
        adapter = new WorkChapterAdapter(chapterList, paperMap);
        // The adapter must exist before the loads below, because their callbacks call
        // notifyDataSetChanged on it.
        elv_work.setAdapter(adapter);
        presenter.loadChapters(classId);
        presenter.loadServerChapters(classId, LoginUserManager.getInstance().getStudentId());
        // Papers are requested by user id, while the server chapters above use the student id.
        presenter.loadHomeWorks(LoginUserManager.getInstance().getUserId(), skuId, classId);
    }

    @Override
    public void initListener() {
        elv_work.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding any group moves the chart to that chapter.
                chartPosition = groupPosition;
                updateChart();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPaperData(Map<Integer, QBankHomeWork.HomeWorkPaper> map) {
        // A null map (no papers, or a failed request) leaves the map empty instead of keeping
        // stale papers.
        paperMap.clear();
        if (map != null) {
            paperMap.putAll(map);
        }
        adapter.notifyDataSetChanged();
        // The chart is rebuilt for the same chapter with the new papers.
        updateChart();
    }

    @Override
    public void setListDBData(List<ChapterBean> list) {
        // The server's list replaces the cached one; the cache only fills an empty page.
        if (chapterList.isEmpty()) {
            showChapters(list);
        }
    }

    @Override
    public void setListData(List<ChapterBean> list) {
        showChapters(list);
    }

    @Override
    public void showNoMarks(int visibility, String text) {
        tv_no_marks.setVisibility(visibility);
        tv_no_marks.setText(text);
    }

    private void showChapters(List<ChapterBean> list) {
        chapterList.clear();
        if (list != null) {
            chapterList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty notice follows the list after each load, whichever source it came from.
        tv_work_empty.setVisibility(chapterList.isEmpty() ? View.VISIBLE : View.GONE);
        if (chapterList.isEmpty()) {
            // Resetting makes updateChart do nothing until chapters arrive again.
            chartPosition = -1;
            return;
        }
        // The chapter to open is the one holding the sit-in lesson if there is one; otherwise the
        // presenter picks it for the class.
        int position = findLessonChapter(classScheduleId);
        if (position < 0) {
            position = presenter.findChapterPosition(classId, chapterList);
        }
        chartPosition = position;
        elv_work.expandGroup(position);
        updateChart();
    }

    /** The chapter holding the lesson, or -1. */
    private int findLessonChapter(int lessonId) {
        if (lessonId > 0) {
            for (int i = 0; i < chapterList.size(); i++) {
                List<Lesson> lessons = chapterList.get(i).getChildList();
                if (CommonUtils.isListNotEmpty(lessons)) {
                    for (Lesson lesson : lessons) {
                        // getId can be null and is checked before unboxing. Lesson 57 found in the
                        // third chapter returns 2.
                        if (lesson.getId() != null && lesson.getId() == lessonId) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private void updateChart() {
        // Covers a hidden chart and any position outside the current list, such as -1 before
        // chapters arrive or a stale index after a shorter list.
        if (!isShowTopChart || chartPosition < 0 || chartPosition >= chapterList.size()) {
            return;
        }
        ChapterBean chapter = chapterList.get(chartPosition);
        tv_chart_chapter.setText(chapter.getChapterName());
        // The data is built from this chapter and the current papers, and the fragment itself is
        // passed along as well.
        ChapterChartHelper.setupChart(line_chart, ChapterChartHelper.buildChartData(chapter, paperMap), paperMap, chapter, this);
    }

    /** A lesson row was tapped (posted by WorkChapterAdapter). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkItemClick(ChapterWorkItem item) {
        // Items from another class are ignored, so only the fragment showing that class acts on
        // the tap.
        if (item == null || item.getLesson() == null || item.getLesson().getClassId() != classId) {
            return;
        }
        if (item.getPaper() == null) {
            ToastHelper.showCenter(getString(R.string.work_no_paper));
            return;
        }
        // The chart of the next visit opens on this chapter (WorkPresenter.findChapterPosition).
        AppPreferences.setBanjiLastWorkId(classId, item.getChapterOrder());
        // Opens the paper by lesson id, given as a string, together with the class id.
        QbankNavigator.startHomeworkAnswer(activity, String.valueOf(item.getLesson().getId()), classId);
    }

    // ---- lifecycle for the presenter's question-bank request ----

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ATTACH is emitted after super; the teardown events below are emitted before super.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Emitted before super, so streams bound to DESTROY_VIEW end while the views still exist.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The presenter is detached first; then DETACH ends any stream bound to the whole attach
        // period.
        presenter.detachView();
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide stops callers from pushing events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the event that closes its stage: a request made after CREATE_VIEW ends
        // at DESTROY_VIEW, and one made after ATTACH ends at DETACH.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
