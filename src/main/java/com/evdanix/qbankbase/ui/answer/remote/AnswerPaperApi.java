/*
 * Wraps the question-bank exam endpoints from RetrofitManager. Each request subscribes on the
 * RxJava io scheduler, delivers on the Android main thread and is bound to the caller's lifecycle
 * through RxLifecycle, which ends the stream at the matching lifecycle event. The caller's
 * Observer receives the BaseModle result or the error, and nothing is cached or returned here.
 */
package com.evdanix.qbankbase.ui.answer.remote;

import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.api.RetrofitManager;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

import java.util.HashMap;

public class AnswerPaperApi {

    /**
     * Fetches a paper whose items are TitleGroup objects, passing the options map straight to the
     * endpoint.
     */
    public void getExam(LifecycleProvider provider, String id, HashMap<String, Object> options, Observer<BaseModle<Paper<TitleGroup>>> observer) {
        RetrofitManager.getQbankApi().getExam(id, options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Same chain through the anonymous exam endpoint, with the same TitleGroup paper type.
     */
    public void getAnonymousExam(LifecycleProvider provider, String id, HashMap<String, Object> options, Observer<BaseModle<Paper<TitleGroup>>> observer) {
        RetrofitManager.getQbankApi().getAnonymousExam(id, options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Same chain as getExam, but the paper's items are plain Title objects.
     */
    public void getExamTitles(LifecycleProvider provider, String id, HashMap<String, Object> options, Observer<BaseModle<Paper<Title>>> observer) {
        RetrofitManager.getQbankApi().getExamTitles(id, options)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Submits the answers and receives the paper back as TitleGroup items.
     */
    public void submitExam(LifecycleProvider provider, String id, AnswerSubmit submit, Observer<BaseModle<Paper<TitleGroup>>> observer) {
        RetrofitManager.getQbankApi().submitExam(id, submit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Uses the submitExamTitles endpoint and receives the paper back with plain Title items.
     */
    public void submitTitles(LifecycleProvider provider, String id, AnswerSubmit submit, Observer<BaseModle<Paper<Title>>> observer) {
        RetrofitManager.getQbankApi().submitExamTitles(id, submit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Sends through submitAnonymousExam, the submit counterpart of getAnonymousExam.
     */
    public void submitPlacement(LifecycleProvider provider, String id, AnswerSubmit submit, Observer<BaseModle<Paper<TitleGroup>>> observer) {
        RetrofitManager.getQbankApi().submitAnonymousExam(id, submit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer);
    }
}
