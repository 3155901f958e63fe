/*
 * Wraps four LoginService endpoints obtained from RetrofitProvider, each built the same way: call
 * the endpoint, compose it with SchedulerTransformer.ioToMainTransformer, and subscribe a
 * ResultSubscriber that passes the outcome on to the caller's ResultCallback. Every call is
 * asynchronous, and results reach the caller only through the callback's onSuccess,
 * onRequestFailed or onError. In the two failure hooks the subscriber's own handling runs before
 * the callback hears of it.
 */
package duia.duiaapp.login.ui.userlogin.login.mvp.model;

import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.net.ResultSubscriber;
import duia.duiaapp.login.core.net.RetrofitProvider;
import duia.duiaapp.login.core.net.SchedulerTransformer;

/**
 * Class desc:网络请求
 */

public class LoginApi {

    public LoginApi() {

    }


    /**
     * Returns null at once; the VIP entity for userId and studentId reaches the caller later, only
     * through callback.onSuccess.
     */
    public UserVipEntity fetchUserVip(int userId, int studentId, final ResultCallback<UserVipEntity> callback){
        // A new subscription is made on each call and nothing keeps it, so a request cannot be
        // cancelled from here once started.
        RetrofitProvider.getService(LoginService.class)
                .getUserVip(userId, studentId)
                .compose(SchedulerTransformer.<BaseModel<UserVipEntity>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity model) {
                        callback.onSuccess(model);
                    }

                    // super runs first, so ResultSubscriber's own handling of a rejected response
                    // happens before the caller's, for example before LoginPresenter.loadVip falls
                    // back to onLoginSuccess.
                    @Override
                    protected void onRequestFailed(BaseModel<UserVipEntity> response) {
                        super.onRequestFailed(response);
                        callback.onRequestFailed(response);
                    }

                    // As with rejected responses, the subscriber handles a thrown error before the
                    // callback sees it.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
        return null;
    }

    /**
     * The outcome is reported only through the callback; LoginPresenter passes
     * AppConfig.getAppType() as appType.
     */
    public void logout(int appType,int userId, final ResultCallback<String> callback) {
        RetrofitProvider.getService(LoginService.class)
                .logout(appType,userId)
                .compose(SchedulerTransformer.<BaseModel<String>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String model) {
                        callback.onSuccess(model);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<String> response) {
                        super.onRequestFailed(response);
                        callback.onRequestFailed(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * userId is a long here while the other calls take an int; deviceId and password go to the
     * endpoint as given, and the result arrives as a FaceEntity.faceCheckSingleEntity.
     */
    public void checkFace(long userId,String deviceId, String password,int appType, final ResultCallback<FaceEntity.faceCheckSingleEntity> callback) {
        RetrofitProvider.getService(LoginService.class)
                .checkFace(userId,deviceId,password,appType)
                .compose(SchedulerTransformer.<BaseModel<FaceEntity.faceCheckSingleEntity>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<FaceEntity.faceCheckSingleEntity>() {
                    @Override
                    protected void onSuccess(FaceEntity.faceCheckSingleEntity model) {
                        callback.onSuccess(model);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<FaceEntity.faceCheckSingleEntity> response) {
                        super.onRequestFailed(response);
                        callback.onRequestFailed(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }


    /**
     * Like fetchUserVip, returns null immediately and hands the StudentIEntity to
     * callback.onSuccess when the request completes.
     */
    public StudentIEntity fetchStudentInfo(int userId, final ResultCallback<StudentIEntity> callback){
        RetrofitProvider.getService(LoginService.class)
                .getStudentInfo(userId)
                .compose(SchedulerTransformer.<BaseModel<StudentIEntity>>ioToMainTransformer())
                .subscribe(new ResultSubscriber<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity model) {
                        callback.onSuccess(model);
                    }

                    @Override
                    protected void onRequestFailed(BaseModel<StudentIEntity> response) {
                        super.onRequestFailed(response);
                        callback.onRequestFailed(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
        return null;
    }
}
