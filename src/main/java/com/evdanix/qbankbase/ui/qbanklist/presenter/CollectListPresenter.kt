/*
 * Connects the collection-list view to CollectListModelImpl. Each method hands the model an
 * HttpObserver whose callbacks forward results to the view on the main thread. Loading logs the
 * request and the response as JSON. It echoes isRefresh back on both success and failure, so the
 * view can tell which load answered.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.ui.qbanklist.model.CollectListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 收藏首页 presenter
 */
class CollectListPresenter(collectListView: CollectListContract.CollectListView) {
    private val view: CollectListContract.CollectListView = collectListView
    /**
     * The model is created here rather than injected, so every presenter has its own
     * CollectListModelImpl.
     */
    private val model: CollectListContract.CollectListModel = CollectListModelImpl()

    fun loadCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        Log.e("QBankLog", "collectList: ${Gson().toJson(jsonMap)}")
        model.requestCollectList(provider, jsonMap, object : HttpObserver<CollectListVo>(view) {
            override fun onData(vo: CollectListVo?) {
                Log.e("QBankLog", "collectList-result1: ${Gson().toJson(vo)}")
                view.collectListSuccess(vo, isRefresh)
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                // super runs first, so HttpObserver's own failure handling happens before the view
                // is told.
                super.handleFailure(code, msg, ssoUrl)
                view.collectListFailure(isRefresh)
            }
        })
    }

    fun removeCollect(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        model.removeCollect(provider, jsonMap, object : HttpObserver<Any>(view) {
            override fun onData(data: Any?) {
                view.removeSuccess()
            }
        })
    }
}
