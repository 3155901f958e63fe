/*
 * Process-wide event bus built on one serialized PublishProcessor that carries objects of any
 * type. Subscribers filter it by class and consume on the Android main thread behind an unbounded
 * backpressure buffer. Disposables are grouped by the class name of their owner, so
 * removeSubscription or clearSubscriptions can dispose them together.
 */
package com.evdanix.video.download.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RxBus instance;

    private io.reactivex.processors.FlowableProcessor<Object> subject;

    /**
     * Created lazily by addSubscription. Keyed by class name, so every instance of one class
     * shares a single CompositeDisposable.
     */
    private HashMap<String, CompositeDisposable> subscriptions;

    private RxBus() {
        // toSerialized lets several threads emit into the processor while subscribers still see
        // one ordered stream.
        subject = io.reactivex.processors.PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    public <T> Flowable<T> toObservable(Class<T> tClass){
        // ofType drops events that are not instances of tClass and casts the rest.
        return subject.ofType(tClass);
    }


    public <T> Disposable subscribeEvent(Class<T> type, Consumer<T> onNext, Consumer<Throwable> onError) {
        // The buffer keeps events from being lost when the main thread consumes them more slowly
        // than they are emitted.
        return toObservable(type)
                .onBackpressureBuffer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 保存订阅后的disposable
     */
    public void addSubscription(Object o, Disposable disposable) {
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }
        // Two objects of the same class produce the same key and land in one group.
        String key = o.getClass().getName();
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).add(disposable);
        } else {
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(disposable);
            subscriptions.put(key, disposables);
        }
    }

    /**
     * 取消订阅
     */
    public void removeSubscription(Object o) {
        if (subscriptions == null) {
            return;
        }

        String key = o.getClass().getName();
        if (!subscriptions.containsKey(key)) {
            return;
        }

        if (subscriptions.get(key) != null) {
            subscriptions.get(key).dispose();
        }

        // The key is removed so that a later add creates a fresh CompositeDisposable. A disposed
        // CompositeDisposable would immediately dispose anything added to it.
        subscriptions.remove(key);
    }

    /**
     * 取消所有订阅
     */
    public void clearSubscriptions() {
        if (subscriptions == null) {
            return;
        }
        for (Map.Entry<String, CompositeDisposable> entry : subscriptions.entrySet()) {
            entry.getValue().dispose();
        }

        // Clearing the map has the same purpose as removing the key in removeSubscription: later
        // adds start new groups instead of hitting disposed ones.
        subscriptions.clear();
    }

}
