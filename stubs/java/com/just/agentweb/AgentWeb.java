// Stand-in for AgentWeb 2.x/3.x (no registry serves it): a small wrapper that puts an android.webkit.WebView
// (with an optional progress line and error view) into the given parent, loads URLs, adds JS interfaces,
// calls JS, handles back and forwards the received title.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;

public final class AgentWeb {

    /** strict: on API levels below 17, where addJavascriptInterface is unsafe, no Java object is added. */
    public enum SecurityType {
        /**
         * Only strict exists in this stub, whereas AgentWeb's own SecurityType also offers
         * default_check, so a caller can never pick the looser mode here.
         */
        strict
    }

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1aad19");

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final IndicatorView mIndicator;
    private final View mErrorView;
    private final SecurityType mSecurityType;
    private final ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
    private final WebViewClient mUserWebViewClient;
    private final WebChromeClient mUserChromeClient;
    private final boolean mWebViewClientHelper;
    private boolean mMainFrameError;
    private boolean mDestroyed;

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            if (!mDestroyed) {
                mWebView.onResume();
            }
        }

        @Override
        public void onPause() {
            if (!mDestroyed) {
                mWebView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            destroy();
        }
    };

    private final ILoader mLoader = new ILoader() {
        @Override
        public void loadUrl(final String url) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed && url != null) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }
    };

    private final WebCreator mWebCreator = new WebCreator() {
        @Override
        public WebView get() {
            return mDestroyed ? null : mWebView;
        }
    };

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (name == null || object == null) {
                throw new NullPointerException("name and object must not be null");
            }
            if (mSecurityType == SecurityType.strict
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return this;
            }
            if (!mDestroyed) {
                mWebView.addJavascriptInterface(object, name);
            }
            return this;
        }
    };

    private final JsEntraceAccess mJsEntraceAccess = new JsEntraceAccess() {
        @Override
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append(JSONObject.quote(params[i] == null ? "" : params[i]));
                }
            }
            js.append(')');
            final String script = js.toString();
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (mDestroyed) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript(script, null);
                    } else {
                        mWebView.loadUrl("javascript:" + script);
                    }
                }
            });
        }
    };

    private AgentWeb(CommonAgentBuilder b) {
        mActivity = b.mActivity;
        mSecurityType = b.mSecurityType;
        mTitleCallback = b.mTitleCallback;
        mUserWebViewClient = b.mWebViewClient;
        mUserChromeClient = b.mWebChromeClient;
        mWebViewClientHelper = b.mWebViewClientHelper;

        mContainer = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.mUseIndicator) {
            mIndicator = new IndicatorView(mActivity, b.mIndicatorColor);
            int height = Math.max(1, (int) (3 * mActivity.getResources().getDisplayMetrics().density));
            mContainer.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        View errorView = b.mErrorView;
        if (errorView == null && b.mErrorLayout != 0) {
            errorView = LayoutInflater.from(mActivity).inflate(b.mErrorLayout, mContainer, false);
        }
        mErrorView = errorView;
        if (mErrorView != null) {
            if (mErrorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            }
            mErrorView.setVisibility(View.GONE);
            mContainer.addView(mErrorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View reload = b.mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(b.mErrorClickId);
            if (reload == null) {
                reload = mErrorView;
            }
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorView.setVisibility(View.GONE);
                    mWebView.reload();
                }
            });
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (mSecurityType == SecurityType.strict
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mWebView.setWebViewClient(new ForwardingWebViewClient());
        mWebView.setWebChromeClient(new ForwardingChromeClient());

        b.mParent.addView(mContainer, b.mLayoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public ILoader getLoader() {
        return mLoader;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return mJsEntraceAccess;
    }

    /** Back key: goes back in the WebView history and consumes the key when there is history. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /** Goes back one page; false when there is no history to go back to. */
    public boolean back() {
        if (!mDestroyed && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Drops the WebView's cache, history and form data. */
    public AgentWeb clearWebCache() {
        if (!mDestroyed) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearFormData();
        }
        return this;
    }

    /** Takes the WebView out of its parent and destroys it. */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        ViewParent parent = mContainer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mContainer);
        }
        mWebView.stopLoading();
        mContainer.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /** Same as destroy(); the app's process is left running. */
    public void destroyAndKill() {
        destroy();
    }

    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mWebView.post(r);
        }
    }

    private void onMainFrameError() {
        mMainFrameError = true;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.bringToFront();
        }
    }

    /** Built-in helper: hands non-web schemes (tel:, mailto:, market:, intent:) to other apps. */
    private boolean helperHandles(String url) {
        if (!mWebViewClientHelper || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        try {
            Intent intent = scheme.equals("intent")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException ignored) {
            // no app for it: the URL is dropped
        }
        return true;
    }

    private final class ForwardingWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (helperHandles(url)) {
                return true;
            }
            return mUserWebViewClient != null && mUserWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null && helperHandles(request.getUrl().toString())) {
                return true;
            }
            return mUserWebViewClient != null && mUserWebViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mMainFrameError = false;
            if (mIndicator != null) {
                mIndicator.setProgress(10);
            }
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mMainFrameError && mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onLoadResource(view, url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onMainFrameError();
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null && request.isForMainFrame()) {
                onMainFrameError();
            }
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mUserWebViewClient != null) {
                mUserWebViewClient.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mUserWebViewClient != null ? mUserWebViewClient.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mUserWebViewClient != null ? mUserWebViewClient.shouldInterceptRequest(view, request) : null;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mUserWebViewClient != null) {
                mUserWebViewClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }

    private final class ForwardingChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
            }
            if (mUserChromeClient != null) {
                mUserChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitleCallback != null) {
                mTitleCallback.onReceivedTitle(view, title);
            }
            if (mUserChromeClient != null) {
                mUserChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mUserChromeClient != null) {
                mUserChromeClient.onReceivedIcon(view, icon);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mUserChromeClient != null && mUserChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mUserChromeClient != null && mUserChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            return mUserChromeClient != null
                    && mUserChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mUserChromeClient != null && mUserChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mUserChromeClient != null
                    && mUserChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (mUserChromeClient != null) {
                mUserChromeClient.onCloseWindow(window);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mUserChromeClient != null) {
                mUserChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mUserChromeClient != null) {
                mUserChromeClient.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            return mUserChromeClient != null
                    && mUserChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (mUserChromeClient != null) {
                mUserChromeClient.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (mUserChromeClient != null) {
                mUserChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }
    }

    /** Thin progress line along the top of the web view; hidden once the page reports 100. */
    private static final class IndicatorView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mProgress;

        IndicatorView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
            setVisibility(GONE);
        }

        void setProgress(int progress) {
            mProgress = Math.max(0, Math.min(100, progress));
            setVisibility(mProgress >= 100 ? GONE : VISIBLE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
    }

    /** First step: the Activity. */
    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        /** The parent the web view is added to, with the layout params it is added with. */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            if (parent == null) {
                throw new NullPointerException("parent can not be null");
            }
            return new IndicatorBuilder(mActivity, parent, lp);
        }
    }

    /** Second step: the progress indicator. */
    public static final class IndicatorBuilder {
        private final CommonAgentBuilder mBuilder;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp) {
            mBuilder = new CommonAgentBuilder(activity, parent, lp);
        }

        /** A progress line along the top edge while a page loads. */
        public CommonAgentBuilder useDefaultIndicator() {
            mBuilder.mUseIndicator = true;
            return mBuilder;
        }
    }

    /** Last step: clients, error view, security; createAgentWeb() builds the WebView. */
    public static final class CommonAgentBuilder {
        final Activity mActivity;
        final ViewGroup mParent;
        final ViewGroup.LayoutParams mLayoutParams;
        boolean mUseIndicator;
        int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
        ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;
        WebViewClient mWebViewClient;
        WebChromeClient mWebChromeClient;
        View mErrorView;
        int mErrorLayout;
        int mErrorClickId = -1;
        SecurityType mSecurityType = SecurityType.strict;
        boolean mWebViewClientHelper = true;

        CommonAgentBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp) {
            mActivity = activity;
            mParent = parent;
            mLayoutParams = lp != null ? lp : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public CommonAgentBuilder defaultProgressBarColor() {
            mIndicatorColor = DEFAULT_INDICATOR_COLOR;
            return this;
        }

        public CommonAgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        public CommonAgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonAgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        /** View shown over the page when the main frame fails to load; a click on it reloads. */
        public CommonAgentBuilder setMainFrameErrorView(View view) {
            mErrorView = view;
            mErrorLayout = 0;
            return this;
        }

        /** Layout inflated as the error view; clickViewId (-1: the whole view) reloads the page. */
        public CommonAgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorView = null;
            mErrorLayout = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public CommonAgentBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        /** Turns off the built-in handling of non-web URL schemes. */
        public CommonAgentBuilder closeWebViewClientHelper() {
            mWebViewClientHelper = false;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** Returned by createAgentWeb(): ready() then go(url). */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * Here ready() only returns this, because createAgentWeb() has already built the WebView
         * and added it to the parent; in AgentWeb, ready() is the step that does the setup, and
         * go() calls it first when it has not yet run.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /** Loads url (nothing for an empty one) and hands back the AgentWeb. */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.getLoader().loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
