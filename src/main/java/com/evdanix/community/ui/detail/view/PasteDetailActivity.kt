/*
 * Shows one community topic, either a post (type 0) or a question, as a web page inside a native
 * screen with a title bar, collect, favour and comment controls and a "more" menu. When online,
 * initDataBeforeView asks TopicDetailPresenter for the topic and the presenter hands it back
 * through updateDate. When offline, the topic is read from DataCache JSON instead. Either way,
 * setUrl derives the share texts and h5Url, setFunctionData builds the menu list, and setInitView
 * draws the title bar from that list, so the three must run in that order. Links tapped in the
 * page are caught by the WebViewClient and routed by marker text to native screens, an image
 * preview or a copy dialog. Presenter callbacks change homePageBean in place and set
 * CommunityConfig.dataChanged.
 */
package com.evdanix.community.ui.detail.view

import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.entity.MoreFunctionBean
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.ui.detail.presenter.TopicDetailPresenter
import com.evdanix.community.ui.post.view.ChoosePicPopup
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityConfig
import com.evdanix.community.view.MoreFunctionPopup
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.share.ShareHelper
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.core.base.BaseClickListeners
import duia.duiaapp.core.cache.DataCache
import duia.duiaapp.core.dialog.OneBtDialog
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog
import duia.duiaapp.core.dialog.TwoBtTitleDialog
import duia.duiaapp.core.helper.AppEnvironment
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.view.ProgressFrameLayout
import duia.duiaapp.core.view.TitleView
import duia.duiaapp.core.waplogin.IntentUtils
import java.io.File
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

class PasteDetailActivity : DetailActivity(), TopicDetailView {


    /**
     * Created on first need in showEditAnswer with this activity passed in twice; onClick handles
     * its tv_shoot and tv_pic ids and dismisses it after each choice.
     */
    internal var choosePopupWindow: ChoosePicPopup? = null

    /**
     * Page address built by setUrl. It is loaded by AgentWeb in initView and reloaded in onResume,
     * updateDate, refreshDetail and the error retry.
     */
    var h5Url: String? = null

    /**
     * Made in initDataBeforeView before any request goes out; every network action in this screen
     * goes through it, and its results come back through the TopicDetailView overrides below.
     */
    internal var pasteDetailPresenter: TopicDetailPresenter? = null

    var isIntentQuestion: Boolean = false

    /**
     * The topic shown. It is null until the cache or the presenter fills it, and most methods use
     * !! on it, so they must not run before that. Callbacks change its flags and counters in place
     * instead of fetching it again.
     */
    internal var homePageBean: HomePageTopicsBean? = null

    /**
     * Rebuilt by setFunctionData and by the discussion toggles. clickMoreFunction tells its
     * entries apart only by label text.
     */
    internal var moreFunctionBeanList: MutableList<MoreFunctionBean>? = null

    /**
     * shareTitle, shareUrl and shareContent are all filled by setUrl and used by the title-bar
     * share icon; the menu's share entry uses only shareUrl.
     */
    var shareTitle: String? = null

    var shareUrl: String? = null

    var shareContent: String? = null

    /**
     * Holds a start time in milliseconds, not a length of time; it is set in initDataBeforeView
     * and again in every onResume.
     */
    var statisticDuration: Long = 0

    /**
     * Built on the first tap of the "more" icon. offDiscuss and onDiscuss push the rebuilt list
     * into it, so it must already exist when they run.
     */
    internal var moreFunctionPopWindow: MoreFunctionPopup? = null

    /**
     * True only when there is no network and no cached JSON for this topic; initView then shows
     * the error view and never builds the WebView.
     */
    var isNotNetData: Boolean = false

    var topicId: Long = 0

    /**
     * Records the raw address of the last ordinary link followed in the page; nothing in this
     * class reads it.
     */
    var webViewUrl: String? = null

    /**
     * Set just before the image preview opens, so that the next onResume skips reloading the page.
     * That same onResume clears it, so only one resume is skipped.
     */
    var isBrowseImg: Boolean = false

    /**
     * Set to false before the menu share starts, so that coming back from sharing does not reload
     * the page. onResume puts it back to true.
     */
    var isRefresh = true

    /**
     * The presenter and dataCache are created first because both branches below use them straight
     * away. A missing "topicId" extra gives 0. For topic 123 the cache key read offline is
     * "homePageBean123".
     */
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        pasteDetailPresenter = TopicDetailPresenter(baseContext, this)
        statisticDuration = System.currentTimeMillis()

