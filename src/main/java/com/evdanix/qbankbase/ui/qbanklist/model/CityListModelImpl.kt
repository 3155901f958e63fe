/*
 * Fetches a CityList from the qbank API's getCityList endpoint and hands it to the caller's
 * observer. The single method runs the request on the IO scheduler, delivers results on the main
 * thread, and ties the subscription to the activity's lifecycle.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityListModelImpl : CityListContract.CityListModel {
    override fun requestPaperListCity(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CityList>>) {
        // The timestamp is read again on every call. bindToLifecycle sits after observeOn, so the
        // stream ends once the activity reaches its matching end event.
        RetrofitManager.getQbankApi().getCityList(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
