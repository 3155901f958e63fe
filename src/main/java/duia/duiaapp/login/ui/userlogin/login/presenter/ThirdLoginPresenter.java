/*
 * Logs in with an externally obtained account ticket and routes the outcome back to a
 * ThirdLoginCallback view. thirdLogin forwards straight to requestThirdLogin, which sends the
 * account, login type, app id, device id and client type through TicketLoginModel. Success passes
 * the user entity to the view. Two failure states start a face check instead of showing the server
 * message, and every failure path ends by calling ThirdLoginError. detach releases the view and
 * disposes the model.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.FaceCheckLauncher;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.TicketLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;

/**
 * 第三方登录presenter
 */

public class ThirdLoginPresenter {
    private LoginViewContracts.ThirdLoginCallback view;
    private TicketLoginModel model;

    public ThirdLoginPresenter(LoginViewContracts.ThirdLoginCallback view) {
        this.view = view;
        this.model = new TicketLoginModel();
    }

    public void thirdLogin(String loginAccount,int type){
        requestThirdLogin(loginAccount, type);

    }
    public void requestThirdLogin(String loginAccount, int type){
        // The catch only covers exceptions thrown while building and issuing the request; they are
        // printed and the view gets no callback.
        try {
            model.loginWithTicket(loginAccount, AppConfig.getAppId(), type, CommonUtils.getDeviceId(AppContextHolder.getContext()),GlobalStore.getClientType(), new ResultCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity entity) {
                    view.ThirdLoginSucess(entity);
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    // States -6 and -5 are not shown as a toast; the same state code and the
                    // response's resInfo, cast to UserInfoEntity, are handed to the face-check
                    // launcher, so for these states resInfo must hold a user entity or the cast
                    // throws. Any other state just shows its state message.
                    if(baseModel.getState() == -6){
                        FaceCheckLauncher.getInstance().startFaceCheck(-6, (UserInfoEntity) baseModel.getResInfo());
                    }else if(baseModel.getState()==-5){
                        FaceCheckLauncher.getInstance().startFaceCheck(-5, (UserInfoEntity) baseModel.getResInfo());
                    }else{
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                    }
                    view.ThirdLoginError();
                    Log.e("login模块","登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    view.ThirdLoginError();
                    ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:"+e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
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