        dataCache = DataCache.getInstance(baseContext)
        topicId = intent.getLongExtra("topicId", 0)
        isIntentQuestion = intent.getBooleanExtra("isIntentQuestion", false)
        if (NetworkUtils.isNetworkAvailable(baseContext)) {

            // Online path: getPasteInfo drops the cached copy and asks the presenter for the
            // topic; the screen is then filled later through updateDate.
            getPasteInfo(topicId)
        } else {
            val homePageBeanJson = dataCache!!.getAsString("homePageBean$topicId")
            if (!TextUtils.isEmpty(homePageBeanJson)) {
                val gson = Gson()
                // Offline path: the cached JSON is parsed, and the menu list and URLs are derived
                // here, so that initView can call setInitView and load h5Url without the
                // presenter.
                homePageBean = gson.fromJson(homePageBeanJson, HomePageTopicsBean::class.java)
                setFunctionData()
                setUrl()
            } else {
                isNotNetData = true
            }
        }

    }

    /**
     * Runs after initDataBeforeView, so homePageBean is already set only in the offline case; that
     * is why setInitView is called here only when it is not null.
     */
    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // The retry does nothing while the network is still unavailable; with it, the screen is
        // built again the online way, WebView included.
        if (isNotNetData) {
            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showError(View.OnClickListener {
                if (NetworkUtils.isNetworkAvailable(baseContext)) {
                    recreate()
                }
            })        } else {
            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showLoading()
            if (homePageBean != null) {
                setInitView()
            }
            // Builds the WebView inside ll_wv_detail and starts loading h5Url. In the online path
            // h5Url is filled only by setUrl from updateDate, so it holds whatever value it has at
            // this moment.
            wv_detail = AgentWeb.with(this@PasteDetailActivity)//传入Activity or Fragment
                    .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_wv_detail), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .defaultProgressBarColor()
                    .setWebChromeClient(WebChromeClient())
                    .setWebViewClient(object : WebViewClient() {



                        // The request-based overload passes the URL text on to the string overload
                        // and always returns true. The WebView therefore never follows a link by
                        // itself; a page loads only through the loadUrl in the fallback branch.
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            val url = request.url
                            if (url != null) {
                                val string = url.toString()
                                if (!TextUtils.isEmpty(string)) {
                                    shouldOverrideUrlLoading(view, string)
                                }
                            }
                            return true
                        }

                        // Returns true for every URL. Marker URLs open native actions, and all
                        // others are loaded by hand in the else branch.
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                            val escapedUrl = url!!.replace("%20".toRegex(), "\\+").replace(":".toRegex(), "%3A").replace("/".toRegex(), "%2F")
                            val decodedUrl = try { URLDecoder.decode(escapedUrl, "utf-8") } catch (e: IllegalArgumentException) { escapedUrl }

                            Log.e("PaseteDetailActivity", "aaaaaa url:" + decodedUrl)
                            // Markers are tested in this order with contains, so the first one
                            // found in the decoded URL wins. "showdetailimg" has no scheme prefix
                            // and matches anywhere in the URL.
                            if (decodedUrl.contains("http://replydetail")) {
                                jumpReply(decodedUrl)
                            } else if (decodedUrl.contains("http://questionclosely")) {
                                // Needs lastAnsId to be non-null, because of the !!.
                                ActivityNavigator.getInstance().openQuestionReply(baseContext, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.lastAnsId!!, userId)

                            } else if (decodedUrl.contains("http://toanswer")) {
                                ActivityNavigator.getInstance().openAnswer(baseContext, homePageBean!!.id, 0L, userId, homePageBean!!.topicContent.content, homePageBean!!.bbsId, homePageBean!!.skuId)

                            } else if (decodedUrl.contains("showdetailimg")) {
                                showBrowseImg(decodedUrl)
                            } else if (decodedUrl.contains("http://copyurldetail")) {
                                showCopyDialog(decodedUrl)
                            } else {

                                Log.e("PaseteDetailActivity", "a url:" + decodedUrl)
                                // The original, undecoded URL is stored and loaded, not
                                // decodedUrl.
                                webViewUrl = url
                                view!!.loadUrl(url)
                            }
                            return true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            Log.e("PaseteDetailActivity", "onPageFinished:")
                            // The loading overlay is hidden only when the finished page's URL
                            // contains "classbbs.api"; other pages leave it as it is.
                            if (url!!.contains("classbbs.api")) {
                                findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.visibility = View.GONE
                                findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showContent()
                            }
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                        }

                        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            // Shows the overlay again with an error view; its retry reloads h5Url
                            // in the same WebView, not the URL that failed.
                            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.visibility = View.VISIBLE
                            findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showError(View.OnClickListener {
                                view!!.loadUrl(h5Url!!)
                            })
                        }
                    })
                    .setSecurityType(AgentWeb.SecurityType.strict)
                    .closeWebViewClientHelper()
                    .createAgentWeb()
                    .ready()
                    .go(h5Url)
            // The web cache is cleared only when online, after the page load has already been
            // started.
            if (NetworkUtils.isNetworkAvailable(baseContext)) {
                wv_detail!!.clearWebCache()
            }
        }
    }



    /**
     * The page is reloaded on resume only when h5Url is known and neither the image preview nor a
     * share is the reason for returning. Both flags are then reset. For example, after a share,
     * isRefresh is false, so there is no reload this time, but the next resume reloads.
     */
    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        if (wv_detail != null) {
            wv_detail!!.webLifeCycle.onResume()
        }
        if (!TextUtils.isEmpty(h5Url) && !isBrowseImg && isRefresh) {
            if (wv_detail != null) {
                wv_detail!!.loader.loadUrl(h5Url)
            }
        }
        if (isBrowseImg) {
            isBrowseImg = false
        }
        if (!isRefresh)
            isRefresh = true
    }

    override fun onPause() {
        super.onPause()
        if (wv_detail != null) {
            wv_detail!!.webLifeCycle.onPause()
        }
        // statisticDuration is reset in onResume, so each pause reports the time since the last
        // resume. toInt keeps the low 32 bits, so values past about 24.8 days in milliseconds wrap.
        val statisticEndTime = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String, String>()

        // With no current sku the lookup uses id 0. The "typeAndsku" and "sku" keys are added only
        // when a sku is found, while "type" is always sent.
        if (SkuSelectionManager.findSingleSku((SkuSelectionManager.getInstance().currentSku?.skuId ?: 0L)) != null) {
            map.put("typeAndsku", "帖子详情使用时长($userType)" + SkuSelectionManager.findSingleSku((SkuSelectionManager.getInstance().currentSku?.skuId ?: 0L))!!.name)
            map.put("sku", SkuSelectionManager.findSingleSku((SkuSelectionManager.getInstance().currentSku?.skuId ?: 0L))!!.name)
        }
        map.put("type", "帖子详情使用时长($userType)")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, statisticEndTime.toInt())


    }

    /**
     * Cookies are removed and the WebView destroyed only if initView built it; the offline error
     * path leaves wv_detail null. CookieSyncManager.createInstance is called before CookieManager
     * is used.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (wv_detail != null) {
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
            wv_detail!!.destroyAndKill()
            wv_detail = null
        }
    }

    override fun initDataAfterView() {

    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * Handles the two choices of choosePopupWindow. tv_shoot edits the original answer from
     * answers[0]. tv_pic edits the answer to the added question from answers[2], with answers[1]'s
     * image content passed alongside.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v!!.id) {

            R.id.tv_shoot -> {//重答


                if (homePageBean!!.answers != null) {
                    if (homePageBean!!.answers!!.size > 0) {
                        if (homePageBean!!.answers!!.get(0) != null)
                            ActivityNavigator.getInstance().openEditAnswer(baseContext, homePageBean!!.answerId!!.toLong(), userId,
                                    homePageBean!!.answers!!.get(0).content,
                                    homePageBean!!.answers!!.get(0).imgContent,
                                    ut, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.skuId, homePageBean!!.topicContent.imgContent,
                                    homePageBean!!.answers!!.get(0).imgs)
                    }
                }
                // The popup is dismissed whether or not the editor was opened.
                choosePopupWindow!!.dismiss()
            }
            R.id.tv_pic -> {


                if (homePageBean!!.answers != null) {
                    if (homePageBean!!.answers!!.size > 0) {
                        if (homePageBean!!.answers!!.get(0) != null)
                            ActivityNavigator.getInstance().openEditAddedQuestionAnswer(baseContext, homePageBean!!.lastAnsId!!, userId,
                                    homePageBean!!.answers!!.get(2).content,
                                    homePageBean!!.answers!!.get(2).imgContent,
                                    ut, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.skuId, homePageBean!!.answers!!.get(1).imgContent, homePageBean!!.answers!!.get(2).imgs)
                    }
                }
                choosePopupWindow!!.dismiss()
            }
        }
    }


    /**
     * Type 0 gets the share/0 path, its title plus the app title as shareTitle, and at most the
     * first 42 characters of the content as shareContent. For example, 50 characters are cut to
     * 42. Other types use share/1, build shareTitle from at most 28 content characters and use a
     * fixed share text. Both branches need topicContent.content to be non-null.
     */
    private fun setUrl() {
        if (homePageBean!!.type == 0) {
            shareUrl = AppEnvironment.getTopicUrl("share/0?topicId=" + homePageBean!!.id)
            h5Url = IntentUtils.getPasteDetailUrl("14", homePageBean!!.id, userId, ut)
            shareTitle = getString(R.string.duiatitle) + homePageBean!!.title
            if (homePageBean!!.topicContent.content!!.length > 42) {
                shareContent = homePageBean!!.topicContent.content!!.substring(0, 42)
            } else {
                shareContent = homePageBean!!.topicContent.content
            }

            // The sku lookup is done twice, and the analytics event is sent only when a sku is
            // found.
            if (SkuSelectionManager.findSingleSku(homePageBean!!.skuId) != null) {
                MobclickAgent.onEvent(baseContext, "community_paste", SkuSelectionManager.findSingleSku(homePageBean!!.skuId)!!.name)
            }
        } else {
            shareUrl = AppEnvironment.getTopicUrl("share/1?topicId=" + homePageBean!!.id)
            h5Url = IntentUtils.getPasteDetailUrl("15", homePageBean!!.id, userId, ut)

            if (homePageBean!!.topicContent.content!!.length > 28) {
                shareTitle = getString(R.string.duiatitle) + homePageBean!!.topicContent.content!!.substring(0, 28)
            } else {
                shareTitle = getString(R.string.duiatitle) + homePageBean!!.topicContent.content
            }
            shareContent = getString(R.string.quepastesharecontent)

            if (SkuSelectionManager.findSingleSku(homePageBean!!.skuId) != null) {
                MobclickAgent.onEvent(baseContext, "community_askanswer", SkuSelectionManager.findSingleSku(homePageBean!!.skuId)!!.name)
            }
        }
    }

    /**
     * Always starts from a new list. User type 0 or -1 gets the customer menu, and every other
     * type gets the teacher menu.
     */
    private fun setFunctionData() {
        moreFunctionBeanList = ArrayList()
        if (userInfo!!.type == 0 || userInfo!!.type == -1) {
            setCoustmerFunction()
        } else {
            setTeacherFunction()
        }
    }


    /**
     * On a post, only its creator gets edit and delete. On a question with an answer, the creator
     * can edit or delete the added question only while one exists (lastAddQuesId > 0) and has no
     * answer (lastAnsAddQuesId null or 0). On an unanswered question, the creator can edit or
     * delete the question. Share is always last, so anyone else ends up with just share.
     */
    private fun setCoustmerFunction() {
        if (homePageBean!!.type == 0) {
            if (userId == homePageBean!!.creator) {
                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.bianjitezi3x, getString(R.string.editpaste)))
                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.delpaste)))
            }
        } else {
            if (userId == homePageBean!!.creator) {
                if (homePageBean!!.answerId != null && homePageBean!!.answerId != 0) {
                    if ((homePageBean!!.lastAddQuesId != null && homePageBean!!.lastAddQuesId!! > 0) &&
                            (homePageBean!!.lastAnsAddQuesId == null || homePageBean!!.lastAnsAddQuesId == 0L)) {
                        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.bianjitezi3x, getString(R.string.editaddquestion)))
                        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.deladdquestion)))
                    }
                } else {
                    moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.bianjitezi3x, getString(R.string.editquestion)))
                    moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.delquestion)))
                }
            }
        }
        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.zhuanfabai3x, getString(R.string.pasteshare)))
    }

    /**
     * Every branch adds delete and share, so this list always has at least three entries. The
     * discussion toggle offers "onlimits" when allowReply is 0 and "offlimits" for any other
     * value. A question that has an answer gets edit answer instead of the toggle.
     */
    private fun setTeacherFunction() {
        if (homePageBean!!.type == 0) {
            if (userId == homePageBean!!.creator) {
                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.bianjitezi3x, getString(R.string.editpaste)))
            }
            moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.delpaste)))
            if (homePageBean!!.allowReply == 0) {

                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.kaiqitaolun3x, getString(R.string.onlimits)))
            } else {

                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.jinzhifayan3x, getString(R.string.offlimits)))
            }
        } else {
            if (homePageBean!!.answerId != null && homePageBean!!.answerId != 0) {
                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.bianjitezi3x, getString(R.string.editanswer)))
                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.delquestion)))
            } else {

                moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.sahnchu3x, getString(R.string.delquestion)))
                if (homePageBean!!.allowReply == 0) {
                    moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.kaiqitaolun3x, getString(R.string.onlimits)))
                } else {
                    moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.jinzhifayan3x, getString(R.string.offlimits)))
                }
            }
        }
        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.zhuanfabai3x, getString(R.string.pasteshare)))
    }

    /**
     * With a one-entry menu, which is only share, the right icon shares at once. Otherwise it
     * opens the popup. For sharing, the first topic image is used if there is one, cast to String,
     * and the launcher icon is used if not.
     */
    private fun setInitView() {

        if (homePageBean!!.type == 0) {
            tv_detail_titlebar!!.setBgColor(R.color.white).setMiddleTv(getString(R.string.pastedetail), R.color.cl_333)

        } else {
            tv_detail_titlebar!!.setBgColor(R.color.white).setMiddleTv(getString(R.string.answerqustiondetail), R.color.cl_333)
        }
        if (moreFunctionBeanList!!.size == 1) {
            tv_detail_titlebar!!.setLeftImageView(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            }).setRightImageView(R.drawable.zhuada3x, 19, 17, object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {

                    if (homePageBean!!.topicContent.imgs != null && homePageBean!!.topicContent.imgs!!.size > 0) {
                        ShareHelper.shareWithImageUrl(baseContext, shareTitle, shareContent, shareUrl, homePageBean!!.topicContent.imgs!!.get(0) as String)
                    } else {
                        ShareHelper.shareWithImageResource(baseContext, shareTitle, shareContent, shareUrl, R.drawable.ic_launcher)
                    }
                }
            })
        } else {
            tv_detail_titlebar!!.setLeftImageView(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            }).setRightImageView(R.drawable.gengge3x, 14, 3, object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {

                    // The popup is built only once and keeps the list it was given. Later changes
                    // reach it through setFunctions, as offDiscuss and onDiscuss do.
                    if (moreFunctionPopWindow == null) {
                        moreFunctionPopWindow = MoreFunctionPopup(this@PasteDetailActivity, moreFunctionBeanList, object : BaseRecyclerAdapter.OnItemClickListener {
                            override fun onItemClick(view: View?, position: Int) {
                                clickMoreFunction(position)
                                moreFunctionPopWindow!!.dismiss()
                            }

                        })
                    }
                    // Placed at x = screen width − 104dp and y = 45dp + status bar height. For
                    // example, on a 1080-pixel-wide screen where 104dp is 312px, x is 768.
                    moreFunctionPopWindow!!.showAtLocation(tv_detail_titlebar, Gravity.NO_GRAVITY, DensityUtils.getScreenWidth(baseContext) - DensityUtils.dp2px(baseContext, 104f), DensityUtils.dp2px(baseContext, 45f) + DensityUtils.getStatusBarHeight(baseContext))
                }
            })
        }
        initCollectView()
        initfavourView()
    }

    /**
     * Posts show the favour state and, when it is non-zero, the count. Questions hide all favour
     * views and give tv_review a 0.25 weight and a 15dp left margin instead.
     */
    private fun initfavourView() {
        if (homePageBean!!.type == 0) {

            if (homePageBean!!.isPraise != null && homePageBean!!.isPraise == 1) {
                setSelectFavour()
            } else {
                tv_detail_favour!!.visibility = View.VISIBLE
                tv_detail_favour_color!!.visibility = View.GONE
            }
            if (homePageBean!!.upNum != null && homePageBean!!.upNum != 0) {
                setFavourValue(homePageBean!!.upNum!!)
            }
        } else {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(baseContext, 34f))
            layoutParams.weight = 0.25f
            layoutParams.leftMargin = DensityUtils.dp2px(baseContext, 15f)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            tv_review!!.layoutParams = layoutParams
            sd_detail_favour!!.visibility = View.GONE
            tv_detail_favour_color!!.visibility = View.GONE
            tv_detail_favour!!.visibility = View.GONE
        }
    }

    /**
     * The collect count is set only when it is non-null and non-zero; otherwise the view keeps its
     * layout default.
     */
    private fun initCollectView() {

        if (homePageBean!!.isCollect != null && homePageBean!!.isCollect == 1) {
            setSelectCollect()
        } else {
            tv_detail_collect!!.visibility = View.VISIBLE
            val tv_detail_collect_red = findViewById<View>(R.id.tv_detail_collect_red) as TextView
            tv_detail_collect_red.visibility = View.GONE
        }

        if (homePageBean!!.collectNum != null && homePageBean!!.collectNum != 0) {
            setCollectValue(homePageBean!!.collectNum!!)
        }
    }


    /**
     * 更多功能item点击方法
     */
    private fun clickMoreFunction(position: Int) {
        // Matches the tapped entry's label against string resources, so every menu label must be
        // distinct. Delete question and delete added question both confirm in showDelDialog: type
        // 1 deletes the whole topic and type 0 deletes only the added question. Editing a post
        // opens the editor only when source contains "ios" or "android"; otherwise the tap does
        // nothing. Editing an answer is refused with a toast when originalId is set.
        val item = moreFunctionBeanList!!.get(position).label
        if (item == getString(R.string.offlimits)) {//禁止发言
            showOffLimitsDialog()
        } else if (item == getString(R.string.onlimits)) {//开启讨论
            showOnLimitsDialog()
        } else if (item == getString(R.string.pasteshare)) {//转发

            isRefresh = false
            ShareHelper.shareWithImageResource(baseContext, homePageBean!!.title, homePageBean!!.topicContent.content, shareUrl, R.drawable.ic_launcher)
        } else if (item == getString(R.string.editpaste)) {//编辑帖子
            if (homePageBean!!.source.contains("ios") || homePageBean!!.source.contains("android")) {
                ActivityNavigator.getInstance().openPostWithLabel(baseContext, homePageBean!!.id, homePageBean!!.bbsId.toString(), homePageBean!!.title, homePageBean!!.topicContent.content, homePageBean!!.topicContent.imgContent, userId, ut, homePageBean!!.topicContent.imgs, homePageBean!!.skuId)
            }
        } else if (item == getString(R.string.delpaste)) {//删除帖子
            showDelDialog(getString(R.string.delpaste), 1)
        } else if (item == getString(R.string.editanswer)) {//修改回答

            if (homePageBean!!.originalId == null) {
                showEditAnswer()
            } else {
                ToastHelper.showCenterMessage(getString(R.string.dontedittoast))
            }
        } else if (item == getString(R.string.editquestion)) {//修改问题
            ActivityNavigator.getInstance().openQuestionWithImages(baseContext, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.topicContent.content, homePageBean!!.topicContent.imgContent, userId, ut, homePageBean!!.topicContent.imgs, homePageBean!!.skuId)
        } else if (item == getString(R.string.editaddquestion)) {//修改补充问题

            ActivityNavigator.getInstance().openQuestionByQrId(baseContext, homePageBean!!.lastAddQuesId!!, userId, homePageBean!!.topicContent.content, homePageBean!!.topicContent.imgContent,
                    ut, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.skuId, homePageBean!!.topicContent.imgs)
        } else if (item == getString(R.string.delquestion)) {//删除问题
            showDelDialog(getString(R.string.delquestxt), 1)
        } else if (item == getString(R.string.deladdquestion)) {//删除补充问题
            showDelDialog(getString(R.string.deladdquestxt), 0)
        }
    }

    /**
     * 点击收藏方法
     */
    override fun clickCollect() {

        // Chooses the action from isCollect. The result comes back through refreshCollect or
        // refreshCollectCancel, which update the view.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {
            if (homePageBean!!.isCollect != null && homePageBean!!.isCollect == 1) {
                pasteDetailPresenter!!.cancelCollect(homePageBean!!.id, userId, ut)
            } else {
                pasteDetailPresenter!!.collect(homePageBean!!.id, userId, ut)
            }
        } else {
            ToastHelper.showCenterMessage(baseContext.getString(R.string.nonetstr))
        }
    }

    /**
     * 点击点赞
     */
    override fun clickFavour() {
        // Works in one direction only: once isPraise is non-null and non-zero, a tap does nothing,
        // and there is no way to remove a favour.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {
            if (homePageBean!!.isPraise != null && homePageBean!!.isPraise != 0) {

            } else {
                pasteDetailPresenter!!.favour(homePageBean!!.id, userId, ut)
            }
        } else {
            ToastHelper.showCenterMessage(baseContext.getString(R.string.nonetstr))
        }
    }

    override fun clickCommentCancel() {
    }

    override fun clickCommentSubmit() {
        if (NetworkUtils.isNetworkAvailable(baseContext)) {
            pasteDetailPresenter!!.postComment(homePageBean!!.id, 0, userId, ut, et_comment_review!!.text.toString(), homePageBean!!.bbsId)
        } else {
            ToastHelper.showCenterMessage(baseContext.getString(R.string.nonetstr))
        }
    }


    /**
     * Only allowReply == 1 shows comments; 0, null or any other value hides them.
     */
    override fun isShowComment(): Boolean {
        return homePageBean!!.allowReply == 1
    }

    /**
     * 网络请求获取帖子数据
     */
    private fun getPasteInfo(topicId: Long) {

        // Removes the same key that the offline path reads, so that the stale copy is gone before
        // the refresh is asked for.
        dataCache!!.remove("homePageBean" + topicId)
        pasteDetailPresenter!!.refreshTopic(topicId, userId, ut)
    }

    /**
     * 刷新收藏信息
     */
    override fun refreshCollect() {
        // Updates the count locally without fetching again; for example, collectNum 4 becomes 5.
        // collectNum must be non-null. dataChanged tells other community screens that data has
        // changed.
        setSelectCollect()
        selectCollect()
        homePageBean!!.isCollect = 1
        homePageBean!!.collectNum = homePageBean!!.collectNum!! + 1
        setCollectValue(homePageBean!!.collectNum!!)
        ToastHelper.showCenterMessage(getString(R.string.collectsucess))
        CommunityConfig.dataChanged = true
    }

    /**
     * 刷新收藏取消信息
     */
    override fun refreshCollectCancel() {
        // Going from 1 to 0 hides the collect count view, but setCollectValue is still called with
        // 0.
        homePageBean!!.isCollect = 0
        homePageBean!!.collectNum = homePageBean!!.collectNum!! - 1
        setNormalCollect()
        if (homePageBean!!.collectNum == 0) {
            tv_detail_collect!!.visibility = View.GONE
        }
        setCollectValue(homePageBean!!.collectNum!!)
        ToastHelper.showCenterMessage(getString(R.string.collectcancel))
        CommunityConfig.dataChanged = true
    }

    /**
     * 刷新点赞数量
     */
    override fun refreshFavour() {
        // Counts the favour locally, for example upNum 7 becomes 8, and sets isPraise so that
        // clickFavour ignores later taps.
        setSelectFavour()
        selectFavour()
        homePageBean!!.upNum = homePageBean!!.upNum!! + 1
        setFavourValue(homePageBean!!.upNum!!)
        homePageBean!!.isPraise = 1
        CommunityConfig.dataChanged = true

    }

    /**
     * Presenter callback with the loaded topic. The order matters: setInitView reads the list
     * built by setFunctionData, and loadUrl needs the h5Url set by setUrl. wv_detail must already
     * exist, so initView must have built it first.
     */
    override fun updateDate(homePageTopicsBean: HomePageTopicsBean?) {
        homePageBean = homePageTopicsBean
        setUrl()
        setFunctionData()
        setInitView()
        wv_detail!!.loader.loadUrl(h5Url)
    }

    /**
     * 刷新评论区
     */
    override fun refreshDetail() {
        // Clears the comment box and reloads the page so that the new comment shows, then sends
        // the reply event with the sku if one is found.
        et_comment_review!!.setText(null)
        wv_detail!!.loader.loadUrl(h5Url)
        val map = HashMap<String, String>()
        if (SkuSelectionManager.findSingleSku(homePageBean!!.skuId) != null) {
            map.put("sku", SkuSelectionManager.findSingleSku(homePageBean!!.skuId)!!.name)
        }
        MobclickAgent.onEvent(baseContext, "community_reply", map)
        CommunityConfig.dataChanged = true
    }

    /**
     * queryIntentActivities checks that some activity handles the deep link, because startActivity
     * would throw if none did. The screen always finishes after the delete event is sent.
     */
    override fun finishDetail(flag: Int) {

        if (isIntentQuestion) {
            val packageManager = packageManager
            val intent = Intent("android.intent.action.VIEW", Uri.parse("jump://allQuestion:8888"))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val list = packageManager.queryIntentActivities(intent, 0)
            if (list.isNotEmpty())
                startActivity(intent)
        }
        CommunityConfig.dataChanged = true
        val map = HashMap<String, String>()
        map.put("type", userType.orEmpty())
        MobclickAgent.onEvent(baseContext, "community_del", map)
        finish()
    }

    /**
     * Rebuilds with setTeacherFunction only, because only the teacher menu contains the discussion
     * toggle that leads here. The new list then goes into the open popup.
     */
    override fun offDiscuss(topicId: Long) {
        homePageBean!!.allowReply = 0
        moreFunctionBeanList!!.clear()
        setTeacherFunction()
        moreFunctionPopWindow!!.setFunctions(moreFunctionBeanList)

        MobclickAgent.onEvent(baseContext, "community_nodiscuss")
    }

    /**
     * Mirrors offDiscuss: allowReply becomes 1, so the rebuilt menu now offers "offlimits".
     */
    override fun onDiscuss(topicId: Long) {
        homePageBean!!.allowReply = 1
        moreFunctionBeanList!!.clear()
        setTeacherFunction()
        moreFunctionPopWindow!!.setFunctions(moreFunctionBeanList)

        MobclickAgent.onEvent(baseContext, "community_discuss")
    }

    /**
     * 进入回复页
     */
    private fun jumpReply(urlStr: String) {
        val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(urlStr)
        if (matcher.find()) {
            val jsonObject = JSON.parseObject(matcher.group())
            val replyId = jsonObject.getIntValue("replyId")
            val typeId = jsonObject.getIntValue("typeId")
            ActivityNavigator.getInstance().openReplyDetail(baseContext, homePageBean!!.bbsId, replyId, typeId, homePageBean!!.id, homePageBean!!.allowReply == 1, homePageBean!!.skuId)
        }
    }

    /**
     * Puts the payload's copyUrl on the clipboard before showing the dialog, which only tells the
     * user that it was copied.
     */
    private fun showCopyDialog(urlStr: String) {
        val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(urlStr)
        if (matcher.find()) {
            val jsonObject = JSON.parseObject(matcher.group())
            val copyUrl = jsonObject.getString("copyUrl")
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", copyUrl)
            clipboardManager.setPrimaryClip(clipData)
            val oneBtDialog = OneBtDialog()
            oneBtDialog.setTitleTv(getString(R.string.copyurltitle))
                    .setContentTv(getString(R.string.copyurlcontent))
                    .setActionTv(getString(R.string.copyurlknow))
                    .setContentTvGravity(Gravity.CENTER)
                    .setOnClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            oneBtDialog.dismiss()
                        }
                    })
                    .show(supportFragmentManager, null)
        }
    }

    /**
     * imgIndex in the payload counts from 1, and the preview counts from 0; for example, imgIndex
     * 3 opens position 2. An empty imgList gives the empty range 0..-1. isBrowseImg is set so that
     * the resume after the preview skips reloading.
     */
    private fun showBrowseImg(urlstr: String) {
        val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(urlstr)
        if (matcher.find()) {
            val jsonObject = JSON.parseObject(matcher.group())
            val imgIndex = jsonObject.getIntValue("imgIndex")
            val jsonArray = jsonObject.getJSONArray("imgList")
            val imgList = ArrayList<String>()
            val exPicts = ArrayList<Boolean>()
            for (i in 0..jsonArray.size - 1) {
                imgList.add(jsonArray.getString(i))
                exPicts.add(false)
            }
            isBrowseImg = true
            ActivityNavigator.getInstance().openImagePreview(baseContext, imgList, imgIndex - 1)
        }
    }


    /**
     * 删除点击框
     */
    private fun showDelDialog(title: String, type: Int) {

        // The network is checked both when the dialog opens and again on confirm, because it may
        // drop in between. Type 0 needs lastAddQuesId to be non-null.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {

            val twoBtTitleDialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER)
            twoBtTitleDialog.setTitleTv(title)
                    .setActionLeftTv(getString(R.string.pastecancel))
                    .setActionRightTv(getString(R.string.pastesure))
                    .setOnLeftClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            twoBtTitleDialog.dismiss()
                        }
                    })
                    .setOnRightClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            if (NetworkUtils.isNetworkAvailable(baseContext)) {
                                if (type == 1) {//删除主帖或问题
                                    pasteDetailPresenter!!.deleteTopic(homePageBean!!.id, userId, ut, type)
                                } else {//删除补充问题
                                    pasteDetailPresenter!!.deleteAddedQuestion(homePageBean!!.bbsId, homePageBean!!.lastAddQuesId!!, userId, ut)
                                }
                            } else {
                                ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                            }
                            twoBtTitleDialog.dismiss()
                        }
                    })
                    .show(supportFragmentManager, null)
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    /**
     * 开启讨论事件
     */
    private fun showOnLimitsDialog() {
        // On confirm the presenter reopens discussion, and onDiscuss then updates the menu.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {

            val twoBtTitleContentDialog = TwoBtTitleContentDialog.getInstance(true, false, Gravity.CENTER)
            twoBtTitleContentDialog.setTitleTv(getString(R.string.onlimitstitle))
                    .setContentTv(getString(R.string.onlimitstxt))
                    .setContentTvGravity(Gravity.CENTER)
                    .setActionLeftTv(getString(R.string.pastecancel))
                    .setActionRightTv(getString(R.string.pastesure))
                    .setOnLeftClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            twoBtTitleContentDialog.dismiss()
                        }
                    })
                    .setOnRightClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            if (NetworkUtils.isNetworkAvailable(baseContext)) {
                                pasteDetailPresenter!!.addDiscuss(homePageBean!!.id, userId, ut)
                            } else {
                                ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                            }
                            twoBtTitleContentDialog.dismiss()
                        }
                    })
                    .show(supportFragmentManager, null)
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    /**
     * 禁止发言事件
     */
    private fun showOffLimitsDialog() {
        // On confirm the presenter closes discussion, and offDiscuss then updates the menu.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {

            val twoBtTitleContentDialog = TwoBtTitleContentDialog.getInstance(true, false, Gravity.CENTER)
            twoBtTitleContentDialog.setTitleTv(getString(R.string.offlimittitle))
                    .setContentTv(getString(R.string.offlimitstxt))
                    .setContentTvGravity(Gravity.CENTER)
                    .setActionLeftTv(getString(R.string.pastecancel))
                    .setActionRightTv(getString(R.string.pastesure))
                    .setOnLeftClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            twoBtTitleContentDialog.dismiss()
                        }
                    })
                    .setOnRightClickListener(object : BaseClickListeners.BaseClickListener {
                        override fun onClick(v: View?) {
                            if (NetworkUtils.isNetworkAvailable(baseContext)) {
                                //关闭问题评论权限
                                pasteDetailPresenter!!.removeDiscuss(homePageBean!!.id, userId, ut)
                            } else {

                                ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                            }
                            twoBtTitleContentDialog.dismiss()
                        }
                    })
                    .show(supportFragmentManager, null)
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    /**
     * 修改回答事件
     */
    private fun showEditAnswer() {
        // When an added question exists and has been answered, both ids being non-null and
        // non-zero, there are two answers to choose from, so the choice popup is shown. Otherwise
        // the first answer opens directly for editing. The popup is shown only if it is not
        // already showing.
        if (homePageBean!!.lastAddQuesId != null && homePageBean!!.lastAddQuesId != 0L && homePageBean!!.lastAnsAddQuesId != null && homePageBean!!.lastAnsAddQuesId != 0L) {
            if (choosePopupWindow == null) {
                choosePopupWindow = ChoosePicPopup(this@PasteDetailActivity, this)
            }
            choosePopupWindow!!.setPicText(getString(R.string.edit_oldaddanswer))
            choosePopupWindow!!.setShootText(getString(R.string.edit_oldanswer))
            if (!choosePopupWindow!!.isShowing) {
                choosePopupWindow!!.showAtLocation(rl_pastedetail, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        } else {

            if (homePageBean!!.answers != null) {
                if (homePageBean!!.answers!!.size > 0) {
                    if (homePageBean!!.answers!!.get(0) != null)
                        ActivityNavigator.getInstance().openEditAnswer(baseContext, homePageBean!!.answerId!!.toLong(), userId,
                                homePageBean!!.answers!!.get(0).content,
                                homePageBean!!.answers!!.get(0).imgContent,
                                ut, homePageBean!!.id, homePageBean!!.bbsId, homePageBean!!.skuId, homePageBean!!.topicContent.imgContent,
                                homePageBean!!.answers!!.get(0).imgs)
                }
            }

        }
    }

    override fun infoToast(infoStr: String) {
        ToastHelper.showCenterMessage(infoStr)
    }


    /**
     * 清除WebView缓存
     */
    fun clearWebViewCache() {
        try {
            // 清除webview.db,webviewCache文件
            deleteDatabase("webview.db")
            deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The path is built by plain string concatenation with no separator added.
        val appCacheDir = File(filesDir.absolutePath + APP_CACAHE_DIRNAME)
        Log.e("PasteDetailActivity", "appCacheDir path=" + appCacheDir.absolutePath)
        val webviewCacheDir = File(cacheDir.absolutePath + "/webviewCache")
        Log.e("PasteDetailActivity", "webviewCacheDir path=" + webviewCacheDir.absolutePath)

        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir)
        }
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir)
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    fun deleteFile(file: File) {
        Log.i("PasteDetailActivity", "delete file path=" + file.absolutePath)

        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                val files = file.listFiles()
                for (i in files.indices) {
                    val child = files[i]
                    deleteFile(child)
                }
            }
            file.delete()
        } else {
            Log.e("PasteDetailActivity", "delete file no exists " + file.absolutePath)
        }
    }

}
