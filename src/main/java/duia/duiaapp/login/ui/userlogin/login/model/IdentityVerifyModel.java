/*
 * Requests a verification code from the login API and relays the outcome to a ResultCallback. Each
 * request runs on an IO scheduler and delivers on the main thread. Its subscription is kept in a
 * shared CompositeDisposable, so dispose() can cancel any request still running.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class IdentityVerifyModel {

    /**
     * Collects each request's Disposable; clear() cancels them but leaves the container usable for
     * later calls.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void sendVerifyCode(String phone, int channel, int codeType, final ResultCallback<RegisterResult> callback){
        RetrofitProvider.getService(LoginApi.class)
                .sendVerifyCode(phone, channel, codeType)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>() {
                    @Override
                    protected void onSuccess(RegisterResult data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable here lets dispose() cancel a request that has not
                        // answered yet, so no callback reaches a detached presenter.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel baseModel) {
                        // The base handler runs first, then the caller's callback gets the
                        // server's BaseModel with its state and message.
                        super.onRequestFailed(baseModel);
                        callback.onRequestFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
