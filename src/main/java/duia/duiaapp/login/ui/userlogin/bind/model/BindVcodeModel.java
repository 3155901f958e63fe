/*
 * Submits a user id, phone number and entered code to the mobile-binding endpoint. The string
 * result, a service failure or an error is reported through a callback on the main thread.
 * Subscriptions go into a composite created with the model. dispose clears it to cancel requests
 * still in flight.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindVcodeModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Nothing is checked here. The presenter passes all three values straight from the view.
     */
    public void verifyCode(int userId, String inputPhone, String inputCode, final ResultCallback<String> callback) {

        RetrofitProvider.getService(LoginApi.class).bindMobile(userId, inputPhone, inputCode)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the subscription is what lets dispose reach this request.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<String> baseModel) {
                        // The base subscriber handles the failure before the caller's callback
                        // does. onError below follows the same order.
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
