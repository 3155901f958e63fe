/*
 * Shows a class community home screen made of a forum header, a sub-forum strip or pinned topics,
 * a paged topic feed, a notice banner and an ad. Each section is filled first from cache through
 * the presenter's loadCache calls, then from the network when connected. The presenter answers
 * through the CommunityHomeView callbacks below, and some callbacks start the next request: forum
 * info leads to the sub-forum request, which leads to pinned and latest topics. Requests carry a
 * mode flag (0 first load, 1 pull-to-refresh, 2 load-more), and refreshHomeTopics appends only
 * when it receives 2. Time between onResume and onPause is reported as an analytics event.
 */
package com.evdanix.community.ui.home.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.evdanix.community.R
import com.evdanix.community.entity.ADBean
import com.evdanix.community.entity.ChildsbbsInfoBean
import com.evdanix.community.entity.ClassbbsInfoBean
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.entity.MoreFunctionBean
import com.evdanix.community.ui.base.holder.TopicListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.SubforumInfoAdapter
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.ui.home.presenter.CommunityHomePresenter
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommonUtils
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.community.view.MoreFunctionPopup
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.community.view.SpaceItemDecoration
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.ImageLoader
import com.evdanix.library.duia_utils.NetworkUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.core.dialog.OpenClassDialog
import duia.duiaapp.core.helper.BindingClickHelper
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.net.BaseModel
import duia.duiaapp.core.view.TitleView
import duia.duiaapp.core.waplogin.IntentUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds the presenter, the three list adapters and a lazily built menu popup; classId, classType,
 * sku, userId and ut are not declared here, and a ut of 0 is the condition for every notice and ad
 * request in this class.
 */
@NBSInstrumented
class CommunityHomeActivity : CommunityActivity(), CommunityHomeView {
    private var communityHomePresenter: CommunityHomePresenter? = null
    /**
     * Threshold for the sub-forum layout: a list with more entries than this (two or more)
     * switches the page to the sub-forum strip, while one entry or none keeps the pinned-topics
     * layout.
     */
    private val SUBFORUMLIMIT = 1
    private var subForumListAdapter: SubforumInfoAdapter? = null
    private var topTopicsAdapter: TopTopicsAdapter? = null
    private var topicsAdapter: TopicListAdapter? = null
    private var moreFunctionPopWindow: MoreFunctionPopup? = null
    /**
     * Order matters: the popup's click handler maps positions 0, 1 and 2 to my posts, my collects
     * and my replies, matching the order the entries are added in initDataBeforeView.
     */
    private var moreFunctionBeanList: MutableList<MoreFunctionBean>? = null
    /**
     * Holds a start timestamp in milliseconds, not a duration; onPause subtracts it from the
     * current time.
     */
    private var statisticDuration: Long = 0

