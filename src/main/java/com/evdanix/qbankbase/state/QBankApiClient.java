/*
 * Builds parameter maps for four question-bank endpoints and subscribes the caller's observer to
 * the RxJava streams returned by the shared Retrofit API. Each method puts its arguments under
 * short keys, logs the map as JSON and sends it with a fresh timestamp. Each stream is bound to
 * the given lifecycle provider, so it is disposed when that lifecycle ends. Network work runs on
 * the IO scheduler, and results reach the observer on the Android main thread.
 */
package com.evdanix.qbankbase.state;

import com.evdanix.qbankbase.api.RetrofitManager;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;
import com.evdanix.qbankbase.util.TimeFormatter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;

import java.util.HashMap;

@NBSInstrumented
public class QBankApiClient {

    public void getHomeworkPaperList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int skuId, int subjectId, Observer<BaseModle<PaperList>> subscriber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuId);
        params.put("b", subjectId);
        // c, d and f are fixed and sent unchanged on every call; only a and b vary with the
        // arguments.
        params.put("c", 12);
        params.put("d", -1);
        params.put("f", 1);
        Log.e("QBankLog", "homeworkPaperList: " + NBSGsonInstrumentation.toJson(new Gson(), params));
        // Here the lifecycle binding comes after observeOn, so it sits at the end of the chain
        // just before the observer.
        RetrofitManager
                .getQbankApi()
                .getPaperList(TimeFormatter.getTimestamp(), params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(subscriber);
    }

    public void getHomeworkList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int skuId, int pageNo, int pageSize, Observer<BaseModle<QBankHomeWork>> subscriber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuId);
        // The page number and page size go to the server as given, with no range check here.
        params.put("b", pageNo);
        params.put("c", pageSize);
        Log.e("QBankLog", "homeworkPaperList: " + NBSGsonInstrumentation.toJson(new Gson(), params));
        RetrofitManager
                .getQbankApi()
                .getHomeworkPapers(TimeFormatter.getTimestamp(), params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(subscriber);
    }

    public void getHomeSubjectList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int skuId, int zigeCode, int publicCode, Observer<BaseModle<ASList<Subject>>> subscriber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuId);
        // A zigeCode of 0 leaves key b out of the map, so the server receives no b value rather
        // than 0.
        if (zigeCode != 0) {
            params.put("b", zigeCode);
        }
        params.put("c", publicCode);
        Log.e("QBankLog", "homeSubjectList: " + NBSGsonInstrumentation.toJson(new Gson(), params));

        // In this method and the next, the lifecycle binding comes before the scheduler operators.
        // Results are still delivered on the main thread because observeOn comes last.
        RetrofitManager
                .getQbankApi()
                .getSubjectList(TimeFormatter.getTimestamp(), params)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the same a/b keys as the paper-list request but sends no fixed extras.
     */
    public void getUserSubjectStatistics(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int skuId, int subjectId, Observer<BaseModle<UserSubjectStatistics>> subscriber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuId);
        params.put("b", subjectId);
        Log.e("QBankLog", "getUserSubjectStatistics: " + NBSGsonInstrumentation.toJson(new Gson(), params));

        RetrofitManager
                .getQbankApi()
                .getSubjectStatistics(TimeFormatter.getTimestamp(),
                        params)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
