/*
 * Joins a model with two requests, one for the exam point list and one for the list's year data,
 * to a view that has success and failure callbacks for each. The model delivers an ExampointListVo
 * wrapper, while the view takes List<ExamPointVo>. Whoever sits between them must unwrap the list
 * before calling the view.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 *  考点页面的MVPcontract
 */
interface ExamPointContract {

    /**
     * Two callbacks take the same List<ExamPointVo> type, getExamPointListSuccess and
     * checkListSuccess. Implementers must keep them apart by which call path invokes each one.
     * Either list may be null.
     */
    interface ExamPointView : BaseView {

        /**
         * 请求考点列表数据成功
         */
        fun getExamPointListSuccess(list: List<ExamPointVo>?)

        /**
         * 请求考点列表数据失败
         */
        fun getExamPointListFailure()

        /**
         * 检查考点列表成功
         */
        fun checkListSuccess(list: List<ExamPointVo>?)

        /**
         * 请求列表年代信息成功
         */
        fun getListYearSuccess(list: List<ListYearVo.Year>?)

        /**
         * 请求列表年代信息失败
         */
        fun getListYearFailure()
    }

    /**
     * requestListYear has the same signature as ListYearModel's, so one implementation could serve
     * both contracts.
     */
    interface ExamPointModel {
        /**
         * 请求考点列表数据
         */
        fun requestExamPointList(provider: LifecycleProvider<ActivityEvent>,
                                params: HashMap<String, Any>,
                                observer: Observer<BaseModle<ExampointListVo>>)
        /**
         * 列表是否有年代数据
         */
        fun requestListYear(provider: LifecycleProvider<ActivityEvent>,
                             params: HashMap<String, Any>,
                             observer: Observer<BaseModle<ListYearVo>>)

    }

}
