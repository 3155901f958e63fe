/*
 * Drives the network steps behind login: it calls LoginApi and turns each outcome into a call on
 * the view callback, a toast, or a change to UserSession. loadVip and loadStudentInfo decide
 * whether login finishes with the extra data or with the plain user; logout tells the view only
 * after the server accepts it; verifyFace may end the session depending on the face-check result.
 * Every request is asynchronous, so the view can be called back after these methods have returned.
 */
package duia.duiaapp.login.ui.userlogin.login.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.mvp.model.LoginApi;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;

/**
 * Class desc:登录操作与数据组织交互
 */
public class LoginPresenter {

    private LoginViewContracts.LoginResultCallback view;
    private LoginApi api;

    public LoginPresenter(LoginViewContracts.LoginResultCallback view) {
        this.view = view;
        this.api = new LoginApi();
    }


    //vip信息
    public void loadVip(final Activity activity, final UserInfoEntity userInfo, int studentId){
        // On success login continues with the fetched VIP entity; a rejected request still
        // finishes login through onLoginSuccess without VIP data, while a network error only shows
        // the generic toast and tells the view nothing.
        api.fetchUserVip(userInfo.getId(), studentId, new ResultCallback<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity model) {
                view.loginWithVip(activity,userInfo,model);
            }

            @Override
            public void onRequestFailed(BaseModel<UserVipEntity> response) {
                view.onLoginSuccess(activity, userInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void logout(int userId,final boolean openMainPage){
        // onLoggedOut fires only when the server accepts the logout; a rejected request shows the
        // server's stateInfo text and the local session is left as it is here.
        api.logout(AppConfig.getAppType(), userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String model) {
                view.onLoggedOut(openMainPage);
            }

            @Override
            public void onRequestFailed(BaseModel<String> response) {
                ToastUtils.showCenterToast(response.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }


    public void verifyFace(long id, String password, final boolean showLoading){
        // The device id comes from CommonUtils and the app id from AppConfig.appId, whereas logout
        // sends AppConfig.getAppType().
        api.checkFace(id,CommonUtils.getDeviceId(AppContextHolder.getContext()), password, AppConfig.appId, new ResultCallback<FaceEntity.faceCheckSingleEntity>() {
            @Override
            public void onSuccess(FaceEntity.faceCheckSingleEntity model) {
                // When isCheck is -5 the local session is ended without telling the view.
                if (model.getIsCheck() == -5) {
                    UserSession.getInstance().logout();
                }
            }

            @Override
            public void onRequestFailed(BaseModel<FaceEntity.faceCheckSingleEntity> response) {
                // For state -4, showLoading picks the path: true goes through the server logout,
                // false ends the session locally and opens the main scheme URI.
                if (response.getState() == -4) {
                    if (showLoading){
                        if (UserSession.getInstance().isLoggedIn()){
                            // showLoading is passed on as openMainPage, so it is true here:
                            // verifyFace(id, pw, true), state -4, logout(userId, true), success,
                            // view.onLoggedOut(true); with no user logged in nothing happens.
                            logout(UserSession.getInstance().getUserId(),showLoading);
                        }
                    }else {
                        UserSession.getInstance().logout();
                        // The URI from the string resource is opened only when it is non-empty.
                        if (!TextUtils.isEmpty(AppContextHolder.getContext().getResources().getString(R.string.main_scheme_uri))) {
                            view.openUri(AppContextHolder.getContext().getResources().getString(R.string.main_scheme_uri));
                        }
                    }
                }
            }

            // Network errors are dropped, leaving the session unchanged.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    //学生信息
    public void loadStudentInfo(final Activity activity,final UserInfoEntity userInfo){
        // Same pattern as loadVip with the student record: success goes to loginWithStudent, a
        // rejected request to onLoginSuccess with the plain user, and an error only to a toast.
        api.fetchStudentInfo(userInfo.getId(), new ResultCallback<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity model) {
                view.loginWithStudent(activity,userInfo,model);
            }

            @Override
            public void onRequestFailed(BaseModel<StudentIEntity> response) {
                view.onLoginSuccess(activity, userInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

}
