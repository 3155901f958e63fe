package duia.duiaapp.core.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Use this with compose() on a call that answers BaseModel<T>. Subscription work runs on the io
 * scheduler, and results are delivered on the Android main thread.
 */
public class IoMainTransformer {
    public static <T> ObservableTransformer<BaseModel<T>,BaseModel<T>> ioMainTransformer(){
        return new ObservableTransformer<BaseModel<T>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(Observable<BaseModel<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
