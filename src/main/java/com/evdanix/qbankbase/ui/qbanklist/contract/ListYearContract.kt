/*
 * Declares the year-data check for a paper list. The model sends one lifecycle-bound request that
 * reports a BaseModle<ListYearVo> to an RxJava Observer. The view gets either the years or a
 * failure signal.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 * 试卷列表页面是否有年代信息的MVP
 */
interface ListYearContract {

    /**
     * The years list on success may be null or empty, so callers must check it before use.
     */
    interface ListYearView : BaseView {

        /**
         * 判断列表是否有年代数据成功
         */
        fun getPaperListYearSuccess(years: List<ListYearVo.Year>?)

        /**
         * 判断列表是否有年代信息失败
         */
        fun getPaperListYearFailure()

    }

    interface ListYearModel {

        /**
         * 判断列表是否有年代数据
         */
        fun requestListYear(provider: LifecycleProvider<ActivityEvent>,
                             params: HashMap<String, Any>,
                             observer: Observer<BaseModle<ListYearVo>>)

    }

}
