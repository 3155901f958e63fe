/*
 * Pairs a model that sends the collect-list and remove-collect requests with a view that receives
 * their outcomes. Each request is tied to an activity lifecycle provider and reports to an RxJava
 * Observer. The loadMore flag passed to both list callbacks lets the view tell a first page from
 * an appended one.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 *  收藏页面的MVPcontract
 */
interface CollectListContract {

    /**
     * Success may carry a null result. Failure carries only loadMore, so the view must restore its
     * paging state from that flag alone.
     */
    interface CollectListView : BaseView {

        /**
         * 请求收藏列表数据成功
         * @param loadMore 判断是否是上拉加载更多
         */
        fun collectListSuccess(result: CollectListVo?, loadMore: Boolean)

        /**
         * 请求收藏列表数据失败
         */
        fun collectListFailure(loadMore: Boolean)

        /**
         * 取消收藏成功
         */
        fun removeSuccess()
    }

    /**
     * The removal observer is typed BaseModle<Any>, so callers get no typed payload back from it.
     */
    interface CollectListModel {
        /**
         * 请求收藏列表
         */
        fun requestCollectList(provider: LifecycleProvider<ActivityEvent>,
                                params: HashMap<String, Any>,
                                observer: Observer<BaseModle<CollectListVo>>)

        /**
         * 取消收藏
         */
        fun removeCollect(provider: LifecycleProvider<ActivityEvent>,
                                params: HashMap<String, Any>,
                                observer: Observer<BaseModle<Any>>)

    }

}
