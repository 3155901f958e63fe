/*
 * Loads the paper list grouped by year (分年份) through ListYearModelImpl. It logs the request and
 * response as JSON and passes the `as` field of the returned ListYearVo to the view. Unlike the
 * city presenter, a failure also reaches the view through getPaperListYearFailure.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract
import com.evdanix.qbankbase.ui.qbanklist.model.ListYearModelImpl
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 分年份
 */
@NBSInstrumented
class PaperListYearPresenter(private val paperListYearView: ListYearContract.ListYearView) {

    private val paperListYearModel: ListYearContract.ListYearModel = ListYearModelImpl()

    fun loadPaperListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "PaperListYear: ${Gson().toJson(jsonMap)}")
        paperListYearModel.requestListYear(provider, jsonMap, object : HttpObserver<ListYearVo>(paperListYearView) {
            override fun onData(data: ListYearVo?) {
                Log.e("QBankLog", "PaperListYear-result1: ${Gson().toJson(data)}")
                // The field name is backticked because `as` is a Kotlin keyword, and a null
                // response gives the view null.
                paperListYearView.getPaperListYearSuccess(data?.`as`)
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                // Calling super first lets the base observer finish its own failure handling
                // before the view reacts.
                super.handleFailure(code, msg, ssoUrl)
                paperListYearView.getPaperListYearFailure()
            }

        })
    }
}
