/*
 * Drives the send-code step. It reads the phone number from the view and checks its format
 * locally, and only a valid number leads to a model request. Each path ends in one view call:
 * sendSucess with the sent phone and type, or onError. Failure paths also show a toast. Failures
 * from the request also write a log line. detachView drops the view reference and cancels pending
 * requests through the model.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindPhoneModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindCallbacks;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class BindPhonePresenter {

    private BindCallbacks.SendCodeCallback view;
    private BindPhoneModel model;

    public BindPhonePresenter(BindCallbacks.SendCodeCallback view) {
        this.view = view;
        model = new BindPhoneModel();
    }

    /**
     * type is sent as the request channel and handed back to the view unchanged on success.
     */
    public void sendCode(final int type) {
        final String phone = view.getInputphone();
        // An invalid number never reaches the network. The user gets a centered toast, and the
        // view gets onError.
        if (CommonUtils.isPhoneNumber(phone)) {
            model.sendVerifyCode(phone, type, new ResultCallback<RegisterResult>() {
                @Override
                public void onSuccess(RegisterResult registerResult) {
                    // The phone captured when the request was sent is reported, not the text
                    // in the view at response time.
                    view.sendSucess(phone, type);
                }

                @Override
                public void onRequestFailed(BaseModel<RegisterResult> baseModel) {
                    view.onError();
                    // Service-reported failures show the server's own state text. Transport errors
                    // below show a generic resource string instead.
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                    Log.e("login模块", "绑定手机号-->BindPhonePresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError();
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "绑定手机号-->BindPhonePresenter-->sendCode-->onError:" + e.getMessage());
                }
            });
        } else {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            view.onError();
        }
    }
    public void detachView() {
        view = null;
        if(model != null) {
            model.dispose();
        }
    }
}
