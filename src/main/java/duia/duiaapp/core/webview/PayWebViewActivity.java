package duia.duiaapp.core.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.webview.pay.PayWebHandler;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.base.DActivity;

/**
 * Web page of an order, an agreement or a class service (extras url, title, payType). The page's
 * links go through PayWebHandler: a link that carries a JSON object ({"orderId":..},
 * {"status":..}, {"classId":..}, {"comId":..}, {"bdUrl":..}, {"serviceKey":..}) starts a payment or
 * leaves the page; any other link loads here. A page of the app's server may also call WebJumpBridge
 * ("supportJs"); an outside page loads without it.
 */
public class PayWebViewActivity extends DActivity {

    private TitleView titleView;
    private WebView webView;
    private PayWebHandler payWebHandler;
    private String url;
    private String title;
    private String payType;
    /** Set by reLoad: the history is dropped once the new page has loaded. */
    private boolean clearHistory;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_pay_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        payType = getIntent().getStringExtra("payType");
        if (payType == null) {
            payType = "";
        }
        payWebHandler = new PayWebHandler(this, payType);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        webView = FBIA(R.id.wv_pay);
    }

    @Override
    public void initDataAfterView() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setMiddleText(title == null ? "" : title, R.color.cl_333333);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                bridgeFor(view, link);
                payWebHandler.handleUrl(view, link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                if (clearHistory) {
                    clearHistory = false;
                    view.clearHistory();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleView.setMiddleText(pageTitle, R.color.cl_333333);
                }
            }
        });
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        bridgeFor(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        titleView.setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /** Loads the page (the pay result page); clearHistory drops the pages before it. */
    public void reLoad(String link, boolean clearHistory) {
        this.url = link;
        this.clearHistory = clearHistory;
        bridgeFor(webView, link);
        webView.loadUrl(link);
    }

    public String getPayType() {
        return payType;
    }

    /** Set before each load: the bridge stays for the app's server pages and is removed for others. */
    @SuppressLint("AddJavascriptInterface")
    private void bridgeFor(WebView view, String link) {
        if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(AppEnvironment.getServerUrl()).getHost())) {
            view.addJavascriptInterface(new WebJumpBridge(this), "supportJs");
        } else {
            view.removeJavascriptInterface("supportJs");
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            bridgeFor(webView, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface("supportJs");
            webView.destroy();
        }
        super.onDestroy();
    }
}
