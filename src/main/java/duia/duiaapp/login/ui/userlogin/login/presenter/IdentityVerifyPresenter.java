/*
 * Drives the code-sending step of identity verification. It checks the phone typed into the view,
 * asks IdentityVerifyModel for a code, and reports success or failure back to the view with a
 * toast and a log line. detach() drops the view and cancels pending requests, and must run before
 * the view goes away.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.IdentityVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class IdentityVerifyPresenter {

    private LoginViewContracts.SendCodeCallback view;
    private IdentityVerifyModel model;

    public IdentityVerifyPresenter(LoginViewContracts.SendCodeCallback view) {
        this.view = view;
        this.model = new IdentityVerifyModel();
    }


    /**
     * type is sent as the channel and echoed back to sendCodeSucess; the code type is fixed at 3.
     */
    public void sendCode(final int type) {
        // An invalid phone stops here with a toast and a sendCodeError call, so no request is
        // made.
        if (!CommonUtils.isValidPhone(view.getInputPhone())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            view.sendCodeError();
            return;
        }

        model.sendVerifyCode(view.getInputPhone(), type, 3, new ResultCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult registerResult) {
                view.sendCodeSucess(type);
            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {
                view.sendCodeError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                view.sendCodeError();
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:"+throwable.getMessage());
            }

        });
    }

    /**
     * After detach the presenter cannot be reused: view is null, so a later sendCode would throw a
     * NullPointerException.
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
