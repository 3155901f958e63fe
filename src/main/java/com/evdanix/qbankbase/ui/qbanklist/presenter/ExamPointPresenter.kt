/*
 * Links the exam-point view to ExamPointModelImpl through three requests: the point list, the year
 * list, and a second point-list fetch whose result goes to checkListSuccess. Each request logs its
 * map and its response as JSON and unwraps the body with getAs() when present. Failures map to
 * view callbacks after HttpObserver's own handling.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter

import com.evdanix.qbankbase.api.HttpObserver
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.evdanix.qbankbase.ui.qbanklist.model.ExamPointModelImpl
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 考点 presenter
 */
class ExamPointPresenter(examPointListView: ExamPointContract.ExamPointView) {
    private var view: ExamPointContract.ExamPointView = examPointListView
    private var model: ExamPointContract.ExamPointModel = ExamPointModelImpl()

    fun getExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "examPointList: ${Gson().toJson(jsonMap)}")
        model.requestExamPointList(provider, jsonMap, object : HttpObserver<ExampointListVo>(view) {
            override fun onData(vo: ExampointListVo?) {
                Log.e("QBankLog", "examPointList-result1: ${Gson().toJson(vo)}")
                // vo?.getAs() passes null to the view when the body is missing, so
                // getExamPointListSuccess must accept null.
                view.getExamPointListSuccess(vo?.getAs())
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                super.handleFailure(code, msg, ssoUrl)
                view.getExamPointListFailure()
            }

        })
    }

    fun getListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "listYear: ${Gson().toJson(jsonMap)}")
        // This observer is created without the view argument that the other two requests pass to
        // HttpObserver.
        model.requestListYear(provider, jsonMap, object : HttpObserver<ListYearVo>() {
            override fun onData(vo: ListYearVo?) {
                Log.e("QBankLog", "listYear-result1: ${Gson().toJson(vo)}")
                view.getListYearSuccess(vo?.getAs())
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                super.handleFailure(code, msg, ssoUrl)
                view.getListYearFailure()
            }
        })
    }

    /**
     * Uses the same endpoint and map format as getExamPointList; only the view callback differs.
     * The view can therefore treat this reply apart from a normal list load.
     */
    fun checkExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>) {
        Log.e("QBankLog", "chackExamPointList: ${Gson().toJson(jsonMap)}")
        model.requestExamPointList(provider, jsonMap, object : HttpObserver<ExampointListVo>(view) {
            override fun onData(vo: ExampointListVo?) {
                Log.e("QBankLog", "chackExamPointList-result1: ${Gson().toJson(vo)}")
                view.checkListSuccess(vo?.getAs())
            }

            override fun handleFailure(code: Int, msg: String?, ssoUrl: String?) {
                // Only the default failure handling runs and no view method is called, so the view
                // gets no signal when this check fails.
                super.handleFailure(code, msg, ssoUrl)
            }

        })
    }
}
