/*
 * Screen that lists topics fetched through ChoiceTopicsPresenter and reports the time spent on it
 * to Umeng analytics. initDataBeforeView creates the presenter and initView creates the adapter.
 * initListener, initDataAfterView and the request methods then dereference both with !!, so they
 * depend on those two running first. Each request carries a mode flag: 0 for the first load or a
 * retry, 1 for pull-to-refresh and 2 for load more. refreshChoiceTopics appends rows only in mode
 * 2 and replaces the list otherwise. onResume and onPause bracket each visit for the usage-time
 * event, and the lifecycle overrides also report to the NBS monitor.
 */
package com.evdanix.community.ui.choice.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.ui.base.holder.TopicListAdapter
import com.evdanix.community.ui.base.view.CellActivity
import com.evdanix.community.ui.choice.presenter.ChoiceTopicsPresenter
import com.evdanix.community.utils.ActivityNavigator
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.view.FullLinearLayoutManager
import com.evdanix.library.duia_utils.NetworkUtils
import com.networkbench.agent.impl.api.v2.TraceFieldInterface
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

/**
 * desc   : 精选帖 加精的主题帖
 */

@NBSInstrumented
class ChoicePasteActivity : CellActivity(), ChoiceView ,TraceFieldInterface{
    /**
     * 统计使用时长所需的起始时间
     */
    private var statisticDuration: Long = 0


    /**
     * Created in initView. initListener and refreshChoiceTopics dereference it with !!, so they
     * must run after initView.
     */
    private var topicsAdapter: TopicListAdapter? = null

