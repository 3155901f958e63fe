/*
 * Makes the registration network calls. obtainVCode and checkNickname each fetch LoginApi from
 * RetrofitProvider and run the request through the IO-to-main transformer, so callbacks arrive on
 * the main thread. Success, request failure and errors are passed to the caller's ResultCallback.
 * Every subscription is added to one shared CompositeDisposable when it subscribes, so clear()
 * cancels all requests still in flight and their callbacks are not delivered.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterContracts;

import java.util.List;

public class RegisterApiModel implements RegisterContracts.RegisterDataSource {
    @Override
    public void obtainVCode(String phone, int type, final ResultCallback<RegisterResult> callback) {
        RetrofitProvider.getService(LoginApi.class).obtainVCode(phone, type, 1)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>() {
                    @Override
                    protected void onSuccess(RegisterResult data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Tracked before calling super so that a later clear() can cancel this
                        // request.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        // The base subscriber handles the failure first, then the caller is told.
                        super.onRequestFailed(model);
                        callback.onRequestFailed(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same order as on request failure: base handling first, then the caller's
                        // onError.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void clear() {
        if (disposables != null) {
            // clear disposes the tracked requests but keeps the container usable, so calls made
            // after clear are tracked again.
            disposables.clear();
        }
    }

    /**
     * Although it is declared after the methods, this initializer runs during construction, so the
     * field is set before any method can use it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * On success the server's list of strings is handed to the callback unchanged.
     */
    public void checkNickname(String nickname, final ResultCallback<List<String>> callback) {
        RetrofitProvider.getService(LoginApi.class).checkNickname(nickname)
                .compose(SchedulerTransformer.<BaseModel<List<String>>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<List<String>>() {

                    @Override
                    protected void onSuccess(List<String> data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        super.onRequestFailed(model);
                        callback.onRequestFailed(model);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
