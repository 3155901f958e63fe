/*
 * Requests a PaperList from the qbank API's getPaperList, using the caller's map and a fresh
 * timestamp. The result goes to the caller's observer on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaperListModelImpl : PaperListContract.PaperListModel {
    override fun requestPaperList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperList>>) {
        // subscribeOn keeps the network call off the main thread. Without the compose step, the
        // request would keep delivering to the observer after the activity is destroyed.
        RetrofitManager.getQbankApi().getPaperList(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
