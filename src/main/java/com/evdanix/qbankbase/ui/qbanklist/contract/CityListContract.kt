/*
 * Declares the city list screen's two sides. The model sends a request bound to an activity
 * lifecycle, with a mutable parameter map and an RxJava Observer of a BaseModle-wrapped CityList.
 * The view then receives the cities.
 */
package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observer

/**
 *  城市列表页面的MVptContract
 */
interface CityListContract {

    /**
     * The list handed over may be null, so implementers must handle that case.
     */
    interface CityListView : BaseView {

        /**
         * 请求城市列表数据成功
         */
        fun getPaperListCitySuccess(list: List<CityList.City>?)
    }

    /**
     * The view has no failure callback, so errors reaching the observer have no contract method to
     * report through.
     */
    interface CityListModel {

        /**
         * 请求城市列表
         */
        fun requestPaperListCity(provider: LifecycleProvider<ActivityEvent>,
                     params: HashMap<String, Any>,
                     observer: Observer<BaseModle<CityList>>)
    }

}
