/*
 * Shows a web page in an AgentWeb view inside rl_content, with a back button and with share and
 * extra buttons shown only when intent flags ask for them. initDataBeforeView reads the intent
 * extras and findView binds the views, which initWebView needs. initListener wires the clicks. The
 * page title fills the header as it arrives. Pause, resume, destroy and key events are forwarded
 * to AgentWeb so the page follows the activity lifecycle.
 */
package duia.duiaapp.login.core.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.util.CommonUtils;

@NBSInstrumented
public class NormalWebViewActivity extends DActivity implements View.OnClickListener, TraceFieldInterface {

    private AgentWeb agentWeb;
    private boolean goMain = true;
    private RelativeLayout rl_back;
    private RelativeLayout rl_content;
    private TextView tv_title;
    private TextView tv_title_right;

    private String url;
    private String title;
    /**
     * shareUrl and shareTitle start as the intent's url and title; shareTitle is replaced by the
     * first valid page title only if it was empty.
     */
    private String shareTitle;
    private String shareUrl;
    private String mSharePicUrl;
    private String urlType;
    private boolean isShare;
    private boolean isShowZX;
    private TextView tv_jpush_zx;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareUrl = url;
        shareTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain", true);
        mSharePicUrl = getIntent().getStringExtra("sharePicUrl");
        // Without a valid url the activity finishes instead of loading a page.
        if (!CommonUtils.isValidString(url)) {
            finish();
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        tv_title = (TextView) FBIA(R.id.tv_title);
        rl_content = (RelativeLayout) FBIA(R.id.rl_content);
        rl_back = (RelativeLayout) FBIA(R.id.rl_back);
        tv_title_right = (TextView) FBIA(R.id.tv_title_right);
        tv_jpush_zx = (TextView) FBIA(R.id.tv_jpush_zx);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initWebView();
    }

    public void initWebView() {
        // Clears rl_content first so that repeated calls don't stack web views; AgentWeb then adds
        // its own view filling the container.
        rl_content.removeAllViews();
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor()// 使用默认进度条的颜色
                .setReceivedTitleCallback(receivedTitleCallback)//设置 WebChromeClient#onReceivedTitle 的回调
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(null)//主界面，错误指示页面
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()// 去掉内置的 WebViewClientHelper 中的功能。
                .createAgentWeb()
                .ready()
                .go(url);
        // Unless these intent flags are true, the share and extra buttons keep whatever visibility
        // the layout gives them.
        if (isShare) tv_title_right.setVisibility(View.VISIBLE);
        if (isShowZX) tv_jpush_zx.setVisibility(View.VISIBLE);
    }

    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A valid page title replaces the header. Otherwise the header falls back to the title
            // field, which starts as the intent's title and is overwritten on each overriding
            // navigation.
            if (CommonUtils.isValidString(title)) {
                tv_title.setText(title);
                if (TextUtils.isEmpty(shareTitle)) shareTitle = title;
            } else tv_title.setText(NormalWebViewActivity.this.title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stores the new url and the current view's title, which belongs to the page being
            // left because the new one has not loaded yet, then calls HandelUrl. Returning false
            // lets the WebView load the url itself.
            NormalWebViewActivity.this.url = url;
            NormalWebViewActivity.this.title = view.getTitle();
            HandelUrl(view, NormalWebViewActivity.this.url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String pageTitle = view.getTitle();
            // Titles that fail isValidString leave the header as it was.
            if (CommonUtils.isValidString(pageTitle)) tv_title.setText(pageTitle);
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(rl_back, this);
        BindingClickHelper.bindClickDelegate(tv_title_right, this);
        BindingClickHelper.bindClickDelegate(tv_jpush_zx, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the back area acts; taps on the share and extra buttons reach here but do nothing.
        if (id == R.id.rl_back) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPause() {
        // agentWeb is assigned in initWebView, so these calls depend on it having run before the
        // activity pauses, resumes or is destroyed.
        agentWeb.getWebLifeCycle().onPause();//暂停
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();//销毁
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; the activity's default key handling runs only when AgentWeb
        // returns false.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Called on each overriding navigation with the new url; it is empty here, and a subclass can
     * override it.
     */
    public void HandelUrl(WebView view, String url) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report the activity's class name to the tracing engine before
        // calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