    /**
     * Created in initDataBeforeView and used by every data request. The !! calls throw if a
     * request runs before that.
     */
    private var choicePresenter:ChoiceTopicsPresenter? = null
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        choicePresenter = ChoiceTopicsPresenter(baseContext,this)
        // Taken when data is set up and again at each resume, so each onPause reports milliseconds
        // since the last resume. Example: start 1000, pause at 61000, value 60000.
        statisticDuration = System.currentTimeMillis()
    }



    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        tv_cell_titlebar!!.setBgColor(R.color.white)
            .setTitle(getString(R.string.choicepastetitle), R.color.cl_333)
            .setLeftIcon(R.drawable.arrow_back, 10, 17, object : TitleView.TitleClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })

        topicsAdapter  = TopicListAdapter(baseContext)
        val manager = FullLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        rc_cell_list!!.layoutManager = manager
        rc_cell_list!!.adapter = topicsAdapter

    }

    override fun initDataAfterView() {
        // Shows the loading state with 0 before the first fetch. loadTopics starts from id 0 and,
        // unlike requestTopics, takes no page size, ut or mode.
        isLoading(0)
        choicePresenter!!.loadTopics(0,bbsId,childBbsId,userId)
    }

    override fun onResume() {
        super.onResume()
        statisticDuration = System.currentTimeMillis()
        // Each return to the screen asks for the first page again in mode 0, which replaces the
        // adapter's rows. With no network nothing is requested and the old list stays.
        if(NetworkUtils.isNetworkConnected(baseContext)){
            getData()

        }

    }
    override fun onPause() {
        super.onPause()
        // Milliseconds since onResume or initDataBeforeView last set the start time.
        val countSiteTime = System.currentTimeMillis() - statisticDuration

        val map = HashMap<String,String>()

        // The sku keys are added only when the lookup and its name are both non-null. Otherwise
        // the event carries only the type key.
        if(SkuSelectionManager.findSingleSku(skuId)!=null){
            if(SkuSelectionManager.findSingleSku(skuId)!!.name!=null) {
                map["typeAndsku"] =  "精选帖使用时长($userType)"+SkuSelectionManager.findSingleSku(skuId)!!.name
                map["sku"] = SkuSelectionManager.findSingleSku(skuId)!!.name
            }
        }


        map["type"] = "精选帖使用时长($userType)"
        // Sends the duration as the value of the community_usetime event, with the map as its
        // attributes.
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, countSiteTime.toInt())
    }

    private fun getData(){
        // Asks for the first page from id 0 with 10 items in mode 0, so refreshChoiceTopics
        // replaces the list.
        choicePresenter!!.requestTopics(0,10,bbsId,childBbsId,userId,ut,0)
    }


    override fun initListener() {
        super.initListener()

        topicsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Opens the detail screen with the id of the row at the clicked position in the
                // adapter's current data.
                ActivityNavigator.getInstance().openPasteDetail(baseContext,topicsAdapter!!.data[position].id)

            }
        })
        srl_refresh_cell!!.setOnRefreshListener(object  : OnRefreshListener{
            override fun onRefresh(layout: RefreshLayout) {
                if(NetworkUtils.isNetworkConnected(baseContext)){
                    // Mode 1 reloads the first page from id 0, and refreshChoiceTopics replaces
                    // the list with the result.
                    choicePresenter!!.requestTopics(0,10,bbsId,childBbsId,userId,ut,1)
                }else{
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    // No request is sent here, so the spinner has to be stopped directly or it
                    // would keep spinning.
                    srl_refresh_cell!!.finishRefresh()
                }
            }

        })

        srl_refresh_cell!!.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(layout: RefreshLayout ) {
                if(NetworkUtils.isNetworkConnected(baseContext)){
                    // Paging continues from the presenter's getLastId with 10 more items, and mode
                    // 2 makes refreshChoiceTopics append. Example: if getLastId returns 57, the
                    // request asks for 10 topics with 57 as the starting id.
                    choicePresenter!!.requestTopics(choicePresenter!!.getLastId(),10,bbsId,childBbsId,userId,ut,2)
                }else{
                    ToastHelper.showCenterMessage(getString(R.string.nonetstr))
                    // As with refresh, the footer is stopped here because no request was sent.
                    srl_refresh_cell!!.finishLoadmore()
                }

            }

        })
    }
    override fun clickPostbar() {
        // Passes the inherited classId, bbsId, userId, ut, classType, childBbsId and skuId through
        // to the post screen.
        ActivityNavigator.getInstance().openPost(baseContext,classId,bbsId,userId,ut,classType,childBbsId,skuId)

    }

    override fun clickPostPaste() {

    }

    override fun clickQuestion() {

    }

    override fun refreshChoiceTopics(homePageTopicsBeanList: MutableList<HomePageTopicsBean>?, isLoadMore: Int) {
        // A null list leaves the current rows untouched. Example: with 10 rows shown, a load more
        // that returns 10 leaves the adapter with 20 rows. A refresh that then returns 10 resets
        // it to 10.
        if(homePageTopicsBeanList!=null){
            if(isLoadMore == 2){
                topicsAdapter!!.addData(homePageTopicsBeanList)
            }else{
                topicsAdapter!!.setData(homePageTopicsBeanList)
            }

        }
    }

    override fun isLoading(state: Int) {
        super.isLoading(state)
    }


    override fun onException(msg: BaseModel<*>?) {
    }

    override fun nonetClick() {
        // Retry from the no-network view shows the loading state and asks for the first page in
        // mode 0. If the device is still offline, it only shows the toast.
        if(NetworkUtils.isNetworkConnected(baseContext)){
            isLoading(0)
            choicePresenter!!.requestTopics(0,10,bbsId,childBbsId,userId,ut,0)
        }else{
            ToastHelper.showCenterMessage(getString(R.string.nonetstr))
        }
    }

    override fun onError(e: Throwable?) {
    }

    override fun loadmoreFinish(isLoad: Boolean) {
        // The footer is passed the value as given. finishLoadmore always runs so the footer never stays
        // spinning.
        findViewById<ClassicsFooter>(R.id.footer_cell)!!.setLoadmoreFinished(isLoad)
        srl_refresh_cell!!.finishLoadmore()
    }
    override fun refreshFinish() {
        srl_refresh_cell!!.finishRefresh()
    }

    /**
     * Each lifecycle override here reports the activity's class name to the NBS monitor before
     * calling super.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        NBSEventTraceEngine.onPostCreateEvent(javaClass.name)
        super.onPostCreate(savedInstanceState)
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
