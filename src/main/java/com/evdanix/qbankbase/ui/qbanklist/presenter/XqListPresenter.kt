/*
 * Passes a request map and lifecycle provider to XqListModel.getXqList and forwards the resulting
 * XqListVo, which may be null, to the view's success callback. Nothing is logged, and failures are
 * left to HttpObserver.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract
import com.evdanix.qbankbase.ui.qbanklist.model.XqListModel
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class XqListPresenter(val xQview: XqListContract.XqListView) {

    private val xQModel: XqListModel = XqListModel()

    fun loadXq(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        xQModel.getXqList(provider, jsonMap, object : HttpObserver<XqListVo>(xQview) {
            override fun onData(data: XqListVo?) {
                xQview.getXqListSuccess(data)
            }
        })
    }
}
