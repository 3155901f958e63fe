/*
 * Shows the user's job application records as a list that grows page by page through a footer
 * load-more gesture. The activity builds a RecordsPresenter and a SendRecordsAdapter that share
 * one list, then asks the presenter for the first page. Results come back through the
 * SendRecordsView callbacks, which append rows and decide when no more pages remain. Each later
 * page is requested with the id of the last record held as a cursor. Tapping a row marks it read
 * in memory, asks the presenter to mark it read, and opens the job's detail page in a web view.
 */
package com.evdanix.recruit.ui.records;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.recruit.ui.records.adapter.OnItemClickListener;
import com.evdanix.recruit.ui.records.adapter.SendRecordsAdapter;
import com.evdanix.recruit.ui.records.presenter.RecordsPresenter;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.waplogin.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递记录界面
 */
@NBSInstrumented
public class SendRecordsActivity extends DActivity implements SendRecordsView,TraceFieldInterface{
    /**
     * Used both as the request size for every page and as the threshold in showData for deciding
     * that no further page exists.
     */
    private static final int PAGE_SIZE = 10;

    private TitleView title_view;
    private ProgressFrameLayout state_layout;
    private SmartRefreshLayout refresh_recruit_sendrecords;
    private RecyclerView rv_recruit_sendrecords;
    private ClassicsFooter footer_recruit_sendrecords;

    /**
     * Holds every record loaded so far, in arrival order; the adapter reads this same list, and
     * its last element supplies the paging cursor.
     */
    private List<SendRecordsEntity> mList;
    private SendRecordsAdapter adapter;
    private RecordsPresenter mPresenter;
    /**
     * Captured once in initDataBeforeView and reused for every page request.
     */
    private long uid;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_recruit_sendrecords;
    }

    @Override
    public void initDataBeforeView() {
        // Must exist before initDataAfterView hands it to the adapter and before showData appends
        // to it.
        mList = new ArrayList<>();
        uid = LoginUserManager.getInstance().getUserId();
    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {
        title_view = (TitleView) FBIA(R.id.title_view);
        state_layout = (ProgressFrameLayout) FBIA(R.id.state_layout);
        refresh_recruit_sendrecords = (SmartRefreshLayout) FBIA(R.id.refresh_recruit_sendrecords);
        rv_recruit_sendrecords = (RecyclerView) FBIA(R.id.rv_recruit_sendrecords);
        footer_recruit_sendrecords = (ClassicsFooter) FBIA(R.id.footer_recruit_sendrecords);
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        title_view.setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setMiddleView("投递记录", 18, R.color.cl_333333);
    }

    @Override
    public void initDataAfterView() {
        mPresenter = new RecordsPresenter(this);
        adapter = new SendRecordsAdapter(this,mList);
        rv_recruit_sendrecords.setLayoutManager(new LinearLayoutManager(this));
        rv_recruit_sendrecords.setAdapter(adapter);

        // Only the footer load-more gesture is active, so the list is never reloaded from its
        // start while this screen is open.
        refresh_recruit_sendrecords.setEnableLoadmore(true);
        refresh_recruit_sendrecords.setEnableRefresh(false);

        // Passes 0 as the last argument, where later pages pass the last record's id.
        mPresenter.loadRecords(uid,0,PAGE_SIZE,0);
    }

    @Override
    public void initListener() {
        refresh_recruit_sendrecords.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With nothing loaded there is no cursor to page from, so the footer is simply
                // closed; otherwise a last record with id 57 requests a page with 57 as the
                // cursor.
                if(mList!=null && !mList.isEmpty()){
                    // the id of the last loaded record is the cursor for the next page
                    SendRecordsEntity entity = mList.get(mList.size()-1);
                    // The id is narrowed to int to fit the presenter's parameter.
                    mPresenter.loadRecords(uid,0,PAGE_SIZE,(int)entity.getId());
                }else{
                    refresh_recruit_sendrecords.finishLoadmore();
                }
            }
        });

        // Uses adapter, so this must run after initDataAfterView has created it.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                SendRecordsEntity entity = mList.get(position);
                if (entity != null) {
                    // Only an unacknowledged record (isReadKnow 0) is updated; the flag is flipped
                    // in memory first so the rebind from notifyItemChanged hides the unread icon
                    // at once, without waiting for the request.
                    if (entity.getIsReadKnow() == 0L) {
                        entity.setIsReadKnow(1L);
                        mPresenter.markRecordRead(entity.getId());
                        adapter.notifyItemChanged(position);
                    }

                    // The detail page is addressed by the record's saId, turned into a URL by
                    // IntentUtils and passed to WebViewActivity under the "url" extra.
                    String url = IntentUtils.jumpToJobDetail(String.valueOf(entity.getSaId()));
                    Intent intent = new Intent(SendRecordsActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Only reports the click to the trace engine; no view on this screen is handled here.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showData(List<SendRecordsEntity> list) {
        // The footer is closed first on every result, so its loading indicator stops whether or
        // not rows arrive.
        refresh_recruit_sendrecords.finishLoadmore();
        state_layout.showContent();
        // Rows are appended, not replaced; the adapter is then pointed at the same list and fully
        // redrawn.
        if(list!=null && !list.isEmpty()){
            mList.addAll(list);
            adapter.setItems(mList);
            adapter.notifyDataSetChanged();

            // The check uses the total held so far: a first page of 7 gives 7 < 10 and ends
            // paging, while after 10 rows paging continues until a later result is empty.
            if(mList.size() < PAGE_SIZE){
                refresh_recruit_sendrecords.setLoadmoreFinished(true);
            }
        }else{
            refresh_recruit_sendrecords.setLoadmoreFinished(true);
        }
    }

    @Override
    public void showEmpty() {
        // An empty first result shows the empty state; an empty result after rows exist means the
        // end was reached, so the rows stay and load-more is switched off.
        if(mList==null || mList.isEmpty()){
            state_layout.showEmpty();
        }else{
            refresh_recruit_sendrecords.setLoadmoreFinished(true);
        }

        refresh_recruit_sendrecords.finishLoadmore();
    }

    @Override
    public void showError() {
        refresh_recruit_sendrecords.finishLoadmore();
        // Rows already shown are kept on failure; the error screen replaces the list only when
        // nothing has loaded, and load-more stays enabled.
        if(mList==null || mList.isEmpty()){
            state_layout.showError();
        }
    }

    /**
     * These lifecycle overrides report the activity's class name to the trace engine or the state
     * monitor before calling through to the superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
