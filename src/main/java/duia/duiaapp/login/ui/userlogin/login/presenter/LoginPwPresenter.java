/*
 * Runs password login: reads account and password from the view, sends them with the app id and
 * device id through PasswordLoginModel, and maps the reply to view calls. Success stores the
 * account and hands the user to the view. On failure, the state chooses between single sign-on
 * (-4), a face check (-6 or -5) and a toast of the server message. detach() drops the view and
 * cancels the request.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.FaceCheckLauncher;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.PasswordLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;

/**
 * 描述：密码登陆
 */

public class LoginPwPresenter {

    private LoginViewContracts.LoginContract view;
    private PasswordLoginModel model;

    public LoginPwPresenter(LoginViewContracts.LoginContract view) {
        this.view = view;
        this.model = new PasswordLoginModel();
    }

    public void login() {
        passwordLogin();
    }

    /**
     * 密码登陆
     */
    public void passwordLogin() {
        // No input check happens here; an empty account or password goes to the server as it is.
        model.loginWithPassword(view.getInputAccount(), view.getInputPw()
                , AppConfig.getAppId(), CommonUtils.getDeviceId(AppContextHolder.getContext())
                , new ResultCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        // Saved only on success, using the field's value when the reply arrives.
                        LoginPreferences.setPwAccount(view.getInputAccount());
                        view.LoginSucce(data);
                    }

                    @Override
                    public void onRequestFailed(BaseModel baseModel) {
                        // For example, state -4 passes the returned user and the view's
                        // third-party action and package to singleSignOn, with no toast.
                        if (baseModel.getState() == -4){
                            view.singleSignOn(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo()
                                    , view.getThirdAuthorAction(), view.getThirdOtherPackage());
                        }else if (baseModel.getState() == -6){
                            // Both -6 and -5 start a face check, with the returned data cast to
                            // UserInfoEntity; neither state shows a toast.
                            FaceCheckLauncher.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                        } else if(baseModel.getState() == -5){
                            FaceCheckLauncher.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                        }else
                            ToastUtils.showCenterToast(baseModel.getStateInfo());
                        // Runs for every failure state, after the branch above.
                        view.loginError();
                        UmengEventReporter.reportLoginFail("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:"+baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        view.loginError();
                        UmengEventReporter.reportLoginFail("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:"+throwable.getMessage());
                    }
                });
    }



    /**
     * No call may follow detach, since view is null afterwards.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
        if (model != null){
            model.dispose();
        }
    }



}
