/*
 * Drives the error-list screen: it asks ErrorListModelImpl to load or remove error titles and
 * turns the replies into view callbacks. Every request map is logged as JSON at error level, and
 * load results are logged too. isRefresh is captured in the observer and returned unchanged with
 * success or failure.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.ui.qbanklist.model.ErrorListModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 错题首页 presenter
 */
class ErrorListPresenter(iErrorListView: ErrorListContract.ErrorListView) {

    private val view: ErrorListContract.ErrorListView = iErrorListView
    private val model: ErrorListContract.ErrorListModel = ErrorListModelImpl()

    fun loadErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, isRefresh: Boolean) {
        Log.e("QBankLog", "errorList: ${Gson().toJson(jsonMap)}")
        model.requestErrorList(provider, jsonMap, object : HttpObserver<ErrorListVo>(view) {
            override fun onData(vo: ErrorListVo?) {
                // Gson turns a null vo into the text null, so the log line still prints when the
                // body is absent.
                Log.e("QBankLog", "errorList-result1: ${Gson().toJson(vo)}")
                view.errorListSuccess(vo, isRefresh)
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                super.handleFailure(code, msg, ssoUrl)
                view.errorListFailure(isRefresh)
            }

        })
    }

    fun removeErrorTitle(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "removeTitleError: ${Gson().toJson(jsonMap)}")
        // No failure callback is overridden here, so when removal fails the view gets no call from
        // this presenter.
        model.removeErrorList(provider, jsonMap, object : HttpObserver<EmptyVo>(view) {
            override fun onData(data: EmptyVo?) {
                view.removeSuccess()
            }
        })
    }
}
