/*
 * Submits the final registration request from the plan step. registerUser shows loading, then,
 * when LoginPrefs holds a scheme bundle, passes its sku, scene and position together with the
 * phone, WX and plan answers from the view to XnTongjiUtils; without a bundle it only logs. Either
 * way it sends the phone, password, nickname, app key, device id and verification code through
 * RegisterUserRepository, and the callback ends in registerSuccess or registerError. The
 * repository comes from the base presenter through getModel.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.os.Bundle;

import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.base.contract.IPresenter;
import duia.duiaapp.login.core.base.basemvp.BaseMvpPresenter;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterUserRepository;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterViewContracts.RegisterPlanView;

public class RegisterPlanPresenter extends BaseMvpPresenter {

    /**
     * Returns createModel(), a new RegisterUserRepository per call; registerUser casts
     * getRepository() to RegisterUserRepository, so the two must agree.
     */
    @Override
    protected IPresenter getModel() {
        return createModel();
    }

    public RegisterPlanPresenter(RegisterPlanView view) {
        super(view);
    }

    protected RegisterUserRepository createModel() {
        return new RegisterUserRepository();
    }

    /**
     * Calls showLoading before anything else; each callback path then calls registerSuccess or
     * registerError on the view.
     */
    public  void registerUser() {
        ((RegisterPlanView)getView()).showLoading();
        // Analytics parameters are set only when a scheme bundle is stored; the registration
        // request below goes ahead with or without it.
        if (LoginPrefs.getInstance().getScheme() != null){
            Bundle bundle = LoginPrefs.getInstance().getScheme();
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(),bundle.getInt("sku"),
                    bundle.getString("scene"),bundle.getString("position"), TongjiHelper.getSessionTime(),"-1",((RegisterPlanView)getView()).getPhone(),
                    ((RegisterPlanView)getView()).getWX(),
                    ((RegisterPlanView)getView()).getIsPlan());
            Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->getWX:"+((RegisterPlanView)getView()).getWX()+",getIsPlan:"+((RegisterPlanView)getView()).getIsPlan());

        }else {
            Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");

        }
        ((RegisterUserRepository)getRepository()).registUser(((RegisterPlanView)getView()).getPhone(),
                ((RegisterPlanView)getView()).getPW(),
                ((RegisterPlanView)getView()).getInputNick(),
                GlobalStore.getAppKey(),
                CommonUtils.getDeviceId(AppContextHolder.getContext()),
                ((RegisterPlanView)getView()).getCode(),
                1,
                "",
                new ResultCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onSuccess:");

                        ((RegisterPlanView)getView()).registerSuccess(userInfoEntity);

                    }

                    @Override
                    public void onRequestFailed(BaseModel baseModel) {
                        ((RegisterPlanView)getView()).registerError();
                        // A rejected request shows the server's state text and reports a phone
                        // registration failure through UmengEventReporter.
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                        //事件上报
                        UmengEventReporter.reportRegisterFail("手机号注册失败");
                        Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onException:"+baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((RegisterPlanView)getView()).registerError();
                        // A thrown exception reports the same failure event but shows a generic
                        // local message instead of server text.
                        UmengEventReporter.reportRegisterFail("手机号注册失败");
                        ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->userRegist-->onError:"+e.getMessage());
                    }
                });
    }
}
