/*
 * Wraps two qbank API calls for the collection list. One loads a CollectListVo; the other sends
 * jsonMap to addTitleCollection and yields an untyped BaseModle. Both build the same chain: a
 * fresh timestamp plus the caller's map, work on the IO scheduler, delivery on the main thread,
 * and a lifecycle binding. The caller's observer then gets all result handling.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.CollectListVo
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectListModelImpl : CollectListContract.CollectListModel {
    override fun requestCollectList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<CollectListVo>>) {
        RetrofitManager.getQbankApi().getCollectedTitles(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * Any as the payload type means the observer receives whatever body the API returns, with no
     * specific bean.
     */
    override fun removeCollect(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Any>>) {
        RetrofitManager.getQbankApi().addTitleCollection(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
