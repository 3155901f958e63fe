/*
 * Loads an exam's record and statistics through RetrofitManager. Each request runs on the io
 * scheduler, is delivered on the Android main thread and is tied to the given lifecycle provider.
 * Results go to an HttpObserver typed for the expected response.
 */
package com.evdanix.qbankbase.ui.answer.remote;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.api.RetrofitManager;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class StatisticsApi {

    /**
     * Reads the exam record endpoint as a TitlesReport.
     */
    public void loadReport(LifecycleProvider provider, String id, HashMap<String, Object> options, HttpObserver<TitlesReport> observer) {
        RetrofitManager.getQbankApi().getExamRecord(id, options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Returns statistics per question, as TitlesStatistic of Title.
     */
    public void loadStatistics(LifecycleProvider provider, String id, HashMap<String, Object> options, HttpObserver<TitlesStatistic<Title>> observer) {
        RetrofitManager.getQbankApi().getExamStatisticTitles(id,options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Uses the group statistics endpoint, with TitleGroup as the item type.
     */
    public void loadGroupStatistics(LifecycleProvider provider, String id, HashMap<String, Object> options, HttpObserver<TitlesStatistic<TitleGroup>> observer) {
        RetrofitManager.getQbankApi().getExamStatisticGroups(id,options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }
}
