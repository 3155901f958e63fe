/*
 * Pairs a model that fetches and removes error-list entries with a view that receives the results.
 * Both requests take an activity lifecycle provider, a mutable parameter map and an RxJava
 * Observer. The loadMore flag on the list callbacks separates a first page from an appended page.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 * 错题页面的MVPcontract
 */
interface ErrorListContract {

    /**
     * The success result may be null. There is no failure callback for removal, only
     * removeSuccess.
     */
    interface ErrorListView : BaseView {

        /**
         * 请求错题列表数据成功
         * @param loadMore 判断是否是上拉加载更多
         */
        fun errorListSuccess(result: ErrorListVo?, loadMore: Boolean)

        /**
         * 请求错题列表数据失败
         */
        fun errorListFailure(loadMore: Boolean)

        /**
         * 删除错题成功
         */
        fun removeSuccess()

    }

    /**
     * Removal reports through BaseModle<EmptyVo>, so its success carries no data beyond the
     * outcome.
     */
    interface ErrorListModel {
        /**
         * 请求错题列表
         */
        fun requestErrorList(provider: LifecycleProvider<ActivityEvent>,
                                params: HashMap<String, Any>,
                                observer: Observer<BaseModle<ErrorListVo>>)

        /**
         * 删除错题
         */
        fun removeErrorList(provider: LifecycleProvider<ActivityEvent>,
                             params: HashMap<String, Any>,
                             observer: Observer<BaseModle<EmptyVo>>)

    }

}
