/*
 * Validates input read from a NickView and drives RegisterApiModel. submitNick runs local nickname
 * checks and contacts the server only if all of them pass. sendVerifyCode checks the phone number
 * before requesting a code. Each outcome goes back to the view, usually with a toast. detachView
 * clears the model's subscriptions before dropping the view, so pending requests are cancelled and
 * their callbacks don't reach a view that is gone.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.RegisterApiModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthViewContracts.NickView;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

import java.util.List;

public class RegisterPresenter {

    private NickView view;
    private RegisterApiModel model;

    public RegisterPresenter(NickView view) {
        this.view = view;
        model = new RegisterApiModel();
    }

    public void submitNick() {
        // Rejects nicknames longer than 10 characters or empty ones: an 11-character name fails
        // here, while a 10-character name moves on to the next checks.
        if (view.getInputNick().length() > 10||TextUtils.isEmpty(view.getInputNick())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            view.onError();
        } else if (CommonUtils.containsSensitiveWord(view.getInputNick())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
        } else if (!view.getInputNick().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#\u00a5*&?~ ]+$")) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
        } else
            model.checkNickname(view.getInputNick(), new ResultCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    // The returned list is ignored; a successful reply alone means the nickname is
                    // accepted.
                    view.succeedNick();
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    view.onError();
                    ToastUtils.postToast(baseModel.getStateInfo());
                    // The server's response info is passed to the view as the repeat-nickname
                    // content.
                    view.repeatNick(baseModel.getResInfo().toString());

                }

                @Override
                public void onError(Throwable e) {
                    view.onError();
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));

                }
            });
    }

    public void sendVerifyCode(int type) {
        // Captured in a final local so the success callback reports the number the code was sent
        // to, even if the input changes meanwhile.
        final String phone = view.getInputPhone();
        // An invalid number only shows a toast, with no view callback and no request.
        if (!CommonUtils.isPhoneValid(phone)) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
        } else
            model.obtainVCode(phone, type, new ResultCallback<RegisterResult>() {
                @Override
                public void onSuccess(RegisterResult registerResult) {
                    // The nick is read from the view when the reply arrives; the phone is the one
                    // the code was sent to, and type is the value captured at the call.
                    view.succeedSendCode(view.getInputNick(), phone, type);
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    view.onError();
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError();
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));

                }
            });
    }

    public void detachView() {
        if (model != null) {
            //释放资源
            model.clear();
        }
        // Dropping the view after clearing means no cancelled request can reach it.
        view = null;

    }

}
