/*
 * Shows page-numbered topics from SolutionPresenter, with pull-to-refresh and load-more.
 * initDataAfterView calls loadCachedTopics once, and onResume calls getData when online, which
 * resets pageIndex to 1 and requests that page. Load-more asks for pageIndex + 1. When
 * refreshSolutinTopics appends that page it increments pageIndex, so the counter and the list move
 * forward together. onError shows the error state and stops both the refresh and load-more
 * animations. onPause reports the time since the last resume to MobclickAgent under the same event
 * as the Q&A screen, but with a different type label.
 */
package com.evdanix.community.ui.solution.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.holder.TopicListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.solution.presenter.SolutionPresenter
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.library.duia_utils.NetworkUtils
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.core.helper.SkuSelectionManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.net.BaseModel
import duia.duiaapp.core.view.TitleView

@NBSInstrumented
class SolutionActivity : CellActivity(), SolutionView, BaseRecyclerAdapter.OnItemClickListener, TraceFieldInterface {

    /**
     * A start timestamp in milliseconds; onPause subtracts it from the current time.
     */
    private var statisticDuration: Long = 0L//统计时长

    /**
     * Only getData resets this to 1, and only a successful load-more increments it.
     */
    private var pageIndex: Int = 1//当前第几页
    /**
     * Set in initDataBeforeView and asserted with !! everywhere after, so earlier use throws.
     */
    private var solutionPresenter: SolutionPresenter? = null
    private var topicsAdapter: TopicListAdapter? = null

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        solutionPresenter = SolutionPresenter(baseContext, this)
        // Start of the usage timer. onResume resets it and onPause measures from there.
        statisticDuration = System.currentTimeMillis()//初始化开始时间
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        tv_cell_titlebar!!.setBgColor(R.color.white).setMiddleTitle(getString(R.string.solutiontitle), R.color.cl_333)
            .setLeftButton(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                override fun onClick(titleView: View?) {
                    finish()
                }
            })
        topicsAdapter = TopicListAdapter(baseContext)
        val manager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        rc_cell_list!!.layoutManager = manager
        rc_cell_list!!.adapter = topicsAdapter
    }

    override fun initDataAfterView() {
        isLoading(0)
        // Runs before any network check; onResume then calls getData(0) when connected.
        solutionPresenter!!.loadCachedTopics(0, bbsId, childBbsId, userId)
    }


    private fun getData(loadType: Int) {
        //重新从第一页加载
        pageIndex = 1
        // Clears the finished flag that loadmoreFinish may have set, so load-more is possible
        // again from page 1.
        findViewById<ClassicsFooter>(R.id.footer_cell)!!.setLoadmoreFinished(false)
        // Ten items per page; loadType 0 comes from onResume and 1 from pull-to-refresh, and both
        // replace the list.
        solutionPresenter!!.loadSolutionTopics(pageIndex, 10, bbsId, childBbsId, userId, ut, loadType)
    }

    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        // Offline, the list keeps what loadCachedTopics or an earlier load supplied.
        if (NetworkUtils.isConnected(baseContext)) {
            getData(0)
        }
    }

    override fun onPause() {
        super.onPause()
        // For example, a resume at 2,000,000 ms and a pause at 2,030,000 ms send 30,000 as the
        // event value.
        val statisticTime = System.currentTimeMillis() - statisticDuration
        val map = HashMap<String, String>()
        // The sku keys are sent only when findSingleSku finds skuId; "type" is always sent.
        if (SkuSelectionManager.findSingleSku(skuId) != null) {
            map["typeAndsku"] = "优解答使用时长(${userType})" + SkuSelectionManager.findSingleSku(skuId)!!.name
            map["sku"] = SkuSelectionManager.findSingleSku(skuId)!!.name
        }
        map["type"] = "优解答使用时长(${userType})"
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, statisticTime.toInt())
    }

    override fun initListener() {
        super.initListener()
        // Sends adapter taps to this activity's onItemClick.
        topicsAdapter!!.setOnItemClickListener(this)
        //下拉刷新
        srl_refresh_cell!!.setOnRefreshListener {
            if (NetworkUtils.isConnected(baseContext)) {
                getData(1)
            } else {
                ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                // With no request sent, no callback would stop the refresh, so it is stopped here.
                srl_refresh_cell!!.finishRefresh()
            }
        }
        //上拉加载
        srl_refresh_cell!!.setOnLoadmoreListener {
            if (NetworkUtils.isConnected(baseContext)) {
                // The request asks for the page after pageIndex, so the first load-more after getData
                // asks for page 2. loadType 2 appends the result.
                solutionPresenter!!.loadSolutionTopics(pageIndex + 1, 10, bbsId, childBbsId, userId, ut, 2)
            } else {
                ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                srl_refresh_cell!!.finishLoadmore()
            }
        }
    }

    override fun onItemClick(v: View?, position: Int) {
        // position indexes the adapter's current data, and that item's id opens the detail screen.
        ActivityNavigator.getInstance().openPasteDetail(baseContext, topicsAdapter!!.data[position].id)
    }

    override fun clickPostbar() {
        // A ut of 1 opens the post screen; any other value opens the question screen.
        if (ut == 1) {
            ActivityNavigator.getInstance().openPost(baseContext, classId, bbsId, userId, ut, classType, childBbsId, skuId)
        } else {
            ActivityNavigator.getInstance().openQuestion(baseContext, classId, bbsId, userId, ut, classType, childBbsId, skuId)
        }
    }

    override fun clickPostPaste() {
    }

    override fun clickQuestion() {
    }

    /**
     * Trace: getData sets pageIndex to 1, load-more asks for page 2, and the append here makes
     * pageIndex 2, so the next request asks for page 3. A null list leaves both the list and
     * pageIndex unchanged, so the same page is asked for again. A replace does not change
     * pageIndex.
     */
    override fun refreshSolutinTopics(homePageTopicsBeanList: MutableList<HomePageTopicsBean>?, isLoadMore: Int) {
        if (homePageTopicsBeanList != null) {
            if (isLoadMore == 2) {
                topicsAdapter!!.addData(homePageTopicsBeanList)
                pageIndex += 1
            } else {
                topicsAdapter!!.setData(homePageTopicsBeanList)
            }
        }
    }

    override fun isLoading(loadState: Int) {
        super.isLoading(loadState)
    }

    override fun onException(msg: BaseModel<*>?) {

    }

    override fun nonetClick() {
        if (NetworkUtils.isConnected(baseContext)) {
            isLoading(0)
            // Retries with the current pageIndex instead of resetting it, and loadType 0 replaces
            // the list; for example, after two appends this asks for page 3. The footer flag is
            // not cleared here.
            solutionPresenter!!.loadSolutionTopics(pageIndex, 10, bbsId, childBbsId, userId, ut, 0)
        } else {
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    override fun onError(e: Throwable?) {
        // isLoading(1) shows the error state, and both animations are stopped because either
        // gesture may have started the failed request.
        isLoading(1)
        srl_refresh_cell!!.finishRefresh()
        srl_refresh_cell!!.finishLoadmore()
    }

    override fun loadmoreFinish(isFinish: Boolean) {
        // The footer's finished state is set here and cleared when getData starts again at page 1.
        // finishLoadmore runs in both cases to stop the footer animation.
        if (isFinish) {
            findViewById<ClassicsFooter>(R.id.footer_cell)!!.setLoadmoreFinished(isFinish)
        }
        srl_refresh_cell!!.finishLoadmore()
    }

    override fun refreshFinish() {
        srl_refresh_cell!!.finishRefresh()
    }

    /**
     * Each NBS override reports the event before it calls the superclass.
     */
    override fun onPostCreate(bundle: Bundle?) {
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
