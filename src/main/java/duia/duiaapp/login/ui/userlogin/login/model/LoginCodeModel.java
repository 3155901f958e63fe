/*
 * Issues three code-related calls through the login API: checking a code, sending a code and
 * logging in with a code. Every call runs on an IO thread, delivers on the main thread, and
 * forwards success, server-side failure and transport error to the caller's ResultCallback. All
 * subscriptions share one CompositeDisposable, which dispose() clears to cancel whatever is still
 * pending.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * des：验证码登录model层
 */
public class LoginCodeModel {

    /**
     * Shared by all three calls; because clear() is used rather than dispose(), the model can
     * still issue new requests afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Checks code against phone, with the third argument fixed at 1. The outcome arrives only
     * through callback, and the String return is always null, so callers must not read it.
     */
    public String checkVerifyCode(String phone, String code, final ResultCallback<String> callback) {
        RetrofitProvider.getService(LoginApi.class)
                .checkVerifyCode(phone, code, 1)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so dispose() can cancel this check before it answers.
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
     * channel and codeType are passed straight to the API, and the RegisterResult is forwarded
     * unchanged on success.
     */
    public void sendVerifyCode(String phone, int channel, int codeType, final ResultCallback<RegisterResult> callback) {
        RetrofitProvider.getService(LoginApi.class)
                .sendVerifyCode(phone, channel, codeType)
                .compose(SchedulerTransformer.<BaseModel<RegisterResult>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<RegisterResult>() {
                    @Override
                    protected void onSuccess(RegisterResult data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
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

    /**
     * Logs in with phone and code plus app, device and client identifiers. The UserInfoEntity
     * comes only through callback.onSuccess, and the returned value is always null.
     */
    public UserInfoEntity loginByCode(String phoneNumber, String verifyCode, int appId, String deviceId, int clientType
            , final ResultCallback<UserInfoEntity> callback) {
        RetrofitProvider.getService(LoginApi.class)
                .loginByCode(phoneNumber, verifyCode, appId, deviceId, clientType)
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
                        // The base handler sees the failure first. The callback then gets the same
                        // BaseModel, whose state lets presenters branch, for example to face
                        // checks.
                        super.onRequestFailed(baseModel);
                        callback.onRequestFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport-level errors land here and are passed on after the base
                        // handler runs.
                        super.onError(e);
                        callback.onError(e);
                    }
                });

        return null;
    }



    /**
     * Cancels all pending calls of this model; once cancelled, a call invokes none of its callback
     * methods.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
