/*
 * Sends a phone number and typed code to LoginApi for verification and relays the outcome to a
 * ResultCallback. The request goes through SchedulerTransformer.ioToMainTransformer and a
 * ResultSubscriber, each override calling the base handler before the callback; the subscription
 * joins a CompositeDisposable so clear can cancel it.
 */
package duia.duiaapp.login.ui.userlogin.register.repository;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

/**
 * 验证验证码
 */

public class VCodeVerifyRepository {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Returns null right away; the verification result is only delivered asynchronously through
     * callback.
     */
    public String verifyVCode(String phone, String vcode, final ResultCallback<String> callback) {
        // The constant 1 is sent as the third argument on every call.
        RetrofitProvider.getService(LoginApi.class).verifyVCode(phone,vcode,1)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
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
        return null;

    }

    /**
     * Disposes pending verifications while leaving the container usable for later calls.
     */
    public void clear() {
        if(disposables!=null){
            disposables.clear();
        }
    }
}
