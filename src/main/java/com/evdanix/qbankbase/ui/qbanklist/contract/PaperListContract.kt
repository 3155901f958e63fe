/*
 * Joins a model with a single paper-list request to a view. The view can receive that result
 * through one of two PaperList callbacks.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 *  试卷列表页面的MVPcontract
 */
interface PaperListContract {

    /**
     * Only pagerListSuccess must be implemented. sepecialPracticeScuccess has an empty default
     * body, so a view that never overrides it ignores that result.
     */
    interface PaperListView : BaseView {

        /**
         * 请求试卷列表数据成功
         */
        fun pagerListSuccess(paperList: PaperList?)
        /**
         * 专项练习列表
         */
        fun sepecialPracticeScuccess(paperList: PaperList?) {}
    }

    /**
     * One request type feeds both view callbacks, so the caller decides which one to invoke.
     */
    interface PaperListModel {

        /**
         * 请求试卷列表数据
         */
        fun requestPaperList(provider: LifecycleProvider<ActivityEvent>,
                          params: HashMap<String, Any>,
                          observer: Observer<BaseModle<PaperList>>)

    }

}
