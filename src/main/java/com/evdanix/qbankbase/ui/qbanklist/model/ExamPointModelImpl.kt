/*
 * Serves the exam-point screen with two qbank API reads: years from getExampointYears and the
 * point list from getExampointList. Each builds its request from a fresh timestamp and the
 * caller's map and runs it on the IO scheduler. Each then delivers on the main thread and ends
 * with the activity lifecycle, leaving success and error handling to the caller's observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.model

import com.evdanix.qbankbase.api.RetrofitManager
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.ExampointListVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract
import com.evdanix.qbankbase.util.TimeFormatter
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 考点model
 */
class ExamPointModelImpl : ExamPointContract.ExamPointModel {
    /**
     * Returns the same ListYearVo type as ListYearModelImpl but from getExampointYears rather than
     * getPaperYears. Swapping the two models changes which years are fetched.
     */
    override fun requestListYear(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ListYearVo>>) {
        RetrofitManager.getQbankApi().getExampointYears(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    override fun requestExamPointList(provider: LifecycleProvider<ActivityEvent>, jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ExampointListVo>>) {
        RetrofitManager.getQbankApi().getExampointList(TimeFormatter.getTimestamp(), jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
