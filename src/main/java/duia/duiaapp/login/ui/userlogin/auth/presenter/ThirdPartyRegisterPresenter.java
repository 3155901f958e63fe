/*
 * Registers a user arriving through third-party login. It shows loading, records register
 * statistics through XnTongjiUtils when a scheme bundle is stored, and then sends the phone,
 * password, nickname, app key, channel, code, source value 2, openId, login type and avatar
 * through ThirdPartyRegisterModel. The outcome goes to the view, together with toasts, Umeng
 * failure reports and xlog entries. The view comes in through the constructor and the model is
 * built by createModel, both kept by BaseMvpPresenter.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.os.Bundle;

import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.BaseMvpPresenter;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.TongjiHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.ThirdPartyRegisterModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthViewContracts.ThirdPartyView;

import java.io.File;

public class ThirdPartyRegisterPresenter extends
        BaseMvpPresenter<ThirdPartyView, ThirdPartyRegisterModel> {

    public ThirdPartyRegisterPresenter(ThirdPartyView view) {
        super(view);
    }

    @Override
    protected ThirdPartyRegisterModel createModel() {
        return new ThirdPartyRegisterModel();
    }

    public void thirdPartyRegister(String openId, int loginType, File avatarFile) {
        // Loading is shown first, and every callback below calls the view's onError afterwards.
        getView().showLoading();

        // Statistics are recorded only when a scheme bundle exists. Its sku, scene and position
        // entries are read along with the view's phone, WX and plan values.
        if (LoginPrefs.getInstance().getScheme() != null) {
            Bundle bundle = LoginPrefs.getInstance().getScheme();
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), TongjiHelper.getSessionTime(),
                    "-1", getView().getInputPhone(), getView().getWX(),
                    getView().getIsPlan());
        }

        ((ThirdPartyRegisterModel) getModel()).thirdPartyRegister(getView().getInputPhone(), getView().getInputPW(),
                getView().getInputNick(), GlobalStore.getAppKey(),
                CommonUtils.getChannel(AppContextHolder.getContext()), getView().getInputCode(), 2, openId
                , loginType, avatarFile, new ResultCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity thirdUserInfoEntity) {
                        Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                        // The registered user entity is handed to the view before onError runs.
                        getView().thirdUserRegisSuccess(thirdUserInfoEntity);
                        // onError runs after success as well, as in both failure paths, so every
                        // outcome passes through it.
                        getView().onError();
                    }

                    @Override
                    public void onRequestFailed(BaseModel model) {
                        getView().onError();
                        // Shows the server's state message. A generic error string is used only on
                        // exceptions.
                        ToastUtils.showCenterToast(model.getStateInfo());
                        // Both failure paths report the same registration failure event.
                        UmengEventReporter.reportRegisterFail("第三方注册失败");
                        Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onError();
                        // A thrown error, such as a network failure, is reported as a failure the
                        // same way as a server rejection.
                        UmengEventReporter.reportRegisterFail("第三方注册失败");
                        ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
                    }
                });


    }

}
