/*
 * Asks the server, through LoginApi.getVcode, to send a verification code to a phone number, and
 * reports the outcome to the caller's ResultCallback. The response passes through
 * SchedulerTransformer's transformer into a ResultSubscriber. Its overrides forward success,
 * request failure and error to the callback, each after the superclass handling where one exists.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RetrievePhoneModel {
    /**
     * Collects the Disposable of each request that sendVcode starts, one per call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public void sendVcode(String phone, int channel, final ResultCallback<RegisterResult> callback){
        LoginApi api = RetrofitProvider.getService(LoginApi.class);
        // The third argument is fixed at 2, the same value RetrieveVcodeModel passes to
        // checkVcode. Only the channel varies by caller.
        api.getVcode(phone,channel,2)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>(){
                    @Override
                    protected void onSuccess(RegisterResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d){
                        // The subscription is recorded as soon as it starts, before any result can
                        // arrive.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        // super runs first, so ResultSubscriber's own failure handling happens
                        // before the caller sees the failure.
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
