/*
 * Checks a phone number and verification code with the server through LoginApi.checkVcode and
 * forwards the outcome to a ResultCallback<String>. Unlike the other retrieval models it offers
 * clear(), so a presenter can cancel a pending check when its view goes away.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.api.LoginApi;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RetrieveVcodeModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The outcome of the check reaches the caller only through the callback; the returned value is
     * null on every call.
     */
    public String verifyVcode(String phone, String vcode, final ResultCallback<String> callback){
        LoginApi api = RetrofitProvider.getService(LoginApi.class);
        api.checkVcode(phone,vcode, 2)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>(){
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d){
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
        return null;
    }

    /**
     * Disposes every subscription collected so far and empties disposables, so the callbacks of a
     * check still in flight no longer run. The composite stays usable, so verifyVcode can be
     * called again afterwards.
     */
    public void clear(){
        if(disposables != null)
            disposables.clear();
    }
}
