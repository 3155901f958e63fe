/*
 * Shows one sub-forum's home page: a pinned-topic list above a pageable list of latest topics,
 * with shortcuts to the sub-forum's category pages and to posting. Ids read from the launch intent
 * in initDataBeforeView are kept in fields and passed to every SubPresenter request and
 * ActivityNavigator call. The presenter is built with this activity as its SubView, and the
 * overridden SubView callbacks fill the two adapters and end the pull-to-refresh or load-more
 * state. Time between onResume and onPause is sent as a usage-duration analytics event.
 */
package com.evdanix.community.ui.sub.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.holder.TopicListAdapter
import com.evdanix.community.ui.base.view.CommunityActivity
import com.evdanix.community.ui.home.adapter.TopTopicsAdapter
import com.evdanix.community.ui.sub.presenter.SubPresenter
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.SpUtils
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.core.helper.BindingClickHelper
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.net.BaseModel
import duia.duiaapp.core.view.TitleView

/**
 * Acts as the SubView for its presenter; classId, classType, userId, ut and userType are not
 * declared here and are inherited.
 */
@NBSInstrumented
class SubForumHomeActivity : CommunityActivity(), SubView, TraceFieldInterface {

    /**
     * 子论坛id
     */
    private var bbsId: Long = 0
    /**
     * 子主题id
     */
    private var childBbsId:Long = 0
    /**
     * 选中课程的 skuId
     */
    private var skuId: Long = 0


    /**
     * 进入页面的时间戳，用于统计使用时长
     */
    private var statisticDuration: Long = 0

    /**
     * 置顶帖 adapter
     */
    private var topTopicsAdapter: TopTopicsAdapter? = null
    /**
     * 最新帖 adapter
     */
    private var topicsAdapter: TopicListAdapter? = null


    /**
     * 数据Presenter
     */
    private var subforumHomePresenter: SubPresenter? = null


    public override fun initDataBeforeView() {
        super.initDataBeforeView()
        // Each missing extra falls back to the default given; bbsId also builds the communityLock
        // preference key read in initView.
        bbsId = intent.getLongExtra("bbsId", 0)
        childBbsId = intent.getLongExtra("cbbsId",1)
        classId = intent.getLongExtra("classId",144)
        classType = intent.getLongExtra("classType",81)
        skuId = intent.getLongExtra("skuId",1)

        // Created here so that initDataAfterView, onResume and the listeners, which all use it
        // through !!, find it set.
        subforumHomePresenter = SubPresenter(baseContext, this)

        // onResume sets this again, so the duration reported in onPause counts from the last
        // resume.
        statisticDuration = System.currentTimeMillis()
    }


    public override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        this.title_bar!!.setBgColor(R.color.white).setTitleText(getString(R.string.subforumtitle), R.color.cl_333)
                .setLeftButton(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
        this.foruminfo_all!!.visibility = View.GONE
        this.community_subforum_in!!.visibility = View.GONE
        this.label_all!!.visibility = View.VISIBLE
        this.community_subforum_label_line_top!!.visibility = View.GONE

        topTopicsAdapter = TopTopicsAdapter(baseContext)
        // Each list gets its own FullLinearLayoutManager because a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        val mManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        community_topinvitation_rc!!.layoutManager = mManager
        community_topinvitation_rc!!.adapter = topTopicsAdapter

        this.community_advert_sd!!.visibility = View.GONE

        topicsAdapter = TopicListAdapter(baseContext)
        val manager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        community_newinvitation_rc!!.layoutManager = manager
        community_newinvitation_rc!!.adapter = topicsAdapter

        // The post entry shows unless a true flag is stored under "communityLock" plus the id; for
        // bbsId 12 the key is "communityLock12", and a missing key counts as false.
        if (!SpUtils.getBoolean(baseContext, "communityLock" + bbsId, false)) {
            in_community_post!!.setVisibility(View.VISIBLE)
        }
    }


