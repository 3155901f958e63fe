/*
 * Shows a pull-to-refresh list of topics for the current board and user, loaded through
 * WatchPresenter in pages of 10. The presenter is created first and shows cached topics, and
 * onResume then requests page 1 when the network is up. Results come back through the
 * WatchTopicView callbacks (refreshWatchTopic, loadmoreFinish, refreshFinish). pageIndex is shared
 * by reload, load-more and retry, and statisticDuration holds the start time for a usage event
 * sent in onPause.
 */
package com.evdanix.community.ui.watch.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.holder.TopicListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.watch.presenter.WatchPresenter
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.library.duia_utils.NetworkUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.net.BaseModel
import duia.duiaapp.core.view.TitleView

@NBSInstrumented
class TheyWatchActivity : CellActivity(), WatchTopicView {
    private lateinit var topicsAdapter: TopicListAdapter
    private lateinit var theyWatchPresenter: WatchPresenter
    /**
     * Page number of the last request. Reloads set it back to 1, and each load-more increments it
     * before sending.
     */
    private var pageIndex = 1

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // The presenter gets this activity as its view, so its results arrive through the override
        // methods below.
        theyWatchPresenter = WatchPresenter(baseContext, this)
        statisticDuration = System.currentTimeMillis()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        // The title bar comes from CellActivity and is asserted non-null here. Its back arrow
        // closes the screen.
        tv_cell_titlebar!!
                .setBgColor(R.color.white)
                .setTitle(getString(R.string.theirwatchtitle), R.color.cl_333)
                .setLeftImage(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
        topicsAdapter = TopicListAdapter(baseContext)
        val layoutManager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        rc_cell_list!!.layoutManager = layoutManager
        rc_cell_list!!.adapter = topicsAdapter
    }

    override fun initDataAfterView() {
        // Shows the loading state, then asks for cached topics with type 0, which
        // refreshWatchTopic treats as a full replace.
        isLoading(0)
        theyWatchPresenter.showCachedWatchTopics(0, bbsId, childBbsId, userId)
    }

    private fun getData(enterType: Int) {
        // a reload starts again from the first page
        pageIndex = 1
        // Clears any end-of-data mark set by loadmoreFinish(true), so load-more works again after
        // a reload.
        findViewById<ClassicsFooter>(R.id.footer_cell)!!.setLoadmoreFinished(false)
        // Requests page 1 with 10 items. enterType is 0 from onResume and 1 from pull-to-refresh.
        theyWatchPresenter.loadWatchTopics(1, 10, bbsId, childBbsId, userId, ut, enterType)
    }

    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        // When offline, resuming sends no request and the list keeps what it already shows.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {
            getData(0)
        }
    }

    /**
     * Millisecond timestamp of the latest resume, which onPause subtracts from the current time.
     */
    private var statisticDuration: Long = 0


    override fun onPause() {
        super.onPause()
        val duration = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String, String>()
        // The sku lookup is repeated for each use, and this null check is what makes the !! calls
        // below hold.
        if (SkuSelectionManager.findSingleSku(skuId) != null) {
            map["typeAndsku"] = "都在看使用时长($userType)${SkuSelectionManager.findSingleSku(skuId)!!.name}"
            map["sku"] = SkuSelectionManager.findSingleSku(skuId)!!.name
        }
        // The type key is set in every case, so the event map always has at least this entry.
        map["type"] = "都在看使用时长($userType)"
        // Duration is milliseconds since the last resume.
        // toInt() keeps it only while it is under 2,147,483,647 ms, about 24.8 days.
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, duration.toInt())
    }

    override fun initListener() {
        super.initListener()
        topicsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes the adapter's current data, and the item's id selects the
                // detail page to open.
                ActivityNavigator.getInstance().openPasteDetail(baseContext, topicsAdapter.data[position].id)
            }
        })

        //下拉刷新
        srl_refresh_cell!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                if (NetworkUtils.isNetworkAvailable(baseContext))
                    getData(1)
                else {
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    // No request was sent, so the spinner must be stopped here or it would keep
                    // spinning.
                    srl_refresh_cell!!.finishRefresh()
                }
            }
        })
        //上拉加载更多
        srl_refresh_cell!!.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                if (NetworkUtils.isNetworkAvailable(baseContext)) {
                    // The prefix increment means the first load-more after a reload asks for page
                    // 2, then page 3. Type 2 makes refreshWatchTopic append.
                    theyWatchPresenter.loadWatchTopics(++pageIndex, 10, bbsId, childBbsId, userId, ut, 2)
                } else {
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    srl_refresh_cell!!.finishLoadmore()
                }
            }
        })
    }


    override fun clickPostbar() {
        // When ut is 1, the post editor opens directly. Otherwise the post/paste panel is animated
        // in, but only while it is fully transparent, so repeated taps don't restart the
        // animation.
        if (ut == 1) {
            //创建帖子
            ActivityNavigator.getInstance().openPost(baseContext, classId, bbsId, userId, ut, classType, childBbsId, skuId)
        } else {
            val postPasteLayout = findViewById<RelativeLayout>(R.id.rl_post_paste)
            if (postPasteLayout!!.alpha == 0f)
                postPasteLayoutAnimator()
        }
    }

    override fun clickPostPaste() {
        //创建帖子
        ActivityNavigator.getInstance().openPost(baseContext, classId, bbsId, userId, ut, classType, childBbsId, skuId)
    }

    override fun clickQuestion() {
        //问答
        ActivityNavigator.getInstance().openQuestion(baseContext, classId, bbsId, userId, ut, classType, childBbsId, skuId)

    }


    /**
     * A null list returns early and leaves the adapter's current data unchanged.
     */
    override fun refreshWatchTopic(homePageTopicsBeanList: List<HomePageTopicsBean>?, isLoadMore: Int) {
        if (homePageTopicsBeanList == null) {
            return
        }

        // Only 2 appends. Any other value, such as 0 or 1, replaces the whole list.
        when (isLoadMore) {
            //加载更多
            2 -> topicsAdapter.addData(homePageTopicsBeanList)
            else ->  topicsAdapter.setData(homePageTopicsBeanList)
        }
    }

    override fun isLoading(loadState: Int) {
        super.isLoading(loadState)
    }

    override fun onException(msg: BaseModel<*>?) {

    }

    override fun nonetClick() {
        // Retry shows the loading state and requests page 1 with type 0, so the result replaces
        // the list.
        if (NetworkUtils.isNetworkAvailable(baseContext)) {
            isLoading(0)
            pageIndex = 1
            theyWatchPresenter.loadWatchTopics(1, 10, bbsId, childBbsId, userId, ut, 0)
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    override fun loadmoreFinish(isFinish: Boolean) {
        // The footer is marked finished only on true, but the load-more spinner is stopped in both
        // cases.
        if (isFinish) {
            var footer = findViewById<ClassicsFooter>(R.id.footer_cell)
            footer!!.setLoadmoreFinished(isFinish)
        }
        srl_refresh_cell!!.finishLoadmore()
    }

    override fun refreshFinish() {
        srl_refresh_cell!!.finishRefresh()
    }

    override fun onPostCreate(bundle: Bundle?) {
        // The NBS agent hooks report each lifecycle event by class name before delegating to the
        // superclass.
        NBSEventTraceEngine.onPostCreateEvent(javaClass.name)
        super.onPostCreate(bundle)
    }

    override fun onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(javaClass.name)
        super.onPostResume()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
