/*
 * Runs phone-code login: sending a code, checking a code for the register path, and logging in
 * with phone and code. Each action reads phone and code from the view and calls LoginCodeModel. On
 * the main thread it turns the outcome into view calls, toasts, a failure report and log lines.
 * Server state -6 or -5 during login starts a face check with the returned user data. detach()
 * drops the view and cancels pending requests, so no action may run after it.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.FaceCheckLauncher;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginCodeModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

/**
 * 描述：手机验证码登陆
 */

public class LoginMsgPresenter {

    private LoginViewContracts.VerifyCodeContract view;
    private LoginCodeModel model;

    public LoginMsgPresenter(LoginViewContracts.VerifyCodeContract view) {
        this.view = view;
        this.model = new LoginCodeModel();
    }

    /**
     * type is the channel and codeType the kind of code; both go to the model and are echoed to
     * sendSucess, so the view knows which request succeeded.
     */
    public void sendCode(final int type, final int codeType) {
        // Unlike IdentityVerifyPresenter, an invalid phone only shows a toast here; the view gets
        // no error call.
        if (!CommonUtils.isValidPhone(view.getInputPhone())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        model.sendVerifyCode(view.getInputPhone(), type, codeType, new ResultCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult registerResult) {
                view.sendSucess(type, codeType);
            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {
                // State -6 goes to the view together with the channel; any other failure state
                // shows the server's message as a toast instead.
                if (baseModel.getState() == -6){
                    view.sendError(type, baseModel.getState());
                }else
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                UmengEventReporter.reportLoginFail("验证码登录失败");
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                UmengEventReporter.reportLoginFail("验证码登录失败");
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:"+throwable.getMessage());
            }

        });
    }

    /**
     * login() and verifyCodeLogin() behave the same, and neither checks the phone before sending
     * the request, unlike sendCode.
     */
    public void login() {
        verifyCodeLogin();

    }

    /**
     * 验证码登录
     */
    public void verifyCodeLogin() {
        model.loginByCode(view.getInputPhone(), view.getInputCode()
                , AppConfig.getAppId(), CommonUtils.getDeviceId(AppContextHolder.getContext()), GlobalStore.getClientType()
                , new ResultCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        // The phone is saved only after success and is read again from the view,
                        // so it reflects the field's value at reply time.
                        LoginPreferences.setPhoneAccount(view.getInputPhone());
                        view.codeLoginSucess(data);
                    }

                    @Override
                    public void onRequestFailed(BaseModel baseModel) {
                        // The toast shows for every failure state, including -6 and -5, before any
                        // face check starts.
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                        if (baseModel.getState() == -6){
                            // The cast assumes the server puts a UserInfoEntity in resInfo for
                            // these states; any other type would throw a ClassCastException.
                            FaceCheckLauncher.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                        } else if(baseModel.getState() == -5){
                            FaceCheckLauncher.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                        }
                        // loginError runs for every failure, after any face check has been
                        // launched.
                        view.loginError();
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:"+baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.loginError();
                        ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:"+throwable.getMessage());
                    }
                });
    }

    /**
     * 校验验证码
     */
    public void verifyCode() {
        // Both fields must be non-empty; if either is empty, the method stops here with a toast
        // and sends no request.
        if (TextUtils.isEmpty(view.getInputCode()) || TextUtils.isEmpty(view.getInputPhone())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_login_e_code));
            return;
        }
        model.checkVerifyCode(view.getInputPhone(), view.getInputCode(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the view moves on to registration with the same phone and code.
                view.verifyCode2Register(view.getInputPhone(), view.getInputCode());
            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                view.loginError();
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                view.loginError();
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onError:"+throwable.getMessage());
            }
        });
    }

    /**
     * Clearing the model cancels pending calls, so no callback touches the nulled view.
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