    /**
     * Reads the launch extras, each defaulting to 0 when missing, creates the presenter that every
     * later method dereferences with !!, and builds the three menu entries.
     */
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        classId = intent.getLongExtra("classId", 0)
        classType = intent.getLongExtra("classType", 0)
        sku = intent.getIntExtra("sku", 0)
        communityHomePresenter = CommunityHomePresenter(this, baseContext)
        moreFunctionBeanList = ArrayList()
        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.wodetezi3x, getString(R.string.moremypaste)))
        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.wodeshiuchang3x, getString(R.string.moremycollect)))
        moreFunctionBeanList!!.add(MoreFunctionBean(R.drawable.wodehuif3x, getString(R.string.moremyrestore)))
        communityHomePresenter!!.syncSystemTime()
        // The start time is set at creation and reset in onResume.
        statisticDuration = System.currentTimeMillis()
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        title_bar!!.setBgColor(R.color.white).setMiddleTv(getString(R.string.banjicommunity), R.color.cl_333).setLeftImageView(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        }).setRightImageView(R.drawable.gengge3x, 14, 3, object : TitleView.TitleClickListener {
            override fun onClick(v: View?) {
                // The popup is built on the first tap only and the same instance is shown on later
                // taps.
                if (null == moreFunctionPopWindow) {
                    moreFunctionPopWindow = MoreFunctionPopup(this@CommunityHomeActivity, moreFunctionBeanList, object : BaseRecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            when (position) {
                                0 -> ActivityNavigator.getInstance().openMyPosts(baseContext, userId, ut)
                                1 -> ActivityNavigator.getInstance().openMyCollects(baseContext, userId, ut)
                                2 -> ActivityNavigator.getInstance().openMyReplies(baseContext, userId, ut)
                            }
                            // Dismisses after any tap, including a position outside 0..2, which
                            // navigates nowhere.
                            moreFunctionPopWindow!!.dismiss()
                        }
                    })
                }
                val point = IntArray(2)
                title_bar!!.getLocationOnScreen(point)
                // Position is absolute on screen: x is the screen width minus 104dp and y is the
                // status bar height plus 45dp, e.g. a 1080px wide screen at density 3 with a 72px
                // status bar gives x = 1080 - 312 = 768 and y = 72 + 135 = 207.
                moreFunctionPopWindow!!.showAtLocation(title_bar, Gravity.NO_GRAVITY, DensityUtils.getScreenWidth(baseContext) - DensityUtils.dip2px(baseContext, 104f), DensityUtils.getStatusBarHeight(baseContext) + DensityUtils.dip2px(baseContext, 45f))
            }
        })
        //社区拆分
        subForumListAdapter = SubforumInfoAdapter(baseContext)
        community_subforum_rc!!.visibility = View.VISIBLE
        val layoutManager = FullLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)
        val SpaceItemHorizontal = DensityUtils.dip2px(baseContext, 15f)
        val SpaceItemVertical = DensityUtils.dip2px(baseContext, 0f)
        // Puts 15dp of horizontal and no vertical spacing between sub-forum items.
        community_subforum_rc!!.addItemDecoration(SpaceItemDecoration(SpaceItemHorizontal, SpaceItemVertical))
        community_subforum_rc!!.layoutManager = layoutManager
        community_subforum_rc!!.adapter = subForumListAdapter
        topTopicsAdapter = TopTopicsAdapter(baseContext)
        val topInvitationLayoutManager = FullLinearLayoutManager(baseContext, LinearLayout.VERTICAL, false)
        community_topinvitation_rc!!.layoutManager = topInvitationLayoutManager
        community_topinvitation_rc!!.adapter = topTopicsAdapter
        topicsAdapter = TopicListAdapter(baseContext)
        val manager = FullLinearLayoutManager(baseContext, LinearLayout.VERTICAL, false)
        community_newinvitation_rc!!.layoutManager = manager
        community_newinvitation_rc!!.adapter = topicsAdapter
        // Nested scrolling is off for the feed so the enclosing scroll view, whose position drives
        // the back-to-top button, does the scrolling.
        community_newinvitation_rc!!.isNestedScrollingEnabled = false
    }

    /**
     * Cached sections are requested before any network call so the page has content early, and
     * loading state 0 is shown before the cached topics are loaded. The network forum info request
     * uses flag 0, marking a first load rather than a refresh or a page, and an ad is requested
     * only when ut is 0.
     */
    override fun initDataAfterView() {

        //加载缓存的社区信息
        communityHomePresenter!!.loadCacheForumClassInfo(classId, userId)
        //加载缓存的板块信息
        communityHomePresenter!!.loadCacheSubForum(userId)
        //加载缓存的置顶话题
        communityHomePresenter!!.loadCacheTopTopics(userId)
        //显示loading
        isLoading(0)
        //加载论坛首页话题（缓存）
        communityHomePresenter!!.loadCacheHomeTopics(userId)
        if (NetworkUtils.isConnected(baseContext)) {
            //加载社区信息
            communityHomePresenter!!.loadForumClassInfo(classId, userId, ut, 0)
            if (0 == ut) {
                //加载广告
                communityHomePresenter!!.loadAd(sku, classType, classId)
            }
        }
    }

    /**
     * Restarts the usage timer and reloads the first page of topics (cursor 0, 10 items, flag 0),
     * so coming back to the screen replaces the feed instead of appending; the notice is reloaded
     * only when ut is 0.
     */
    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        if (NetworkUtils.isConnected(baseContext)) {
            //加载最新的话题
            communityHomePresenter!!.loadHomeTopics(0, 10, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, userId, ut, 0)
            if (0 == ut) {
                //加载社区重要通知
                communityHomePresenter!!.loadNotice(sku, classType, classId, userId)
            }
        }
    }

    /**
     * Binds the labels, notice, ad and back-to-top views to onClick and adds item, refresh,
     * load-more and scroll listeners. The adapters are created in initView, so they must exist
     * before this runs.
     */
    override fun initListener() {
        super.initListener()
        subForumListAdapter!!.setOnItemClickListener(subforumInfoItemClick)
        BindingClickHelper.bindClick(label_ll_choice_paste, this)
        BindingClickHelper.bindClick(label_ll_they_watch, this)
        BindingClickHelper.bindClick(label_ll_optimal_solutions, this)
        BindingClickHelper.bindClick(label_ll_question_answer, this)
        BindingClickHelper.bindClick(tv_community_affiche, this)
        BindingClickHelper.bindClick(community_advert_sd, this)
        BindingClickHelper.bindClick(findViewById<ImageView>(R.id.iv_chome_top), this)
        topTopicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                ActivityNavigator.getInstance().openPasteDetail(baseContext, topTopicsAdapter!!.data[position].id)
            }
        })
        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                ActivityNavigator.getInstance().openPasteDetail(baseContext, topicsAdapter!!.data[position].id)
            }
        })
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isConnected(baseContext)) {
                    // Clears the footer's no-more-data state that loadmoreFinish(true) may have
                    // set, so paging works again after a refresh.
                    findViewById<ClassicsFooter>(R.id.footer_cmmunity)!!.setLoadmoreFinished(false)
                    //加载最新的社区信息
                    communityHomePresenter!!.loadForumClassInfo(classId, userId, ut, 1)
                    if (0 == ut) {
                        //加载社区重要通知
                        communityHomePresenter!!.loadNotice(sku, classType, classId, userId)
                        //加载广告
                        communityHomePresenter!!.loadAd(sku, classType, classId)
                    }
                } else {
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    // Offline, no request is made, so the refresh indicator is stopped here.
                    refreshlayout.finishRefresh()
                }
            }
        })
        refreshLayout!!.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isConnected(baseContext)) {
                    //加载社区分页帖子
                    communityHomePresenter!!.loadHomeTopics(communityHomePresenter!!.lastTopicId, 10, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, userId, ut, 2)
                } else {
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    refreshlayout.finishLoadmore()
                }
            }
        })
        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.setScrollViewListener(object : ScrollviewNestedRecyclerview.ScrollViewListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Shows the back-to-top button only past two screen heights; on a 1920px tall
                // screen it appears once scrollY exceeds 3840 and hides again at 3840 or below.
                if (scrollY > 2 * DensityUtils.getScreenHeight(this@CommunityHomeActivity)) {
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.GONE
                }

            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Each list shortcut passes the presenter's current bbsId, childBbsId and skuId together
        // with the launch classId and classType.
        when (v.id) {
            R.id.ll_choice_paste -> ActivityNavigator.getInstance().openChoicePaste(baseContext, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, classId, classType, communityHomePresenter!!.skuId)
            R.id.ll_optimal_solutions -> ActivityNavigator.getInstance().openSolution(baseContext, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, classId, classType, communityHomePresenter!!.skuId)
            R.id.ll_question_answer -> ActivityNavigator.getInstance().openQuestionAnswer(baseContext, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, classId, classType, communityHomePresenter!!.skuId)
            R.id.ll_they_watch -> ActivityNavigator.getInstance().openTheyWatch(baseContext, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, classId, classType, communityHomePresenter!!.skuId)
            R.id.tv_community_affiche -> {
                // The banner is hidden once tapped, then the notice detail opens with the ids as
                // strings, and the tap is recorded with event type 1 and the notice id.
                tv_community_affiche!!.visibility = View.GONE
                // 跳转公告详情
                val pageTypeId = communityHomePresenter!!.noticeId.toString()
                val userIdText = userId.toString()
                val classIdText = classId.toString()
                IntentUtils.jumpToNoticeDetail(baseContext, pageTypeId, userIdText, classIdText)
                //记录公告点击量
                communityHomePresenter!!.recordCommunityEvent(userId, 1, communityHomePresenter!!.noticeId, classId)
            }
            // Opens the link that refreshAd stored as this view's tag.
            R.id.sd_community_advert -> ActivityNavigator.getInstance().openWebView(baseContext, findViewById<SimpleDraweeView>(R.id.sd_community_advert)!!.tag.toString())
            R.id.iv_chome_top -> {
                // Runs inside post, after the current click handling, and jumps to the top with
                // scrollTo before calling smoothScrollTo with the same target.
                findViewById<ImageView>(R.id.iv_chome_top)!!.post {
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.scrollTo(0, 0)
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.smoothScrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Sends the milliseconds since the last onResume as the event value; e.g. resumed at 1,000,000
     * and paused at 1,090,000 sends 90000. The sku lookup uses id 0 when no current sku is set,
     * and the "sku" entry becomes an empty string when no name is found.
     */
    override fun onPause() {
        super.onPause()
        //统计社区使用时长
        val usedDuration = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String, String>()
        map.put("typeAndsku", "班级社区使用时长(${userType})${SkuSelectionManager.findSingleSku((SkuSelectionManager.getInstance().currentSku?.skuId ?: 0L))?.name}")
        map.put("sku", SkuSelectionManager.findSingleSku((SkuSelectionManager.getInstance().currentSku?.skuId ?: 0L))?.name.orEmpty())
        map.put("type", "班级社区使用时长($userType)")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, usedDuration.toInt());
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Opens the sub-forum home for the tapped entry, pairing the parent forum's bbsId with the
     * child entry's own id.
     */
    private val subforumInfoItemClick: BaseRecyclerAdapter.OnItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
        override fun onItemClick(v: View?, position: Int) {
            ActivityNavigator.getInstance().openSubForumHome(baseContext, communityHomePresenter!!.bbsId, subForumListAdapter!!.data[position].id, classId, classType, communityHomePresenter!!.skuId)
        }
    }

    override fun isLoading(loadState: Int) {
        super.isLoading(loadState)
    }

    /**
     * Retry for the no-network state: shows loading again and repeats the first-load forum info
     * request and, for ut 0, the notice request; unlike initDataAfterView it requests no ad.
     */
    override fun nonetClick() {
        if (NetworkUtils.isConnected(baseContext)) {
            isLoading(0)
            //加载社区信息
            communityHomePresenter!!.loadForumClassInfo(classId, userId, ut, 0)
            if (0 == ut) {
                //加载社区重要通知
                communityHomePresenter!!.loadNotice(sku, classType, classId, userId)
            }
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }


    /**
     * Switches to loading state 1 and stops both indicators, so a failed refresh or page load
     * leaves no spinner running.
     */
    override fun onError(e: Throwable) {
        isLoading(1)
        refreshLayout!!.finishRefresh()
        refreshLayout!!.finishLoadmore()
    }

    fun onException(msg: BaseModel<*>?) {
    }


    override fun clickPostPaste() {
        ActivityNavigator.getInstance().openPost(baseContext, classId, communityHomePresenter!!.bbsId, userId, ut, classType, communityHomePresenter!!.childBbsId, communityHomePresenter!!.skuId)
    }

    override fun clickQuestion() {
        ActivityNavigator.getInstance().openQuestion(baseContext, classId, communityHomePresenter!!.bbsId, userId, ut, classType, communityHomePresenter!!.childBbsId, communityHomePresenter!!.skuId)
    }


    /**
     * content serves as the format string, with year, month and day as its arguments in that
     * order; after the dialog is shown the post button is hidden if it is visible.
     */
    override fun showCloseCommunityNotice(year: Int, month: Int, day: Int, content: String) {
        OpenClassDialog.getInstance(true, false, Gravity.CENTER, false).setTitleTv(getString(R.string.closecommunitytitle))
                .setActionTv(getString(R.string.closecommunity_know))
                .setContentFirstTv(String.format(content, year, month, day))
                .show(supportFragmentManager, null)
        //隐藏发帖按钮
        if (View.VISIBLE == in_community_post!!.visibility) {
            in_community_post!!.visibility = View.GONE
        }
    }

    /**
     * Cached forum info only redraws the header and starts no follow-up requests; null is ignored.
     */
    override fun refreshCacheForumClassInfo(classbbsInfoBean: ClassbbsInfoBean?) {
        if (null != classbbsInfoBean) {
            refreshForumView(classbbsInfoBean!!)
        }
    }

    /**
     * Network forum info starts the next step: sub-forums are requested with this forum's id and
     * the same flag, the header is redrawn, and closeDate is handed on for the close-notice check
     * and the lock state. Null changes nothing and starts no requests.
     */
    override fun refreshForumClassInfo(classbbsInfoBean: ClassbbsInfoBean?, flag: Int) {
        if (null != classbbsInfoBean) {
            communityHomePresenter!!.loadSubForum(classbbsInfoBean.id, userId, ut, flag)
            refreshForumView(classbbsInfoBean)
            communityHomePresenter!!.checkCloseCommunityNotice(classbbsInfoBean.closeDate)
            communityHomePresenter!!.updateCommunityLock(classbbsInfoBean.closeDate)
        }
    }

    private fun refreshForumView(classbbsInfoBean: ClassbbsInfoBean) {
        ImageLoader.loadImage(baseContext, foruminfo_icon_sd, CommonUtils.getImageUri(classbbsInfoBean.icon), baseContext.resources.getDrawable(R.drawable.banjitouxiang3x), baseContext.resources.getDrawable(R.drawable.b_icon3x))
        foruminfo_class_txt!!.text = classbbsInfoBean.bbsName
        // Counts become text by string concatenation, so a quesNum of 12 shows as "12".
        foruminfo_question_txt!!.text = "" + classbbsInfoBean.quesNum
        foruminfo_article_txt!!.text = "" + classbbsInfoBean.articleNum
    }

    override fun refreshCacheSubForum(childsbbsInfoBeans: List<ChildsbbsInfoBean>?) {
        refreshSubforumView(childsbbsInfoBeans)
    }

    /**
     * With more than one sub-forum, pinned topics are not requested because that layout hides
     * them; e.g. 3 sub-forums skip loadTopTopics while 1 or null loads them. The first topic page
     * (cursor 0, 10 items) is requested in every case with the incoming flag.
     */
    override fun refreshSubForum(childsbbsInfoBeans: List<ChildsbbsInfoBean>?, flag: Int) {
        if (null == childsbbsInfoBeans || childsbbsInfoBeans.size <= SUBFORUMLIMIT) {
            //加载置顶话题
            communityHomePresenter!!.loadTopTopics(communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, userId, ut)
        }
        //加载最新话题
        communityHomePresenter!!.loadHomeTopics(0, 10, communityHomePresenter!!.bbsId, communityHomePresenter!!.childBbsId, userId, ut, flag)
        // 刷新板块信息
        refreshSubforumView(childsbbsInfoBeans)
    }

    /**
     * Chooses between two layouts by count: more than SUBFORUMLIMIT shows the sub-forum strip and
     * hides the all label, pinned topics and post button; otherwise the reverse, except that the
     * post button is shown only while the community is not locked and is left as it was when
     * locked.
     */
    private fun refreshSubforumView(childsbbsInfoBeans: List<ChildsbbsInfoBean>?) {

        if (null != childsbbsInfoBeans && childsbbsInfoBeans.size > SUBFORUMLIMIT) {
            //社区拆分
            community_subforum_in!!.visibility = View.VISIBLE
            label_all!!.visibility = View.GONE
            in_toptopics_layout!!.visibility = View.GONE
            subForumListAdapter!!.setData(childsbbsInfoBeans)
            in_community_post!!.visibility = View.GONE
        } else {
            community_subforum_in!!.visibility = View.GONE
            label_all!!.visibility = View.VISIBLE
            in_toptopics_layout!!.visibility = View.VISIBLE
            if (!communityHomePresenter!!.isCommunityLocked) {
                in_community_post!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Non-empty pinned topics get a 15dp bottom margin by replacing the list's layout params with
     * match-parent width and wrap-content height; an empty or null list hides the divider line and
     * leaves the adapter's earlier data in place.
     */
    override fun refreshTopTopics(topTopicsBeans: List<HomePageTopicsBean>?) {
        if (null != topTopicsBeans && topTopicsBeans.size > 0) {
            val childParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            childParams.bottomMargin = DensityUtils.dip2px(baseContext, 15f)
            community_topinvitation_rc!!.layoutParams = childParams
            topTopicsAdapter!!.setData(topTopicsBeans)
        } else {
            community_subforum_label_line_bottom!!.visibility = View.GONE
        }
    }

    /**
     * Null is ignored; mode 2 appends the page after the existing topics, and any other mode
     * replaces the whole list.
     */
    override fun refreshHomeTopics(homeTopics: List<HomePageTopicsBean>?, isLoadmore: Int) {
        if (null != homeTopics) {
            if (2 == isLoadmore) {
                //分页
                topicsAdapter!!.addData(homeTopics)
            } else {
                topicsAdapter!!.setData(homeTopics)
            }
        }
    }

    /**
     * Stores the link on the view's tag for the click handler and loads the image at the view's
     * current width and height, stretched with FIT_XY; a null ad hides the view.
     */
    override fun refreshAd(adBean: ADBean?) {
        if (null != adBean) {
            community_advert_sd!!.visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.sd_community_advert)!!.tag = adBean.adLink
            ImageLoader.loadSizedImage(baseContext, community_advert_sd, CommonUtils.getImageUri(adBean.adImgUrl), community_advert_sd!!.width, community_advert_sd!!.height, resources.getDrawable(R.color.white), resources.getDrawable(R.color.white), false, 0, 0, 0, ScalingUtils.ScaleType.FIT_XY)
        } else {
            community_advert_sd!!.visibility = View.GONE
        }
    }

    /**
     * Makes the banner visible before the slide-in starts so the animation can be seen.
     */
    override fun noticeInAnimator() {
        tv_community_affiche!!.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(baseContext, R.anim.slide_in_from_right)
        tv_community_affiche!!.startAnimation(animation)
    }

    /**
     * The banner stays visible while it slides out and is hidden only when the animation ends.
     */
    fun noticeOutAnimator() {
        val animation = AnimationUtils.loadAnimation(baseContext, R.anim.slide_out_to_right)
        tv_community_affiche!!.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                tv_community_affiche!!.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    /**
     * Only true marks the footer as finished; false never clears it here, which happens on
     * pull-to-refresh instead. The load-more indicator is stopped in both cases.
     */
    override fun loadmoreFinish(isFinish: Boolean) {
        if (isFinish) {
            findViewById<ClassicsFooter>(R.id.footer_cmmunity)!!.setLoadmoreFinished(isFinish)
        }
        refreshLayout!!.finishLoadmore()
    }

    override fun refreshFinish() {
        refreshLayout!!.finishRefresh()
    }

    override fun showToast(toastStr: String) {
        ToastHelper.showCenterMessage(toastStr)
    }
}
