/*
 * Sends a nickname update for a user to the login service and passes the outcome to a
 * caller-supplied callback on the main thread. The shared transformer moves the request onto an
 * I/O scheduler and delivers the result back to the main thread. Each subscription is recorded in
 * one composite, so dispose can cancel requests still pending when the screen goes away.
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

import java.util.List;

public class BindNickModel {

    /**
     * The composite is created with the model and reused. clear() cancels the requests it holds
     * but leaves it usable for later calls, unlike dispose().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns at once. Later the callback gets the list from the response, the failed model, or
     * the throwable.
     */
    public void updateNickname(int userId, String username, String nickname, final ResultCallback<List<String>> callback) {

        RetrofitProvider.getService(LoginApi.class).updateNickname(userId, username, nickname)
                .compose(SchedulerTransformer.<BaseModel<List<String>>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> list) {
                        callback.onSuccess(list);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the subscription lets dispose cancel this request while its
                        // response is still pending.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<List<String>> baseModel) {
                        // The base subscriber handles the failure first and the caller's callback
                        // second. onError below keeps the same order.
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
