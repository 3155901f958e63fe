/*
 * Requests a verification code for a phone number over the login API. The request carries the
 * caller's channel and a fixed code type. Success, a service-reported failure or an error is
 * forwarded to a callback on the main thread. The composite holding subscriptions is not built
 * with the model but created inside onSubscribe, so calling dispose before any request has
 * subscribed does nothing.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindPhoneModel {

    /**
     * Null until the first request subscribes, which is why dispose checks it before clearing.
     */
    private CompositeDisposable disposables;

    /**
     * channel goes unchanged into the API call as its second argument. callback receives the
     * RegisterResult on success.
     */
    public void sendVerifyCode(String phone, final int channel, final ResultCallback<RegisterResult> callback) {

        // The bind-phone code type, sent with every request alongside the channel.
        int codeType = 5;
        RetrofitProvider.getService(LoginApi.class).sendVerifyCode(phone, channel, codeType)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>() {
                    @Override
                    protected void onSuccess(RegisterResult registerResult) {
                        callback.onSuccess(registerResult);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // disposables only exists after the first subscription, and later
                        // subscriptions are added to the same instance.
                        if (disposables == null) {
                            disposables = new CompositeDisposable();
                        }
                        // Recording the subscription lets dispose cancel this request while it is
                        // still in flight.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<RegisterResult> baseModel) {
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
            // clear() cancels the held requests yet keeps the composite, so requests sent later
            // are still tracked.
            disposables.clear();
        }
    }

}
