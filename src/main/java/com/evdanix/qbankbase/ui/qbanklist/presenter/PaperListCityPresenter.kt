/*
 * Loads the regional (分地区) paper list. The request map is logged as JSON and sent with the
 * lifecycle provider through CityListModelImpl, and the list inside the returned CityList goes to
 * the view. Failures get only HttpObserver's own handling, because the override just calls super
 * and the view has no separate failure callback.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.evdanix.qbankbase.ui.qbanklist.model.CityListModelImpl
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 分地区
 */
@NBSInstrumented
class PaperListCityPresenter(private val paperListCityView: CityListContract.CityListView) {

    private val paperListCityModel: CityListContract.CityListModel = CityListModelImpl()

    fun loadPaperListCity(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "PaperListCity: ${Gson().toJson(jsonMap)}")
        paperListCityModel.requestPaperListCity(provider, jsonMap, object : HttpObserver<CityList>(paperListCityView) {
            override fun onData(data: CityList?) {
                Log.e("QBankLog", "PaperListCity-result1: ${Gson().toJson(data)}")
                // If the response body is null, the view receives null rather than an empty list.
                paperListCityView.getPaperListCitySuccess(data?.list)
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                super.handleFailure(code, msg, ssoUrl)
            }
        })
    }

}
