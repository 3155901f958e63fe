/*
 * Supplies the transformer that API calls compose, so the request is subscribed on the io
 * scheduler and results are delivered on the Android main thread.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {

    /**
     * IO -> Main Thread
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        // subscribeOn sets where the upstream request runs, wherever it sits in the chain.
        // observeOn, placed last, moves onNext, onError and onComplete to the main thread.
        return (ObservableTransformer<T, T>) observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Forwards to an empty method, so subscribing has no side effect here.
                        onSubscribeCallback(disposable);
                    }

                    public void onSubscribeCallback(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
