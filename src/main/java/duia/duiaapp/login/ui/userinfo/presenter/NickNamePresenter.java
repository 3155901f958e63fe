/*
 * Checks a new nickname taken from the view. If it passes, the old and new names are sent to the
 * server with the user id, and success is reported back to the view. Validation stops at the first
 * failing rule and shows a toast. Server errors become toasts, and state -2 gets its own message.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userinfo.api.NickNameApi;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

import java.util.List;

public class NickNamePresenter {
    private UserInfoContract.ChangeNickView view;
    private NickNameApi api;

    public NickNamePresenter(UserInfoContract.ChangeNickView view) {
        this.view=view;
        this.api = new NickNameApi();
    }

    public void updateNickName() {
        // Checks run in order: empty, allowed characters, then length. Each failure returns before
        // any request is sent.
        if (CommonUtils.isEmpty(view.getNewUserName())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        } else if (!view.getNewUserName().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#\u00a5*&?~ ]+$")) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        } else if (view.getNewUserName().length() > 10 || view.getNewUserName().length() < 1) {
            ToastUtils.showToast("请填写10个字以内昵称");
            return;
        }

        api.changeNickName(view.getMyUserId(),view.getOldUserName(),view.getNewUserName(), new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> stringList) {
                if (view == null) {
                    return;
                }
                // The name passed on is read from the view again when the response arrives, not
                // captured when the request was made.
                view.changeNickSuccess(view.getNewUserName());
            }

            @Override
            public void onRequestFailed(BaseModel model) {
                    // State -2 gets a fixed duplicate-name message; any other state shows the
                    // server's own text.
                    if (model.getState() == -2) {
                        ToastUtils.showToast("此昵称已经存在");
                    }else {
                        ToastUtils.showToast(model.getStateInfo());
                    }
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
