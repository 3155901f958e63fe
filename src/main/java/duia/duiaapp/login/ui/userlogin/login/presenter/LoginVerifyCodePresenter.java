/*
 * Runs a phone-and-code login for a view and reports the outcome back to it. The constructor
 * stores the view and creates its own SessionLoginModel. login reads the phone and code from the
 * view, adds the app id and the device id, and passes them to the model with a callback. Success
 * hands the returned user entity to the view. A rejected request and an error both end in
 * changeLoginError, plus a toast, a failure event and a log line. detach drops the view and
 * disposes the model.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.SessionLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;

public class LoginVerifyCodePresenter {

    private LoginViewContracts.ChangeLoginCallback view;
    private SessionLoginModel model;

    public LoginVerifyCodePresenter(LoginViewContracts.ChangeLoginCallback view) {
        this.view = view;
        this.model = new SessionLoginModel();
    }

    public void login() {
        model.loginWithSession(view.getInputPhone(), view.getInputCode(), AppConfig.getAppId(), CommonUtils.getDeviceId(AppContextHolder.getContext()), new ResultCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                view.changeLoginSucess(entity);
            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {
                // A rejected request shows the server's own state message, whereas onError below
                // falls back to a fixed string resource.
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                view.changeLoginError();
                UmengEventReporter.reportLoginFail("验证码登录失败");
                Log.e("login模块","登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                view.changeLoginError();
                UmengEventReporter.reportLoginFail("验证码登录失败");
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:"+e.getMessage());
            }
        });
    }

    public void detach() {
        if (view != null) {
            view = null;
        }
        if (model != null) {
            model.dispose();
        }
    }
}
