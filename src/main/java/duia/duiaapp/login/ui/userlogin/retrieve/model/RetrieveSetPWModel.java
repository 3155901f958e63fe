/*
 * Submits a password reset through LoginApi.resetPassword, sending the phone number, verification
 * code and new password, and reports the outcome to a ResultCallback<String>. It follows the same
 * pattern as the other retrieval models. The response goes through SchedulerTransformer's
 * transformer into a ResultSubscriber, and each subscription's Disposable is added to disposables
 * when it starts.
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

public class RetrieveSetPWModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * No checks happen here; the presenter validates the password first, and all three values
     * reach the API unchanged.
     */
    public void setPassword(String phone,String code,String password,final ResultCallback<String> callback){
        LoginApi api = RetrofitProvider.getService(LoginApi.class);
        api.resetPassword(phone,code,password)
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
                        // Request failures and errors reach the callback only after
                        // ResultSubscriber's own handling has run.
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
