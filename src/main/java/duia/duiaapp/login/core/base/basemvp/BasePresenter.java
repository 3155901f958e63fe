/*
 * Base presenter that owns a model built by createModel and runs request observables, passing
 * their outcomes to a ResultCallback. It tracks every subscription so that dispose can cancel them
 * together.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.contract.IPresenter;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<E> implements IPresenter {

    /**
     * This initializer runs inside the BasePresenter constructor, before subclass fields are
     * assigned, so createModel must not read the subclass's own fields.
     */
    private E model = createModel();

    /**
     * 请求返回的订阅
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected E getModel() {
        return model;
    }

    protected <T> void request(Observable observable, final ResultCallback<T> callback) {

        // Threading comes from SchedulerTransformer. The failure and error overrides run the base
        // ResultSubscriber behavior before calling the callback.
        observable.compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new ResultSubscriber<T>() {
                    @Override
                    protected void onSuccess(T t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel baseModel) {
                        super.onRequestFailed(baseModel);
                        callback.onRequestFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription joins disposables, and those are what dispose cancels.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }


    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear disposes the held subscriptions but leaves the container usable, so later
            // requests still get tracked. CompositeDisposable.dispose would instead dispose every
            // later addition at once.
            disposables.clear();
        }
    }

    protected abstract E createModel();
}
