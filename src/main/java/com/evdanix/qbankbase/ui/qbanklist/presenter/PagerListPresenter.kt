/*
 * Connects a paper-list view to PaperListModelImpl. Each load method logs the request map as JSON
 * and passes it to the model's requestPaperList along with the lifecycle provider. The parsed
 * PaperList then goes to the view through an HttpObserver built on that same view. Both methods
 * send the same model request and differ only in which view callback gets the result.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.ui.qbanklist.model.PaperListModelImpl
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

@NBSInstrumented
class PagerListPresenter(private val pagerListView: PaperListContract.PaperListView) {

    /**
     * The presenter creates its own model here instead of receiving one, so the view only ever
     * talks to this concrete implementation.
     */
    private val pagerListModel: PaperListContract.PaperListModel = PaperListModelImpl()

    fun loadPagerList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        pagerListModel.requestPaperList(provider, jsonMap, object : HttpObserver<PaperList>(pagerListView) {
            override fun onData(data: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(data)}")
                // The result may be null, and it is passed through unchecked.
                pagerListView.pagerListSuccess(data)
            }
        })
    }

    /**
     * The request is identical to loadPagerList, so the caller's map alone decides what comes
     * back.
     */
    fun loadSpecialPractice(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "pagerList: ${Gson().toJson(jsonMap)}")
        pagerListModel.requestPaperList(provider, jsonMap, object : HttpObserver<PaperList>(pagerListView) {
            override fun onData(data: PaperList?) {
                Log.e("QBankLog", "pagerList-result1: ${Gson().toJson(data)}")
                pagerListView.sepecialPracticeScuccess(data)
            }
        })
    }

}
