/*
 * Shows a question-answering web page inside the video player, backed either by a plain WebView or
 * by an AgentWeb instance, chosen by the stored user's web-view type. createView inflates the
 * layout, shows the matching container and calls refresh, which builds targetUrl from online
 * config and the value given to setUrl, then starts the chosen browser or shows the no-network
 * panel. The shared webViewClient routes navigation: in environment 2 it defers to the static
 * UrlInterceptor; otherwise it turns product and chat links into broadcasts and loads other links
 * in place. If setUrl has not run before refresh, targetUrl stays empty.
 */
package com.evdanix.video.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.freelogin.WapJumpUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseView;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWapLoginFree;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.utils.VideoCommonUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.VideoUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.tencent.mars.xlog.Log;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerQuestionView extends BaseView {

    /**
     * Static, so it is shared by every instance; it is appended to url only when
     * defaultEnvironment is 2.
     */
    public static String urlSuffix = "";
    public WebView webView;
    /**
     * 监听
     */
    private static UrlInterceptor interceptor;

    private RelativeLayout webContainer;
    private View rootView;
    private Button retryButton;

    private LinearLayout loadingLayout;
    private RelativeLayout noNetworkLayout;

    private WebSettings webSettings;

    //webview的地址
    private String url = "";
    //wap版的进入商品详情url
    private String orderUrl;
    //wap版的进入小能url
    private String xnUrl;
    //实际加载的url
    private String targetUrl = "";
    /**
     * Rebuilt by each initAgentWeb call and used only when the web-view type is not 1.
     */
    private AgentWeb agentWeb;

    /**
     * Read once in createView; its web-view type decides which of webView and webContainer every
     * later method and callback touches.
     */
    private UserVideoInfo videoInfo;

    /**
     * In environment 2, the return value becomes shouldOverrideUrlLoading's result, so true stops
     * the WebView from loading the URL itself.
     */
    public interface UrlInterceptor {
        boolean handleUrl(String url, int courseId, int lectureId);
    }

    public AnswerQuestionView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_answerquestion, null);
        webContainer = (RelativeLayout) rootView.findViewById(R.id.rl_webview);
        webView = (WebView) rootView.findViewById(R.id.answerqusetion_web);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.answerqusetion_ll_loading);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.nonetwork_layout);
        retryButton = (Button) rootView.findViewById(R.id.againbutton);
        videoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);

        // Only one of the two containers is ever visible; type 1 uses the layout's own WebView,
        // and any other value uses AgentWeb inside webContainer.
        if (videoInfo.getWebViewType() == 1) {
            webView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
        }
        refresh();

        // Retry reloads the targetUrl already computed, without rebuilding it from config, and
        // does nothing while still offline.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoCommonUtils.isConnected(context)) {
                    if (videoInfo.getWebViewType() == 1) {
                        webView.loadUrl(targetUrl);
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        agentWeb.getLoader().loadUrl(targetUrl);
                        webContainer.setVisibility(View.VISIBLE);
                    }
                    noNetworkLayout.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    /**
     * 加载在线的URL
     */
    private void loadConfigUrls() {
        // The keys urlOrder and urlXn let online config override the built-in product and chat
        // base addresses.
        String order = OnlineConfigManager.getInstance().getConfig(context, "urlOrder");
        String xn = OnlineConfigManager.getInstance().getConfig(context, "urlXn");
        if (!TextUtils.isEmpty(order))
            orderUrl = order;
        else {
            if (VideoConstants.serverEnvironment == 3)
                orderUrl = "http://item.test.evdanix.com/c";
            else
                orderUrl = "http://item.evdanix.com/c";
        }
        if (!TextUtils.isEmpty(xn))
            xnUrl = xn;
        else
            xnUrl = "http://bj-p4.ntalker.com/";
        if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://"))
            url = "http://" + url;
        if (!TextUtils.isEmpty(url)) {
            // Environment 2 simply concatenates the suffix; otherwise buildWapUrl wraps the URL
            // with login data, and an empty result leaves the previous targetUrl in place.
            if (VideoConstants.defaultEnvironment == 2) {
                targetUrl = url + urlSuffix;
            } else {
                String url = buildWapUrl(this.url);
                if (!TextUtils.isEmpty(url))
                    targetUrl = url;
            }

        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Offline, both browser containers are hidden and only the retry panel shows.
        if (VideoCommonUtils.isConnected(context)) {
            loadConfigUrls();
            if (videoInfo.getWebViewType() == 1) {
                initWebView();
            } else {
                initAgentWeb();
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webContainer.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // CookieManager is a process-wide singleton, so removeAllCookie clears cookies for every
        // WebView in the app, not just this one.
        if (webView != null) {
            //清除缓存
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webView.clearCache(true);
            webView.clearHistory();
            webSettings = webView.getSettings();
            //支持js
            webSettings.setJavaScriptEnabled(true);
            //禁止缩放
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDomStorageEnabled(true);
            webView.loadUrl(targetUrl);
            // The monitoring library's helper is what attaches webViewClient to this WebView.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
    }

    private void initAgentWeb() {
        // The previous instance is destroyed and its views removed first, so repeated refresh
        // calls do not stack browsers inside webContainer.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            webContainer.removeAllViews();
            agentWeb = null;
        }
        // The cast requires the view's context to be an Activity.
        agentWeb = AgentWeb.with((Activity) context)
                .setAgentWebParent(webContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(targetUrl);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Delegates to the string overload; a null or empty URL returns true, so that
            // navigation is dropped.
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url))
                    return shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("NewAnswerQuestion", "url shou:" + url);
            // Casting context to VideoPlayActivity supplies the course and lecture ids the
            // interceptor receives.
            if (VideoConstants.defaultEnvironment == 2) {
                if (interceptor != null)
                    return interceptor.handleUrl(url, ((VideoPlayActivity) context).courseId, ((VideoPlayActivity) context).lectureId);
                return false;
            } else {
                try {
                    // Colons and slashes are percent-encoded first so that decoding restores them,
                    // and the contains checks below run on the decoded text.
                    String urlStr = URLDecoder.decode(url.replace("%20", "\\+")
                            .replace(":", "%3A")
                            .replace("/", "%2F"), "utf-8");
                    //添加单独商品的url拦截进入商品详情
                    Log.e("NewAnswerQuestion", "urlStr" + urlStr);
                    if (urlStr.contains(orderUrl)) {
                        // Takes the text between the last slash and the last dot, so
                        // ".../c/12345.html" gives "12345"; a dot before that slash makes
                        // substring throw, which the catch below logs.
                        String comId = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                        if (!TextUtils.isEmpty(comId)) {
                            Log.e("NewAnswerQuestion", "商品详情 拦截 comId:" + comId);
                            // Stored so that the chat branch can log it on a later navigation.
                            PreferenceUtils.putString(context, "comId", comId);
                        }

                        //进商品详情
                        VideoUtils.getInstance().broadcastAdClassify(context, 8, 3, comId);
                    } else if (urlStr.contains("xn_sku")) {
                        // The greedy pattern spans from the first opening brace to the last
                        // closing brace in the decoded URL.
                        String regex = "\\{.*\\}";
                        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(urlStr);
                        if (m.find()) {
                            String jsonStr = m.group();
                            JSONObject jsonObject = JSON.parseObject(jsonStr);
                            // getInteger returns an Integer, so a missing xn_sku makes unboxing
                            // throw, and the catch swallows it.
                            int xnSku = jsonObject.getInteger("xn_sku");
                            String xnowSkuKey = jsonObject.getString("xn_key");
                            String xnSeat = jsonObject.getString("xnSeat");
                            Log.e("NewAnswerQuestion", "xnSku" + xnSku + " " + "xnId:" + xnowSkuKey + "comId:" + PreferenceUtils.getString(context, "comId", ""));
                            if (!TextUtils.isEmpty(xnSeat)) {
                                // Seat "1" broadcasts menu code 12, any other non-empty seat
                                // broadcasts 11, and an empty seat sends nothing.
                                if (xnSeat.equals("1")) {
                                    VideoUtils.getInstance().broadcastMenuWithExtras(context, 12, null, null,
                                            VideoConstants.freeVideoEvent, xnSku, xnowSkuKey);
                                } else {
                                    VideoUtils.getInstance().broadcastMenuWithExtras(context, 11, null, null,
                                            VideoConstants.freeVideoEvent, xnSku, xnowSkuKey);
                                }
                            }
                        }
                    } else {
                        //其他原来什么样子就什么样子，正常走下面逻辑就行
                        if (videoInfo.getWebViewType() == 1) {
                            // Other links are loaded again through whichever browser is active, so
                            // they still open inside this view.
                            webView.loadUrl(url);
                        } else {
                            agentWeb.getLoader().loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                    Log.e("NewAnswerQuestion", "e:" + e.toString());
                }
            }
            // Every non-environment-2 URL returns true, even after an exception, because the URL
            // was either handled or reloaded above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page shows its container and the loading overlay, which onPageFinished
            // hides again.
            if (videoInfo.getWebViewType() == 1) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webContainer.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Sub-resource failures are ignored; a null request counts as a main-frame failure.
            if (request != null && !request.isForMainFrame())
                return;
            // The failing WebView is hidden and the retry panel takes its place.
            view.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    };

    @Override
    public void reload() {
        super.reload();
        // refresh recomputes the URLs and rebuilds the browser, which picks up any config or
        // setUrl changes.
        refresh();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 生成带用户登录信息的wap地址
     */
    private String buildWapUrl(String url) {
        // Returned empty if anything below throws, which makes loadConfigUrls keep its old
        // targetUrl.
        String targetUrl = "";
        try {
            UserVideoInfo videoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(context);
            int appType = VideoUtils.getInstance().getVideoAppType(context);
            VideoWapLoginFree videoWapLoginFree = new VideoWapLoginFree();
            videoWapLoginFree.setAppType(appType);
            videoWapLoginFree.setXnNum(1);
            // A positive rsku id takes priority over the plain sku id.
            if (videoInfo.getRskuId() > 0)
                videoWapLoginFree.setSku(String.valueOf(videoInfo.getRskuId()));
            else
                videoWapLoginFree.setSku(String.valueOf(videoInfo.getSkuId()));
            targetUrl = WapJumpUtils.getWapUrl(videoInfo.getUserId(), videoInfo.getPassword(),
                    "1", videoWapLoginFree, url);
        } catch (Exception e) {
        }
        return targetUrl;
    }

}
