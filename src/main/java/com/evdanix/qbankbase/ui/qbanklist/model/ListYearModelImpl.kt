/*
 * Fetches paper years as a ListYearVo from the qbank API's getPaperYears endpoint for the caller's
 * observer. The network work runs on the IO scheduler and callbacks arrive on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ListYearContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 年份model
 */
class ListYearModelImpl : ListYearContract.ListYearModel {
    override fun requestListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>) {
        // bindToLifecycle ends the stream when the activity reaches the event opposite to the one
        // active at subscription, so no callback reaches a finished screen.
        RetrofitManager.getQbankApi().getPaperYears(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
