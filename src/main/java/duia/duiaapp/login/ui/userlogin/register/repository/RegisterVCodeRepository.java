/*
 * Implements RegisterDataSource by asking LoginApi to send a verification code to a phone number
 * over the given channel. The call runs through SchedulerTransformer.ioToMainTransformer and a
 * ResultSubscriber whose overrides call the base handler before forwarding to the caller's
 * callback, so the caller sees onSuccess, onRequestFailed or onError. Subscriptions gather in one
 * CompositeDisposable that clear empties.
 */
package duia.duiaapp.login.ui.userlogin.register.repository;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterContracts.RegisterDataSource;

/**
 * 获取验证码
 */

public class RegisterVCodeRepository implements RegisterDataSource{

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void obtainVCode(String phoneNumber, int channel, final ResultCallback<RegisterResult> callback) {
        // The third argument is always the constant 1, whatever channel the caller passes.
        RetrofitProvider.getService(LoginApi.class).obtainVCode(phoneNumber,channel,1)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>() {
                    @Override
                    protected void onSuccess(RegisterResult registerResult) {
                        callback.onSuccess(registerResult);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Adding each subscription here lets clear cancel a code request that is
                        // still in flight.
                        disposables.add(d);
                        super.onSubscribe(d);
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
                });
    }
    @Override
    public void clear() {
        // CompositeDisposable.clear keeps the container reusable, so the repository can send
        // further requests after a clear.
        if(disposables!=null){
            disposables.clear();
        }
    }
}
