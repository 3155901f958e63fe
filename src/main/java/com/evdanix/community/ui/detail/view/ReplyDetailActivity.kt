package com.evdanix.community.ui.detail.view

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.evdanix.community.R
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.ui.detail.presenter.DetailBasePresenter
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.SpUtils
import com.just.agentweb.AgentWeb
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.view.ProgressFrameLayout
import duia.duiaapp.core.view.TitleView
import duia.duiaapp.core.waplogin.IntentUtils
import java.net.URLDecoder
import java.util.HashMap
import java.util.regex.Pattern

@NBSInstrumented
class ReplyDetailActivity : DetailActivity(), DetailBaseView, TraceFieldInterface {

    /**
     * Built in initDataBeforeView with this activity as its view; clickCommentSubmit uses it with
     * a non-null assertion, so it must already be set.
     */
    var replyDetailPresenter: DetailBasePresenter? = null
    var bbsId: Long = 0
    var replyId: Int = 0
    var typeId: Int = 0
    var tid: Long = 0
    var h5Url: String? = null
    var skuId: Long = 0
    /**
     * Holds the millisecond timestamp of the last start or resume, and onPause subtracts it to get
     * the visit length.
     */
    var statisticDuration: Long = 0
    var isComment: Boolean = true

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        replyDetailPresenter = DetailBasePresenter(baseContext, this)
        statisticDuration = System.currentTimeMillis()
        //获取回复详情界面需要的参数
        bbsId = intent.getLongExtra("bbsId", 0L)
        replyId = intent.getIntExtra("replyId", 0)
        typeId = intent.getIntExtra("typeId", 0)
        tid = intent.getLongExtra("tid", 0L)
        // A missing skuId extra falls back to 1, not 0, so onPause still looks up a SKU.
        skuId = intent.getLongExtra("skuId", 1L)
        isComment = intent.getBooleanExtra("isComment", true)
        // The page URL is built from the reply and topic ids plus the inherited userId and ut; a
        // later jumpReply does not rebuild it.
        h5Url = IntentUtils.getReplyDetailUrl(replyId, tid, userId, ut)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        //标题
        tv_detail_titlebar!!.setTitleBgColor(R.color.white).setTitle(getString(R.string.replydetail), R.color.cl_333).setLeftIcon(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // Sizes the comment input to 34dp high with 15dp side margins, converted to pixels for the
        // current screen density.
        var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(baseContext, 34f))
        params.leftMargin = DensityUtils.dip2px(baseContext, 15f)
        params.rightMargin = DensityUtils.dip2px(baseContext, 15f)
        params.gravity = Gravity.CENTER_VERTICAL
        tv_review!!.layoutParams = params
        findViewById<ConstraintLayout>(R.id.cl_collect_favour)!!.visibility = View.GONE
        /**
         * 当社区有锁的时候隐藏评论视图
         *
         */
        if (typeId == 0 && isComment) {
            //如果bbsid存在，初始化社区加锁的状态
            if (dataCache!!.getAsString("bbsId") != null) {
                // The comment view is shown only if the cached bbsId has no true "communityLock"
                // flag; for example, cached "12" checks key "communityLock12", and a non-numeric
                // cached value makes toInt throw.
                if (!(SpUtils.getBoolean(baseContext, "communityLock" + dataCache!!.getAsString("bbsId")!!.toInt(), false))) {
                    showCommentView()
                }
            }
        }
        // The loading overlay stays up until onPageFinished sees a URL containing "classbbs.api",
        // or onReceivedError turns it into a retry screen.
        findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showLoading()
        wv_detail = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_wv_detail), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebChromeClient(WebChromeClient())
                .setWebViewClient(object : WebViewClient() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // The newer overload forwards to the string overload and always returns
                        // true, so the WebView never navigates by itself and all loading goes
                        // through that overload.
                        if (request.url != null) {
                            val url = request.url.toString()
                            if (!TextUtils.isEmpty(url)) {
                                shouldOverrideUrlLoading(view, url)
                            }
                        }
                        return true
                    }


                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        webViewUrl = url
                        val escapedUrl = url!!
                                .replace("%20".toRegex(), "+")
                                .replace(":".toRegex(), "%3A")
                                .replace("/".toRegex(), "%2F")
                        // A malformed percent sequence leaves the escaped form, whose "%3A%2F%2F"
                        // will not match the reply prefix, so the link falls through to a normal
                        // load.
                        val decodedUrl = try { URLDecoder.decode(escapedUrl, "utf-8") } catch (e: IllegalArgumentException) { escapedUrl }
                        Log.e("PaseteDetailActivity", "aaaaaa url:" + decodedUrl)
                        if (decodedUrl.contains("http://replydetail")) {
                            jumpReply(decodedUrl)
                        } else {
                            // The undecoded original URL is loaded, not decodedUrl.
                            view!!.loadUrl(url)
                        }
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Pages whose URL lacks "classbbs.api" leave the loading overlay as it is.
                        if (url!!.contains("classbbs.api")) {
                            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.visibility = View.GONE
                            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showContent()
                        }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    // On an error the overlay is shown again, and its retry reloads h5Url rather
                    // than the failing URL.
                    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                        findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.visibility = View.VISIBLE
                        findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.setRetryListener(View.OnClickListener {
                            view!!.loadUrl(h5Url!!)
                        })
                    }

                })
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(h5Url)
        //清除网页缓存
        if (NetworkUtils.isNetworkConnected(baseContext)) {
            // The cache is cleared only when the network is up, and after go(h5Url) has already
            // been called.
            wv_detail!!.clearWebCache()
        }
    }

    override fun initDataAfterView() {
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onClick(v: View?) {
        NBSEventTraceEngine.onClickEventEnter(v, this)
        super.onClick(v)
        NBSEventTraceEngine.onClickEventExit()
    }

    override fun onResume() {
        super.onResume()
        // Resetting here means the timer restarts on every return to the screen, not just on the
        // first open.
        statisticDuration = System.currentTimeMillis()
        if (wv_detail != null) {
            wv_detail!!.webLifeCycle.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (wv_detail != null) {
            wv_detail!!.webLifeCycle.onPause()
        }
        // This measures time since the last resume, so each pause reports only that visit. The
        // value is in milliseconds and is truncated to Int.
        val duration = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String, String>()
        // When no SKU matches skuId, only the "type" entry is sent; otherwise the SKU name is sent
        // both alone and appended to the type label.
        if(SkuSelectionManager.findSingleSku(skuId) != null){
            map.put("typeAndsku","回复详情使用时长($userType)${SkuSelectionManager.findSingleSku(skuId)!!.name}")
            map.put("sku",SkuSelectionManager.findSingleSku(skuId)!!.name)
        }
        map.put("type","回复详情使用时长($userType)")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, duration.toInt())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wv_detail != null) {
            wv_detail!!.destroy()
            wv_detail = null
        }
    }

    override fun isShowComment(): Boolean {
        return isComment
    }

    override fun clickCollect() {
    }

    override fun clickFavour() {
    }

    override fun clickCommentCancel() {
    }

    override fun clickCommentSubmit() {
        if (NetworkUtils.isNetworkConnected(baseContext)) {
            // This posts against the current replyId and typeId, which jumpReply may have replaced
            // after a reply link was tapped.
            replyDetailPresenter!!.postComment(tid, replyId, userId, ut, et_comment_review!!.text.toString(), bbsId)       //回复
        } else {
            ToastHelper.showCenterMessage(baseContext.getString(R.string.nonetstr))
        }
    }

    override fun refreshCollect() {
    }

    override fun refreshCollectCancel() {
    }

    override fun refreshFavour() {
    }

    override fun refreshDetail() {
        // The reload uses the original h5Url, so it returns to the first reply even after
        // jumpReply changed replyId.
        et_comment_review!!.setText(null)
        wv_detail!!.loader.loadUrl(h5Url)
    }

    override fun finishDetail(flag: Int) {
    }

    override fun infoToast(infoStr: String) {
        ToastHelper.showCenterMessage(infoStr)
    }

    /**
     * Holds the last raw URL given to shouldOverrideUrlLoading, stored before any escaping or
     * decoding.
     */
    var webViewUrl: String? = null

    private fun jumpReply(urlStr: String) {
        val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(urlStr)
        // A URL without braces leaves replyId, typeId and the comment view unchanged.
        if (matcher.find()) {
            val json = JSON.parseObject(matcher.group())
            this.replyId = json.getIntValue("replyId")
            this.typeId = json.getIntValue("typeId")
            // Unlike initView, this check ignores typeId, so a reply link can show the comment
            // view even when typeId is not 0.
            if (isComment && dataCache!!.getAsString("bbsId") != null && !SpUtils.getBoolean(baseContext, "communityLock" + dataCache!!.getAsString("bbsId")!!.toInt(), false)) {
                showCommentView()
            }
        }
    }

    override fun onPostCreate(bundle: Bundle?) {
        // The NBS event hook runs before the super call, so its trace covers the base class's
        // post-create work.
        NBSEventTraceEngine.onPostCreateEvent(this.javaClass.name)
        super.onPostCreate(bundle)
    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.javaClass.name)
        super.onPostResume()
    }

    override fun onStart() {
        // The application state monitor is told of the start before the base class runs its own
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
