/*
 * Shows a web page from the url extra and, when the intent asks for it, a bottom button that
 * submits a resume for the uid, sid and rid extras. The setup hooks depend on each other: initView
 * uses tv_bottom from findView, and initListener uses rl_content from initView. A tap on the
 * button goes through ResumePresenter. Its success path posts a ResumeSentEvent and closes this
 * screen via finishActivity, while refresh does nothing here.
 */
package com.evdanix.recruit.ui.webview.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.webview.presenter.ResumePresenter;
import com.just.agentweb.AgentWeb;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

/**
 * 预览
 */
@NBSInstrumented
public class PreviewResumeActivity extends DActivity implements PageView, TraceFieldInterface {

    private TextView tv_bottom;
    private ResumePresenter webViewPresenter;
    private long sid;
    private long rid;
    private long uid;
    AgentWeb agentWeb;
    private RelativeLayout rl_content;
    private TitleView title_view;
    private String url;
    /**
     * Boxed flags with a false default; initDataBeforeView overwrites them from the intent, where
     * a missing extra also gives false.
     */
    private Boolean isShowDownload = false;
    private Boolean isShowBottomView = false;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_preview_layout;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        isShowDownload = getIntent().getBooleanExtra("isShowDownload", false);
        isShowBottomView = getIntent().getBooleanExtra("isShowBottomView", false);
        // Missing id extras fall back to 0 and are still passed as they are to submitResume.
        sid = getIntent().getLongExtra("sid", 0);
        rid = getIntent().getLongExtra("rid", 0);
        uid = getIntent().getLongExtra("uid", 0);
        // The presenter keeps this activity as its PageView, which is what routes a successful
        // submit to finishActivity here.
        webViewPresenter = new ResumePresenter(this);
    }

    @Override
    public void findView(View mainView, Bundle savedInstanceState) {
        title_view = FBIA(R.id.title_view);
        tv_bottom = FBIA(R.id.tv_bottom);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        title_view.setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With isShowDownload the title gets a right icon whose tap reacts only when the network
        // is unavailable, by showing a centered error toast.
        if (isShowDownload) {
            title_view.setMiddleView("预览", 18, R.color.cl_333333).setRightView(R.drawable.v4_0_resume_xz, new TitleView.TitleClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkAvailable(PreviewResumeActivity.this)) {
                        ToastHelper.showCenterMessage(getString(R.string.str_duia_d_net_error_tip));
                    }
                }
            });
        } else {
            title_view.setMiddleView("预览", 18, R.color.cl_333333);
        }
        // rl_content is assigned here, so initListener, which clears and fills it, must run after
        // this method.
        rl_content = (RelativeLayout) FBIA(R.id.rl_content);
        if (isShowBottomView) {
            tv_bottom.setVisibility(View.VISIBLE);
            tv_bottom.setBackground(CommonUtils.createRoundedDrawable(0, R.color.cl_47c88a));
        } else {
            tv_bottom.setVisibility(View.GONE);
        }
        // The click is bound even when the button is hidden; onClick then filters by view id.
        BindingClickHelper.bindClick(tv_bottom, this);
    }

    @Override
    public void initListener() {
        // Clearing first leaves the AgentWeb view as the only child of rl_content.
        rl_content.removeAllViews();
        // Uses strict security and an error layout for main-frame load failures; unlike
        // WebViewActivity, no custom client, title callback or JS bridge is attached.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setMainFrameErrorView(R.layout.webview_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom) {
            // Sends the ids read from the intent; the outcome comes back through refresh or
            // finishActivity below.
            webViewPresenter.submitResume(uid, sid, rid);
        }
    }


    @Override
    public void onPause() {
        // agentWeb is created in initListener, so these lifecycle calls expect that method to have
        // run.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void finishActivity() {
        finish();
    }
    /**
     * These tracing overrides report the class name to the monitoring engine before running the
     * platform step.
     */
    @Override public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
    @Override public void onPostResume() {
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
