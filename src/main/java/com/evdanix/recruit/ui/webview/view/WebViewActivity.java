/*
 * Hosts a web page from the url extra in AgentWeb, follows links only on the starting host, and
 * mirrors the page title into the title bar. Page scripts can call JsBridge under the name
 * supportJs, and the share icon calls the page's monitorData function. The url field is shared
 * state: link handling moves it to each followed same-host link, and refresh reloads it. Refresh
 * runs when asked through PageView and 500 ms after a ResumeSentEvent arrives. The isFinish extra
 * makes back close the screen at once instead of walking the web history.
 */
package com.evdanix.recruit.ui.webview.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.webview.js.JsBridge;
import com.evdanix.recruit.ui.webview.js.ResumeSentEvent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WebViewActivity extends DActivity implements PageView, TraceFieldInterface {
    private RelativeLayout rl_content;
    private TitleView title_view;
    private String url;
    private boolean isFinish = false;
    AgentWeb agentWeb;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        isFinish = getIntent().getBooleanExtra("isFinish",false);
    }

    @Override
    public void findView(View mainView, Bundle savedInstanceState) {
        title_view = FBIA(R.id.title_view);
        rl_content = (RelativeLayout) FBIA(R.id.rl_content);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initDataAfterView() {
        // Clearing first leaves the AgentWeb view as rl_content's only child.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(webViewClient)
                .setReceivedTitleCallback(receivedTitleCallback)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setMainFrameErrorView(R.layout.webview_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Registered after the load is started; page scripts reach the bridge by the name
        // supportJs.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new JsBridge(this, this));
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        title_view.setLeftView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                // With isFinish the back icon closes the screen. Otherwise agentWeb.back() steps
                // back in web history, and finish runs only when there is nothing to go back to.
                if (isFinish) {
                    finishActivity();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
            }
        }).setRightView(R.drawable.v4_4_share_img, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                agentWeb.getJsEntraceAccess().quickCallJs("monitorData");
            }
        }).setRightImgStatus(View.GONE);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String requestUrl = null;
            if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
                requestUrl = webResourceRequest.getUrl().toString();
                if (CommonUtils.isStringNotEmpty(requestUrl)) {
                    shouldOverrideUrlLoading(webView, requestUrl);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String newUrl) {
            String host = Uri.parse(newUrl).getHost();
            if (url == null || host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                return true;
            }
            // Storing the new url makes refresh reload this page rather than the first one.
            url = newUrl;
            if (newUrl.contains("api/jc/g-c")) {
            } else if (newUrl.contains("api/jcs/g-s")) {
            }
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This handler and onReceivedTitle apply the same rule: a non-empty title replaces the
            // bar text, and the share icon shows only when the title equals the literal checked
            // here. An empty title leaves the bar unchanged.
            String title = view.getTitle();
            if (CommonUtils.isStringNotEmpty(title)) {
                title_view.setMiddleView(title, 18, R.color.cl_333333);
                if ("职位详情".equals(title)) {
                    title_view.setRightImgStatus(View.VISIBLE);
                } else {
                    title_view.setRightImgStatus(View.GONE);
                }
            }
        }
    };
    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (CommonUtils.isStringNotEmpty(title)) {
                title_view.setMiddleView(title, 18, R.color.cl_333333);
                if ("职位详情".equals(title)) {
                    title_view.setRightImgStatus(View.VISIBLE);
                } else {
                    title_view.setRightImgStatus(View.GONE);
                }
            }
        }
    };

    @Override
    public void onPause() {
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
        // agentWeb is null until initDataAfterView builds it; after that, this reloads the latest
        // followed url.
        if (agentWeb != null) {
            agentWeb.getLoader().loadUrl(url);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only when a WebView exists. With isFinish the back key closes the screen;
        // otherwise AgentWeb handles the key first, and keys it does not consume go to the default
        // activity handling.
        if (agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().get() != null) {
            if (isFinish && keyCode == KeyEvent.KEYCODE_BACK) {
                finishActivity();
                return true;
            }
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread when a ResumeSentEvent is delivered, such as the one posted after a
     * submit from the preview screen. The no-argument Handler binds to that main looper and
     * reloads the page 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeSentEvent(ResumeSentEvent event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.this.refresh();
                }
            },500);
        }
    }
    /**
     * Reports the class name to the tracing engine before the platform callback, as in the
     * lifecycle overrides below.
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
