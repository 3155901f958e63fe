/*
 * Sends a password login request and relays the result to a ResultCallback, with the network work
 * on an IO thread and delivery on the main thread. The subscription is held in a
 * CompositeDisposable, so dispose() can cancel it before it answers.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描述：密码登录
 */

public class PasswordLoginModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserInfoEntity loginWithPassword(String phoneNumber, String password, int appId, String deviceId
            , final ResultCallback<UserInfoEntity> callback){
        // The client type comes from GlobalStore rather than from the caller, unlike the code and
        // ticket logins, where it is a parameter.
        RetrofitProvider.getService(LoginApi.class)
                .loginByPassword(phoneNumber, password, appId, deviceId, GlobalStore.getClientType())
                .compose(SchedulerTransformer.<BaseModel<UserInfoEntity>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel baseModel) {
                        // Base handling runs before the callback, which receives the server's
                        // state and message.
                        super.onRequestFailed(baseModel);
                        callback.onRequestFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        // Always null; the user arrives only through callback.onSuccess.
        return null;
    }

    /**
     * Uses clear(), so the model stays usable for another login after cancelling.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
