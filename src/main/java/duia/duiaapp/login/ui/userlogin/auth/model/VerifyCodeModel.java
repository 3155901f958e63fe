/*
 * Asks the server whether a verification code is valid for a phone. checkVerifyCode runs the
 * LoginApi call through the IO-to-main transformer and forwards success, request failure or error
 * to the callback. Each subscription is added to a CompositeDisposable, which dispose() clears to
 * cancel pending checks.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

public class VerifyCodeModel
{
    /**
     * The result comes through the callback; the return value is always null.
     */
    public String checkVerifyCode(String phone, String code,ResultCallback<String> callback) {
        RetrofitProvider.getService(LoginApi.class).checkVerifyCode(phone, code, 1)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>(){
                    @Override
                    protected void onSuccess(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel model) {
                        super.onRequestFailed(model);
                        callback.onRequestFailed(model);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Tracked so that dispose() can cancel this check while it is in flight.
                        disposables.add(d);
                        super.onSubscribe(d);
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
     * Uses clear rather than disposing the container, so the model can still start and track new
     * checks afterwards.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
}