   public override  fun initDataAfterView() {
        isLoading(0)
        // Cached topics are shown first so the lists have rows before any network reply; only the
        // pinned topics are fetched from the network here, while the first page of latest topics
        // is requested in onResume.
        subforumHomePresenter!!.showCachedTopTopics(bbsId, childBbsId,userId)
        subforumHomePresenter!!.showCachedHomeTopics(0,bbsId,childBbsId, userId)
        subforumHomePresenter!!.loadTopTopics(bbsId, childBbsId,userId,ut)
    }


    /**
     * 重新加载置顶帖和帖子列表，flag 传给 presenter 区分加载方式
     */
    private fun getData(flag:Int) {
        // Both lists are reloaded, the latest topics from offset 0 with a page size of 10;
        // pull-to-refresh passes flag 1 and the retry in nonetClick passes 0.
        subforumHomePresenter!!.loadTopTopics(bbsId, childBbsId,userId,ut)
        subforumHomePresenter!!.loadHomeTopics(0, 10,bbsId, childBbsId, userId,ut,flag)
    }

    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        // Offline, nothing is requested and no toast is shown; the cached list stays.
        if (NetworkUtils.isNetworkConnected(baseContext)){
            subforumHomePresenter!!.loadHomeTopics(0, 10,bbsId, childBbsId, userId,ut,0)
        }
    }


    override fun onPause() {
        super.onPause()
        // statisticDuration is reset in onResume, so every pause reports milliseconds since the
        // last resume. toInt() keeps the value exact up to about 24.8 days.
        val duration = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String,String>()
        // When findSingleSku returns null only the "type" key is sent; otherwise the lookup runs
        // three times and adds both sku keys.
        if (null!=SkuSelectionManager.findSingleSku(skuId)){
            map.put("typeAndsku","子论坛主页使用时长("+userType+")"+SkuSelectionManager.findSingleSku(skuId)!!.getName())
            map.put("sku",SkuSelectionManager.findSingleSku(skuId)!!.getName())
        }
        map.put("type","子论坛主页使用时长("+userType+")")
        MobclickAgent.onEventValue(baseContext,"community_usetime",map,duration.toInt())
    }




    override fun initListener() {
        super.initListener()
        // All five views route to onClick below.
        BindingClickHelper.bindClick(label_ll_choice_paste, this)
        BindingClickHelper.bindClick(label_ll_they_watch, this)
        BindingClickHelper.bindClick(label_ll_optimal_solutions, this)
        BindingClickHelper.bindClick(label_ll_question_answer, this)
        BindingClickHelper.bindClick(findViewById<ImageView>(R.id.iv_chome_top), this)

        topTopicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // The id is read from the adapter's current data at click time, so the row opened
                // follows whatever the last setData or addData left.
                ActivityNavigator.getInstance().openPasteDetail(baseContext, topTopicsAdapter!!.data[position].id)
            }
        })

        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                ActivityNavigator.getInstance().openPasteDetail(baseContext, topicsAdapter!!.data[position].id)
            }
        })

        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isNetworkConnected(baseContext)){
                    // Offline, finishRefresh is called right away so the refresh header does not
                    // stay open waiting for a reply.
                    getData(1)
                }else{
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    refreshlayout.finishRefresh()
                }
            }
        })

        refreshLayout!!.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isNetworkConnected(baseContext)){
                    // Paging passes the presenter's getLastId() instead of 0 together with flag 2;
                    // refreshHomeTopics appends only when pageType is 2.
                    subforumHomePresenter!!.loadHomeTopics(subforumHomePresenter!!.getLastId(), 10,bbsId, childBbsId, userId,ut,2)
                }else{
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    refreshlayout.finishLoadmore()
                }
            }
        })

        // The back-to-top button's visibility follows the scroll offset; with a screen height of
        // 1920 pixels it appears once scrollY passes 3840 and hides at or below that.
        findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.setScrollViewListener(object :ScrollviewNestedRecyclerview.ScrollViewListener{
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // 滚动超过两屏时显示回到顶部按钮
                if (scrollY>DensityUtils.getScreenHeight(this@SubForumHomeActivity)*2){
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.iv_chome_top)!!.visibility = View.GONE
                }
            }
        })

    }

    override fun onClick(v: View) {
        // The NBS enter and exit calls bracket the whole handler, and super.onClick runs for every
        // click before the id switch.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        super.onClick(v)
        when (v.id) {
            R.id.ll_choice_paste -> ActivityNavigator.getInstance().openChoicePaste(baseContext, bbsId, childBbsId,classId,classType,skuId)
            R.id.ll_optimal_solutions -> ActivityNavigator.getInstance().openSolution(baseContext, bbsId, childBbsId,classId,classType,skuId)
            R.id.ll_question_answer -> ActivityNavigator.getInstance().openQuestionAnswer(baseContext, bbsId, childBbsId,classId,classType,skuId)
            R.id.ll_they_watch -> ActivityNavigator.getInstance().openTheyWatch(baseContext, bbsId, childBbsId,classId,classType,skuId)
            R.id.iv_chome_top ->{
                // post defers the scroll to the button's message queue, so it runs after this
                // click handler has returned.
                findViewById<ImageView>(R.id.iv_chome_top)!!.post {
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.scrollTo(0,0)
                    // The smooth scroll targets the same top position that scrollTo has just
                    // jumped to.
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.smoothScrollTo(0,0)
                }
            }
            else -> {
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * Posting and asking a question pass the same ids and user data, differing only in the
     * navigator method.
     */
    override fun clickPostPaste() {
        ActivityNavigator.getInstance().openPost(baseContext, classId, bbsId, userId,ut, classType, childBbsId,skuId)
    }

    override fun clickQuestion() {
        ActivityNavigator.getInstance().openQuestion(baseContext, classId, bbsId, userId,ut, classType, childBbsId,skuId)
    }


    override fun isLoading(loadState: Int) {
        super.isLoading(loadState)
    }

    /**
     * Retry shows the loading state 0 and reloads both lists from offset 0 with flag 0.
     */
    override fun nonetClick() {
        if (NetworkUtils.isNetworkConnected(baseContext)){
            isLoading(0)
            getData(0)
        }else{
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    fun onException(msg: BaseModel<*>) {

    }

    /**
     * Any error ends both the refresh and the load-more state, since the kind of request that
     * failed is not known here, and shows the same no-network message.
     */
    override fun onError(e: Throwable) {
        refreshLayout!!.finishRefresh()
        refreshLayout!!.finishLoadmore()
        ToastHelper.showCenterMessage(getString(R.string.nonetstr))
    }

    override fun refreshTopTopics(list: List<HomePageTopicsBean>?) {
        // The bottom label line is hidden on every call, even when the list is null.
        this.community_subforum_label_line_bottom!!.visibility = View.GONE

        // A null or empty list leaves the previous pinned rows and layout params as they were;
        // otherwise the list gets a 15 dp bottom margin before its data is replaced.
        if (list != null && list.size > 0) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = DensityUtils.dip2px(baseContext,15f)
            community_topinvitation_rc!!.layoutParams = params
            topTopicsAdapter!!.setData(list)
        }

    }

    override fun refreshHomeTopics(list: List<HomePageTopicsBean>?,pageType:Int) {
        if (null!=list){
            // pageType 2 appends the page to the existing rows and any other value replaces them;
            // a null list changes nothing.
            if (pageType==2){
                topicsAdapter!!.addData(list)
            }else{
                topicsAdapter!!.setData(list)
            }
        }

    }

    override fun loadmoreFinish(isFinish: Boolean) {
        // Only true is pushed to the footer; a false result leaves an earlier finished mark in
        // place until refreshFinish clears it.
        if (isFinish){
            findViewById<ClassicsFooter>(R.id.footer_cmmunity)!!.setLoadmoreFinished(isFinish)
        }
        refreshLayout!!.finishLoadmore()

    }

    override fun refreshFinish() {
        // Clearing the finished mark lets load-more run again after a refresh has restarted the
        // list from its first page.
        findViewById<ClassicsFooter>(R.id.footer_cmmunity)!!.setLoadmoreFinished(false)
        refreshLayout!!.finishRefresh()

    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The tracing call is made before super so it records the event ahead of the base class's
        // own handling.
        NBSEventTraceEngine.onPostCreateEvent(this.javaClass.name)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.javaClass.name)
        super.onPostResume()
    }

    override fun onStart() {
        // The monitor is told about start and stop before super, in the same order as the other
        // tracing hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
