/*
 * Sends the nickname check to LoginApi and relays the outcome to a ResultCallback. The Retrofit
 * call is composed with SchedulerTransformer.ioToMainTransformer and subscribed with a
 * ResultSubscriber, whose overrides run the base behavior first and then forward to the callback.
 * Every subscription is kept in one CompositeDisposable so clear can cancel all pending checks at
 * once.
 */
package duia.duiaapp.login.ui.userlogin.register.repository;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

import java.util.List;

/**
 * 检验昵称是否重复
 */

public class NickRepository {
    /**
     * CompositeDisposable.clear disposes its contents but leaves the container usable, so
     * checkNick still works after clear.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void checkNick(String nickName, final ResultCallback<List<String>> callback) {
        RetrofitProvider.getService(LoginApi.class).checkNick(nickName)
                .compose(SchedulerTransformer.<BaseModel<List<String>>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> list) {
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered before super.onSubscribe so the request can be cancelled as
                        // soon as it starts.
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

    public void clear() {
        if(disposables!=null){
            disposables.clear();
        }
    }
}
