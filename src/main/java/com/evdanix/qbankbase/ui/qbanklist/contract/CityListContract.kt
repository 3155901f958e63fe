package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.base.BaseView
import com.trello.rxlifecycle2.a.a_2
import com.trello.rxlifecycle2.b_2
import io.reactivex.t

/**
 *  城市列表页面的MVptContract
 */
interface CityListContract {

    /**
     * The only callback is for success, and its list may be null.
     */
    interface CityListView : BaseView {

        /**
         * 请求城市列表数据成功
         */
        fun getPaperListCitySuccess(list: List<CityList.City>?)
    }

    /**
     * The outcome reaches the caller only through the observer argument.
     */
    interface CityListModel {

        /**
         * 请求城市列表
         */
        fun requestPaperListCity(provider: b_2<a_2>,
                     params: HashMap<String, Any>,
                     obsever: t<BaseModle<CityList>>)
    }

}
