/*
 * Provides a transformer for compose() so the upstream subscribes on the io scheduler and
 * emissions reach downstream on the Android main thread.
 */
package com.evdanix.notice.utils.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {

    // 切换订阅线程与观察线程
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn comes last, so every operator and subscriber after compose() runs on
                // the main thread.
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                            }
                        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

}
