/*
 * Calls the qbank API's getErrorTitles and removeTitleError endpoints, each as one Rx chain whose
 * observer the caller supplies. Requests run on the IO scheduler and results arrive on the main
 * thread, so observers may update views directly. bindToLifecycle ends each stream with the
 * activity.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 错题首页 model
 */
class ErrorListModelImpl : ErrorListContract.ErrorListModel {
    override fun requestErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ErrorListVo>>) {
        RetrofitManager.getQbankApi().getErrorTitles(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * Same chain as requestErrorList; only the endpoint and the EmptyVo payload type differ.
     * Scheduling or lifecycle changes must therefore be made in both methods.
     */
    override fun removeErrorList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<EmptyVo>>) {
        RetrofitManager.getQbankApi().removeTitleError(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
