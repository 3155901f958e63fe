/*
 * Shows the mock exams of one class, named by the "classId" intent extra, in a list. On each
 * resume it asks the presenter for data, from the network when connected and from the HTTP cache
 * otherwise. The presenter answers through setListData and setLoadingLayoutState. A class id of 0
 * ends the screen, and destroying the screen detaches the presenter so that later responses are
 * ignored.
 */
package com.evdanix.banji.ui.mockexam.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.banji.ui.mockexam.adapter.MockExamAdapter;
import com.evdanix.banji.ui.mockexam.presenter.MockExamPresenter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

import java.util.List;

/**
 * 模考
 */
@NBSInstrumented
public class MockExamActivity extends DActivity implements MockExamView,TraceFieldInterface {
    private MockExamPresenter presenter;
    private TitleView title_view;
    private ListView lv_mock_exam;
    // 课程id
    private int classId;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_mock_exam;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MockExamPresenter(this);
        classId = getIntent().getIntExtra("classId",0);
        // 0 is both the default for a missing extra and the value treated as invalid. The
        // presenter is created before this check, so detachView in onDestroy finds it set.
        if(classId == 0 ) finish();
    }

    @Override
    public void initListener() {}

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        lv_mock_exam = (ListView) FBIA(R.id.lv_mock_exam);
        title_view = (TitleView) FBIA(R.id.title_view);
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setBackgroundColorRes(R.color.white).setTitleText(getString(R.string.mock_title), R.color.cl_333333)
                .setLeftButton( R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracing enter and exit calls bracket the click, so the finish is
                        // recorded inside the event.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMockExams();
    }

    private void loadMockExams() {
        // Runs on every resume, so returning to the screen loads again, and on retry. If the class is
        // not found, nothing loads and the loading state is left as is.
        VipClassEntity classEntity = LessonHelper.findVipClassById(classId);
        if(classEntity != null){
            // Offline, only the cached response is read, and the loading state is not changed on
            // this path.
            if(!NetworkUtils.isNetworkConnected(this)){
                presenter.requestMockExam(classId, LoginUserManager.getInstance().getUserId(), classEntity.getSkuId());
            }else {
                presenter.loadMockExam(classId, LoginUserManager.getInstance().getUserId(), classEntity.getSkuId());
            }

        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setListData(List<ClassMockExamsBean> classMockExamsBeen) {
        if(lv_mock_exam!=null&&CommonUtils.isListNotEmpty(classMockExamsBeen)){
            // A new adapter is set on every delivery and replaces the previous rows.
            lv_mock_exam.setAdapter(new MockExamAdapter(this,classMockExamsBeen));
        }else {
            // Both an empty list and a list view not yet found show state EMPTY.
            setLoadingLayoutState(EMPTY);
        }
    }

    @Override
    public void setLoadingLayoutState(int state) {
        // Only forwards to DActivity, which lets the presenter reach it through MockExamView.
        super.setLoadingLayoutState(state);
    }

    @Override
    public void RequestInterfaceAgain() {
        // Runs the same network-or-cache choice as a resume.
        loadMockExams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view keeps network callbacks that arrive late from touching
        // this destroyed screen.
        presenter.detachView();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these lifecycle hooks reports the screen's class name to the tracing library
        // before calling super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
