/*
 * Sends the user's old and new passwords to the server. When the server accepts, it notifies the
 * view and stores the encrypted new password in the user session. Failures are shown as toasts.
 * detachView stops later notifications to the view but does not stop the session update.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.EncryptUtil;
import duia.duiaapp.login.ui.userinfo.api.PasswordApi;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

public class PasswordPresenter {
    private UserInfoContract.ChangePwView view;
    private PasswordApi api;

    public PasswordPresenter(UserInfoContract.ChangePwView view) {
        this.view=view;
        this.api = new PasswordApi();
    }

    public void updatePassword() {
        // Captured before the request so the success handler can still use it after the view is
        // detached.
        final String newPassWord = view.getNewPassWord();
        api.changePassword(view.getMyUserId(), view.getOldPassWord(), newPassWord, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The session password is replaced only after the server accepts the change. It is
                // stored encrypted through EncryptUtil, using the new password read from the view
                // when the request was made.
                if (view != null) {
                    view.changePwSuccess();
                }
                // This runs outside the null check, so the session keeps the new password even
                // after detachView.
                String encryptedPassword = EncryptUtil.encrypt(newPassWord);
                UserSession.getInstance().setPassword(encryptedPassword);
            }

            @Override
            public void onRequestFailed(BaseModel model) {
                // The server's state text is shown as it is.
                ToastUtils.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void detachView(){
        view=null;
    }
}
